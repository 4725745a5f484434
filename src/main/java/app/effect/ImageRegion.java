package app.effect;

import app.graphics.GameTexture;

/**
 * An image on a texture: the one an Emitter draws its particles with, a font page (Glyph).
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
