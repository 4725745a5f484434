package render;

import com.game.app.activity.AndroidGameActivity;

/**
 * Keeps the activity whose window holds the game surface.
 */
public final class SurfaceHelper {
    private static AndroidGameActivity activity;

    public static void init(AndroidGameActivity owner) {
        activity = owner;
    }
}
