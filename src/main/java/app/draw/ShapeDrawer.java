package app.draw;

import javax.microedition.khronos.opengles.GL10;

import app.mesh.MeshRenderer;

/**
 * Draws plain coloured shapes in world units with y up: filled rectangles and circle sectors as
 * triangles, outlines as lines.
 */
public class ShapeDrawer extends MeshRenderer {
    private static final int SEGMENTS = 32;

    public void filledRect(float x, float y, float width, float height) {
        quad(null, new float[]{x, y, x + width, y, x + width, y + height, x, y + height}, new float[8]);
    }

    public void line(float x1, float y1, float x2, float y2) {
        prepare(null, GL10.GL_LINES, 2);
        vertex(x1, y1, 0, 0);
        vertex(x2, y2, 0, 0);
    }

    public void rect(float x, float y, float width, float height) {
        line(x, y, x + width, y);
        line(x + width, y, x + width, y + height);
        line(x + width, y + height, x, y + height);
        line(x, y + height, x, y);
    }

    /**
     * Part of the ellipse centred on cx, cy, from start degrees anticlockwise over sweep degrees:
     * its outline, or the filled sector.
     */
    public void arc(float cx, float cy, float radiusX, float radiusY, float start, float sweep, boolean filled) {
        int segments = Math.max(1, (int) Math.ceil(SEGMENTS * Math.abs(sweep) / 360f));
        float step = (float) Math.toRadians(sweep) / segments;
        float angle = (float) Math.toRadians(start);
        for (int i = 0; i < segments; i++, angle += step) {
            float x1 = cx + radiusX * (float) Math.cos(angle);
            float y1 = cy + radiusY * (float) Math.sin(angle);
            float x2 = cx + radiusX * (float) Math.cos(angle + step);
            float y2 = cy + radiusY * (float) Math.sin(angle + step);
            if (filled) {
                prepare(null, GL10.GL_TRIANGLES, 3);
                vertex(cx, cy, 0, 0);
                vertex(x1, y1, 0, 0);
                vertex(x2, y2, 0, 0);
            } else {
                line(x1, y1, x2, y2);
            }
        }
    }
}
