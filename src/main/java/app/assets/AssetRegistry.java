package app.assets;

import java.util.ArrayList;
import java.util.List;

import app.graphics.GameTexture;

/**
 * The live textures, so that all of them can be released when the GL context ends.
 */
public class AssetRegistry {
    private static final List<GameTexture> textures = new ArrayList<GameTexture>();

    public static void register(GameTexture texture) {
        textures.add(texture);
    }

    public static void unregister(GameTexture texture) {
        textures.remove(texture);
    }

    /**
     * Disposes every texture still alive.
     */
    public static void clear() {
        for (GameTexture texture : new ArrayList<GameTexture>(textures)) {
            texture.dispose();
        }
        textures.clear();
    }
}
