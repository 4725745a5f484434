package render;

import app.engine.GameEngine;

import com.game.app.activity.AndroidGameActivity;

/**
 * The activity's lifecycle handler: pausing and resuming the activity pauses and resumes the game,
 * and events the activity dispatches are stamped with their type and kept as the latest one.
 */
public class GameHost {
    private final AndroidGameActivity activity;
    private RenderEvent lastEvent;

    public GameHost(AndroidGameActivity activity) {
        this.activity = activity;
    }

    public void dispatch(int type, RenderEvent event) {
        event.type = type;
        lastEvent = event;
    }

    public void pause() {
        GameEngine.getInstance().gamePause();
    }

    public void resume() {
        GameEngine.getInstance().gameResume();
    }
}
