/*
 * Tests the renderer's marker images by counting the vertices the GL layer reports over a run of
 * frames, then draws the secondary marker to a recording canvas to check where it lands and how
 * see-through it is.
 */
package app.cursor;

import app.core2.Gdx;
import app.render.Canvas2;

import com.app.GameTest;
import com.badlogic.gdx.backends.android.AndroidGL;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The renderer's marker images: drawn by the engine every frame, placed by the target's offset.
 */
public class CursorHelperTest extends GameTest {
    /**
     * The difference in the GL layer's vertex counter over 16 frames, so any drawing the frame
     * adds shows as a larger number.
     */
    private static int frameVertices() {
        AndroidGL gl = (AndroidGL) Gdx.gl;
        int before = gl.vertices;
        frames(16);
        return gl.vertices - before;
    }

    @Test
    public void theEngineDrawsTheShownMarkersEachFrameMovedByTheTargetOffset() {
        CursorHelper cursor = engine.getCursorHelper();
        int plain = frameVertices();
        cursor.drawPrimary(100, 60, 0.5f);
        assertTrue(frameVertices() > plain);
        cursor.primaryImage.setVisible(false);
        // A hidden marker adds nothing, so the count falls back to the plain frame.
        assertEquals(plain, frameVertices());

        List<String> calls = new ArrayList<>();
        Canvas2 canvas = recordingCanvas(calls);
        cursor.target.setOffsetX(20);
        cursor.target.setOffsetY(10);
        cursor.target.setOffsetEnabled(true);
        cursor.drawSecondary(100, 60, 0.5f);
        cursor.draw(canvas);
        // The offset moves the point from 100,60 to 120,70, and the 16×16 circle is drawn 8 back
        // from there: 112,62.
        assertTrue(calls.toString(), calls.contains("fillCircle[112, 62, 16, 16]"));
        // An alpha of 0.5 becomes 128 of 255.
        assertTrue(calls.contains("setAlpha[128]"));
    }
}
