/*
 * The engine's effects module is fed a list that names one effect, a particle file for it and its
 * image. Tests then check several things: each name is built once and its copies are pooled, a
 * copy still playing is never handed out again, and a closed or finished copy returns to the pool.
 * They also check that a standalone layer, the map's effect layer and the form manager play and
 * draw the effect. Finished effects are reported through the layer's callback.
 */
package app.scene2;

import animation.AnimFiles;

import app.core2.Gdx;
import app.engine.GameEngine;
import app.form.FormManager;
import app.render.LogHelper;

import com.app.GameTest;
import com.badlogic.gdx.backends.android.AndroidGL;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import taltavo.ImageHandle;
import taltavo.MediaState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Particle effects: the atlas the engine starts (effects.dat names, atlas<i> effect files, their
 * particle images), its pool of copies, and the layers that play and draw them.
 */
public class ItemAtlasTest extends GameTest {
    @Override
    protected void writeData() throws Exception {
        // The list holds a count followed by that many names, here one.
        AnimFiles.write("effects.dat", out -> {
            out.writeInt(1);
            out.writeUTF("spark");
        });
        // A particle effect in the libGDX text format with 100 ms duration, 100 ms particle life
        // and at most 10 particles. Because it is not continuous, it ends once the duration and
        // the last particles' life are over.
        AnimFiles.write("atlas0", out -> out.writeBytes("spark\n- Delay -\nlowMin: 0\n- Duration -\nlowMin: 100\n"
                + "- Count -\nmax: 10\n- Emission -\nhighMin: 100\nhighMax: 100\n- Life -\nhighMin: 100\n"
                + "highMax: 100\n- Scale -\nhighMin: 4\n- Options -\ncontinuous: false\n- Image Path -\n"
                + "C:\\art\\spark.png\n"));
        // The particle image, a 4x4 PNG, is written as a data file of its own next to the effect.
        AnimFiles.write("imgspark", out -> out.write(AnimFiles.png(4, 4)));
    }

    @Test
    public void effectsAreBuiltOnceAndTheirCopiesPooledUntilClosed() {
        ItemAtlas atlas = (ItemAtlas) engine.getModule(GameEngine.EFFECTS);
        // The first acquire builds the effect. findLoadedByName then returns that very copy, and
        // findByName returns one that shares its player.
        ImageHandle first = atlas.acquireByName("spark");
        assertSame(first, atlas.findLoadedByName("spark"));
        assertTrue(first.isSamePlayer(atlas.findByName("spark")));
        // A copy still playing is not handed out again.
        ImageHandle second = atlas.acquireByName("spark");
        assertNotSame(first, second);
        first.close();
        // Once closed, the first copy is free and is reused before a new copy is built.
        assertSame(first, atlas.acquireByName("spark"));
        assertNull(atlas.acquireByName("none"));
        assertNull(atlas.findLoadedByName("none"));
    }

    /**
     * A fixed owner state passed to the layers with each effect; the tests only need it to be
     * non-null.
     */
    private static MediaState owner() {
        return new MediaState() {
            public int getPosition() {
                return 100;
            }

            public int getDuration() {
                return 50;
            }

            public int getVolume() {
                return 0;
            }

            public int getBuffered() {
                return 0;
            }
        };
    }

    @Test
    public void aLayerPlaysTheEmittersDrawsTheirParticlesAndTellsWhenTheyEnd() {
        ItemAtlas atlas = (ItemAtlas) engine.getModule(GameEngine.EFFECTS);
        ImageHandle spark = atlas.acquireByName("spark");
        List<ImageHandle> ended = new ArrayList<>();
        LayerManager layers = new LayerManager();
        layers.addItem(spark, owner(), 0, 0, false, true, false, (state, player) -> ended.add(player));
        AndroidGL gl = (AndroidGL) Gdx.gl;
        LogHelper canvas = new LogHelper();
        canvas.setup(800, 480);
        // GL's vertex count before the first draw. Its growth shows that particles reached the GL
        // layer.
        int vertices = gl.vertices;
        canvas.begin();
        layers.updateTop(canvas);
        canvas.end();
        assertTrue(gl.vertices > vertices);
        // The duration and the particles' life are 100 ms each.
        for (int i = 0; i < 30 && ended.isEmpty(); i++) {
            canvas.begin();
            layers.updateTop(canvas);
            canvas.end();
        }
        assertEquals(List.of(spark), ended);
        // Disposing the layer stops any effect it still holds.
        layers.dispose();
        assertTrue(!spark.isPlaying());
    }

    @Test
    public void aFormPlaysANamedEffectAndNothingForAnUnknownName() {
        FormManager forms = engine.getUIAddin();
        // the start's dialog
        forms.playAnimation("none", engine.getGameForm(), 0, 0, false, null);
        forms.playAnimation("spark", engine.getGameForm(), 0, 0, true, null);
        assertTrue(((ItemAtlas) engine.getModule(GameEngine.EFFECTS)).findLoadedByName("spark").isPlaying());
    }

    @Test
    public void theMapsEffectLayerDropsAFinishedEffectAndItsCopyGoesBackToThePool() {
        ItemAtlas atlas = (ItemAtlas) engine.getModule(GameEngine.EFFECTS);
        ImageHandle spark = atlas.acquireByName("spark");
        List<ImageHandle> ended = new ArrayList<>();
        engine.getSceneAddin().getAnimationBank().addItem(spark, owner(), 0, 0, false, false, false,
                (state, player) -> ended.add(player));
        LogHelper canvas = new LogHelper();
        canvas.setup(800, 480);
        // Forty drawn frames give the 100 ms effect enough time to end and be dropped from the
        // bank.
        for (int i = 0; i < 40; i++) {
            canvas.begin();
            engine.getSceneAddin().getAnimationBank().draw(canvas, 0, 0);
            canvas.end();
        }
        assertEquals(List.of(spark), ended);
        // The finished copy went back to the pool, so the next acquire returns the same object.
        assertSame(spark, atlas.acquireByName("spark"));
    }
}
