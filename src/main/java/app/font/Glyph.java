package app.font;

import app.effect.ImageRegion;
import app.graphics.GameTexture;

/**
 * One page image of a font, holding the drawn characters.
 */
public class Glyph extends ImageRegion {

    public Glyph(GameTexture texture) {
        super(texture);
    }

    public GameTexture getPaint() {
        return getTexture();
    }
}
