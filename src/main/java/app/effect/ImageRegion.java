package app.effect;

import app.graphics.GameTexture;

/**
 * The image an Emitter draws its particles with.
 */
public class ImageRegion {
    private final GameTexture texture;

    public ImageRegion(GameTexture texture) {
        this.texture = texture;
    }

    public GameTexture getTexture() {
        return texture;
    }
}
