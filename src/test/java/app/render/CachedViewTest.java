/*
 * Tests CachedView's texture sharing and lifetime by counting live GL textures in the test GL
 * backend before and after each step. Creating one path twice gives the same object and one
 * texture, which goes only after one dispose per create. A create or dispose on another thread
 * takes effect only when the main looper is idled. Without GL 2.0 a 3 x 5 image reports 4 x 8, and
 * a frame loaded through a remap table draws from the remapped texture.
 */
package app.render;

import android.os.Looper;

import animation.AnimFiles;

import app.core2.Gdx;
import app.sprite.Frame;

import com.app.GameTest;
import com.badlogic.gdx.backends.android.AndroidGL;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Images on the running game: one texture per path shared by its users and freed with the last,
 * made and freed on the render thread, padded to power-of-two sides without GL 2.0, and the
 * animation frames that load them.
 */
public class CachedViewTest extends GameTest {
    /**
     * Each test takes a baseline from this count first and compares against it, since other images
     * may already be loaded.
     */
    private static int textures() {
        return ((AndroidGL) Gdx.gl).textures.size();
    }

    @Test
    public void anImageIsSharedByPathAndFreedWithItsLastUserOnTheRenderThread() throws Exception {
        AnimFiles.write("img7", out -> out.write(AnimFiles.png(16, 8)));
        int before = textures();
        CachedView a = CachedView.create("img7");
        assertSame(a, CachedView.create("img7"));
        assertEquals(16, a.getWidth());
        assertEquals(before + 1, textures());
        a.dispose();
        assertEquals(before + 1, textures());
        // The second dispose balances the second create, so the texture is freed and the view
        // cleared.
        a.dispose();
        assertEquals(before, textures());
        assertNull(a.getView());

        // from another thread the texture is made and freed by the render thread's next turn
        CachedView[] made = new CachedView[1];
        Thread loader = new Thread(() -> made[0] = CachedView.create("img7"));
        loader.start();
        loader.join();
        // After the last user freed it, a new create gives a new object whose view stays null
        // until the main looper runs.
        assertNotSame(a, made[0]);
        assertNull(made[0].getView());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, made[0].getHeight());
        Thread release = new Thread(made[0]::dispose);
        release.start();
        release.join();
        assertEquals(before + 1, textures());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, textures());
    }

    @Test
    public void withoutGl20AnImageIsPaddedAndItsPartsStillSampleOnlyItsPixels() throws Exception {
        AnimFiles.write("img9", out -> out.write(AnimFiles.png(3, 5)));
        CachedView image;
        // Clearing gl20 makes create take the older GL path; the finally restores it from gl30 so
        // later tests keep GL 2.0.
        Gdx.gl20 = null;
        try {
            image = CachedView.create("img9");
        } finally {
            Gdx.gl20 = Gdx.gl30;
        }
        assertEquals(4, image.getWidth());
        assertEquals(8, image.getHeight());
        LogHelper canvas = new LogHelper();
        canvas.setup(800, 480);
        canvas.begin();
        canvas.drawImage(image, 0, 0, 0, 0, 3, 5, 0, 0, 1, 1, 0, 0, 0, (byte) -1);
        canvas.end();
        float[] v = ((AndroidGL) Gdx.gl).lastVertices;
        // the bottom-right corner of the drawn part
        assertEquals(0.75f, v[5 + 3], 0);
        // With five floats per vertex, this is the third vertex's v, 5 / 8 = 0.625, as the u above
        // is 3 / 4, so the padding is never sampled.
        assertEquals(0.625f, v[5 * 2 + 4], 0);
    }

    @Test
    public void aFrameLoadsTheTextureItsFileNamesThroughTheRemapAndDrawsItsParts() throws Exception {
        AnimFiles.image(3, 15);
        // texture 12 of a bank whose textures start at 10 is remapped to 10 + 5
        AnimFiles.imageSlot(4, 12, 4, 2);
        HashMap<Short, Short> remap = new HashMap<>();
        remap.put((short) 2, (short) 5);
        Frame frame = Frame.loadFrame("", new StringBuilder("animimg4"), (short) 10, remap);
        assertEquals(5, frame.getSourceIndex());
        assertEquals(4, frame.getX(0));
        int before = textures();
        LogHelper canvas = new LogHelper();
        canvas.setup(800, 480);
        canvas.begin();
        frame.drawPart(canvas, 0, 100, 100, 0, 0, 1, 1, 0, 0, 0, (byte) -1);
        canvas.end();
        float[] v = ((AndroidGL) Gdx.gl).lastVertices;
        // Six vertices of five floats each: one quad drawn as two triangles.
        assertEquals(6 * 5, v.length);
        assertEquals(0.5f, v[5 + 3], 0);
        frame.dispose();
        // The frame's texture was already counted in before, since loading the frame made it, so
        // disposing the frame leaves one fewer.
        assertEquals(before - 1, textures());
    }
}
