package app.scene;

import java.util.HashMap;

import app.lifecycle.Disposable;

/**
 * The animation data shared by the scenes of a map, kept by name; MapScene empties it when the
 * map is reset.
 */
public class AnimationCache {
    private static final AnimationCache instance = new AnimationCache();

    private final HashMap<String, Disposable> entries = new HashMap<String, Disposable>();

    public static AnimationCache getInstance() {
        return instance;
    }

    public void clear() {
        for (Disposable entry : entries.values()) {
            entry.dispose();
        }
        entries.clear();
    }
}
