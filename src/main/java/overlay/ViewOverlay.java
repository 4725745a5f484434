package overlay;

import android.widget.FrameLayout;

import com.game.app.activity.AndroidGameActivity;

/**
 * A layer for native views above the game surface; dispose removes it and its views.
 */
public class ViewOverlay {
    private FrameLayout layer;

    public ViewOverlay(AndroidGameActivity activity) {
        this.layer = new FrameLayout(activity);
    }

    public void dispose() {
        if (layer != null) {
            layer.removeAllViews();
            layer = null;
        }
    }
}
