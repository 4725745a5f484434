package app.draw;

import app.graphics.GameTexture;
import app.mesh.MeshRenderer;

/**
 * Sprite batch: draws upright rectangles of textures, whole or in part, in world units with y up.
 * Draws are queued between begin and end and sent to GL together.
 */
public class ViewElement extends MeshRenderer {
    private final float[] xy = new float[8];
    private final float[] uv = new float[8];

    public void draw(GameTexture texture, float x, float y, float width, float height) {
        draw(texture, x, y, width, height, 0, 1, 1, 0);
    }

    /**
     * Texture coordinates u, v belong to the bottom-left corner and u2, v2 to the top-right one;
     * v counts from the top of the image.
     */
    public void draw(GameTexture texture, float x, float y, float width, float height, float u, float v, float u2,
            float v2) {
        xy[0] = x;
        xy[1] = y;
        xy[2] = x + width;
        xy[3] = y;
        xy[4] = x + width;
        xy[5] = y + height;
        xy[6] = x;
        xy[7] = y + height;
        uv[0] = u;
        uv[1] = v;
        uv[2] = u2;
        uv[3] = v;
        uv[4] = u2;
        uv[5] = v2;
        uv[6] = u;
        uv[7] = v2;
        quad(texture, xy, uv);
    }
}
