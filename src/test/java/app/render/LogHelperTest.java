package app.render;

import animation.AnimFiles;

import app.codec.ClipRegion;
import app.core2.Gdx;
import app.form.FormManager;
import app.form.SliderElement;

import com.app.GameTest;
import com.badlogic.gdx.backends.android.AndroidGL;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The game's canvas on the running game: draws in virtual pixels, y down, reach GL in the camera's
 * world (y up), clip and viewport in screen pixels by the stage's scale, in the order they were made.
 */
public class LogHelperTest extends GameTest {
    private final AndroidGL gl() {
        return (AndroidGL) Gdx.gl;
    }

    /** min x, min y, max x, max y of the last draw's vertices. */
    static float[] box() {
        AndroidGL gl = (AndroidGL) Gdx.gl;
        float[] v = gl.lastVertices;
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < v.length; i += gl.lastStride) {
            box[0] = Math.min(box[0], v[i]);
            box[1] = Math.min(box[1], v[i + 1]);
            box[2] = Math.max(box[2], v[i]);
            box[3] = Math.max(box[3], v[i + 1]);
        }
        return box;
    }

    /** Texture u, v of the last draw's vertex at world x, y. */
    private float[] uvAt(float x, float y) {
        float[] v = gl().lastVertices;
        for (int i = 0; i < v.length; i += gl().lastStride) {
            if (v[i] == x && v[i + 1] == y) {
                return new float[] {v[i + 3], v[i + 4]};
            }
        }
        return null;
    }

    private LogHelper canvas() {
        LogHelper canvas = new LogHelper();
        canvas.setup(800, 480);
        canvas.begin();
        return canvas;
    }

    @Test
    public void shapesReachGlTranslatedInTheWorldWithTheirColourAlphaBlendAndScaledClip() {
        // the game's own frame projects its 800x480 stage onto the whole screen
        openDialog(1);
        Matrix4 camera = new Matrix4(gl().matrix);
        assertEquals(-1, new Vector3(0, 0, 0).prj(camera).x, 1e-5);
        assertEquals(1, new Vector3(800, 480, 0).prj(camera).y, 1e-5);

        LogHelper canvas = canvas();
        double sx = activity.getScreenWidth() / 800.0, sy = activity.getScreenHeight() / 480.0;
        canvas.translate(10, 20);
        canvas.setClip(100, 50, 200, 100);
        assertArrayEquals(new int[] {(int) Math.round(110 * sx), (int) Math.round(310 * sy),
                (int) Math.round(200 * sx), (int) Math.round(100 * sy)}, gl().scissor);
        assertEquals(100, canvas.getClipX());

        canvas.fillRect(0x80, 0xFF, 0, 0);
        canvas.setAlpha(128);
        canvas.fillCircle(5, 10, 30, 40);
        canvas.flush();
        assertArrayEquals(new float[] {15, 410, 45, 450}, box(), 0);
        int abgr = Float.floatToRawIntBits(gl().lastVertices[2]);
        assertEquals(0x80 * 128 / 255 & 0xFE, abgr >>> 24);
        assertEquals(0xFF, abgr & 0xFF);
        int calls = gl().drawCalls;
        canvas.setAlpha(-1);
        canvas.drawLine(5, 10, 30, 40);
        canvas.translate(-10, -20);
        canvas.drawSegment(0, 0, 800, 0);
        canvas.flush();
        // the outline's four lines and the segment go in one call
        assertEquals(calls + 1, gl().drawCalls);
        assertEquals(10 * gl().lastStride, gl().lastVertices.length);
        assertArrayEquals(new float[] {0, 410, 800, 480}, box(), 0);

        canvas.setBlendMode(1);
        assertEquals(GL10.GL_ONE, gl().blendDst);
        canvas.setBlendMode(0);
        assertEquals(GL10.GL_ONE_MINUS_SRC_ALPHA, gl().blendDst);
        canvas.setViewport(0, 240, 400, 240);
        assertArrayEquals(new int[] {0, 0, (int) Math.round(400 * sx), (int) Math.round(240 * sy)}, gl().viewport);
        canvas.end();
    }

    @Test
    public void imagePartsArePlacedByAnchorScaledTurnedAndDrawnInOrderWithShapes() throws Exception {
        AnimFiles.write("img7", out -> out.write(AnimFiles.png(16, 8)));
        CachedView image = CachedView.create("img7");
        LogHelper canvas = canvas();
        int calls = gl().drawCalls;
        canvas.fillCircle(0, 0, 10, 10);
        // the 8x4 part at 4,0, twice its size, its bottom centre at 100,100
        canvas.drawImage(image, 100, 100, 4, 0, 8, 4, 1 | 32, 0, 2, 2, 0, 0, 0, (byte) -1);
        canvas.flush();
        assertEquals(calls + 2, gl().drawCalls);
        assertArrayEquals(new float[] {92, 380, 108, 388}, box(), 0);
        assertArrayEquals(new float[] {0.25f, 0}, uvAt(92, 388), 0);
        assertArrayEquals(new float[] {0.75f, 0.5f}, uvAt(108, 380), 0);
        // turned a quarter (transform 5): upright 8 wide, 16 high, the part's bottom-left corner
        // at the top-left
        canvas.drawImage(image, 100, 100, 4, 0, 8, 4, 0, 5, 2, 2, 0, 0, 0, (byte) -1);
        canvas.flush();
        assertArrayEquals(new float[] {100, 364, 108, 380}, box(), 0);
        assertArrayEquals(new float[] {0.25f, 0.5f}, uvAt(100, 380), 0);
        // a quarter turn clockwise round the part's centre: 8 wide, 16 high round 108,104
        canvas.drawImage(image, 100, 100, 4, 0, 8, 4, 0, 0, 2, 2, 90, 4, 2, (byte) -1);
        canvas.flush();
        assertArrayEquals(new float[] {104, 368, 112, 384}, box(), 1e-3f);
        // the part's top-left corner is now at the top right
        assertArrayEquals(new float[] {112, 384}, new float[] {gl().lastVertices[0], gl().lastVertices[1]}, 1e-3f);
        canvas.end();
        image.dispose();
    }

    @Test
    public void aSlidersValueAndATipsRemainingLifeAreFilledBars() {
        List<String> fills = new ArrayList<>();
        LogHelper canvas = new LogHelper() {
            @Override
            public void fillCircle(int x, int y, int w, int h) {
                fills.add(x + "," + y + "," + w + "," + h + " " + Integer.toHexString(getColor()));
            }
        };
        canvas.setup(800, 480);
        SliderElement slider = new SliderElement();
        slider.setWidth(100);
        slider.setHeight(20);
        slider.setForeColor(0xFFFFFFFFL);
        slider.setValues(0, 200, 50);
        ClipRegion region = new ClipRegion();
        region.setGraphics(canvas);
        slider.paintSelf(region);
        assertTrue(fills.toString(), fills.contains("0,0,25,20 ffffffff"));
        // over the dialog, a tip 40 high at y 100, framed 1 pixel: a 2 pixel red bar at its foot,
        // up to 798 wide as its life runs out
        openDialog(1);
        FormManager.getInstance().addTipText(100, 40, "Tip", 60000, (byte) 1, (byte) 0, (short) 0xFFF, (short) 0xF00,
                (short) 0x333, (short) 0x0F0);
        FormManager.getInstance().render(canvas, false);
        assertTrue(fills.toString(), fills.stream().anyMatch(f -> f.matches("1,137,79\\d,2 ffff0000")));
    }
}
