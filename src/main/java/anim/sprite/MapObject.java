package anim.sprite;

import java.io.DataInputStream;

import app.io.Loadable;
import app.lifecycle.Disposable;
import app.render.Canvas2;

/**
 * An object placed on a tile map: one of the map's sprite sets drawn at a map position, sorted
 * with the units by its order (height level) and then by y.
 */
public class MapObject implements Loadable, Disposable {
    private SpriteSet[] sprites;
    private SpriteSet sprite;
    private short x;
    private short y;
    private short order;
    private boolean flip;
    private final short[] animData = new short[2];

    /** The draw pass that last looked at this object, so a pass handles it once. */
    public int visitMarker;

    public MapObject(SpriteSet[] sprites) {
        this.sprites = sprites;
    }

    /** Layout: short sprite set index, short x, short y, short order, boolean flip. */
    @Override
    public void read(DataInputStream in) throws Exception {
        sprite = sprites[in.readShort()];
        x = in.readShort();
        y = in.readShort();
        order = in.readShort();
        flip = in.readBoolean();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getOrder() {
        return order;
    }

    /** True when the sprite's frame box overlaps the given area of the map. */
    public boolean intersects(int areaX, int areaY, int width, int height) {
        int left = x + sprite.getOffsetX();
        int top = y + sprite.getOffsetY();
        return left < areaX + width && areaX < left + sprite.getFrameWidth()
                && top < areaY + height && areaY < top + sprite.getFrameHeight();
    }

    /** Draws the current frame at the map position less the camera offset, then steps it on. */
    public void draw(Canvas2 canvas, int offsetX, int offsetY) {
        sprite.draw(canvas, x - offsetX, y - offsetY, animData, flip, 1.0F, 1.0F);
        sprite.advanceFrame(animData, 1.0F);
    }

    /** The sprite sets belong to the map, which disposes them. */
    @Override
    public void dispose() {
        sprite = null;
        sprites = null;
    }
}
