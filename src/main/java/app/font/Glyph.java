package app.font;

import app.graphics.GameTexture;

/**
 * One page image of a font, holding the drawn characters.
 */
public class Glyph {
    private final GameTexture texture;

    public Glyph(GameTexture texture) {
        this.texture = texture;
    }

    public GameTexture getPaint() {
        return texture;
    }
}
