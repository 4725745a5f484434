/*
 * The writeData override builds a small bank with AnimFiles, and each test then drives it through
 * the FormManager that takeForms stores before it runs. Loading and disposing entries is checked
 * against the bank's entry, image and sound arrays and the GL texture count. A dialog file that
 * names an entry with no file is checked to open all the same. An AnimationPlayer steps entry 0's
 * first action against listeners, and the test then checks its return values, wrap state, sound
 * playback and the vertices it draws.
 */
package animation;

import app.animation.Animation;
import app.animation.AnimationPlayer;
import app.animation.EntryRecord;
import app.animation.StepListener;
import app.core2.Gdx;
import app.form.FormManager;
import app.render.LogHelper;
import app.render.ResourceLoader;
import app.sprite.Frame;

import com.app.DataFile;
import com.app.GameTest;
import com.badlogic.gdx.backends.android.AndroidGL;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Animations as the forms load them: the bank's header, entries on demand, their frames, images
 * and sounds, and the player stepping and drawing them.
 */
public class AnimationBankTest extends GameTest {
    private FormManager forms;

    @Override
    protected void writeData() throws Exception {
        // Two image slots, four entry slots and one streamed sound s0 with its file ress0; entry
        // slot 3 gets no anim3 file, which the missing-entry test relies on.
        AnimFiles.header(2, 4, "s0");
        // Entry 0: a frame held two steps that plays sound 0, then a silent one-step frame.
        AnimFiles.entry(0, AnimFiles.frame(1, 0, 0), AnimFiles.frame(0, -1, 0));
        // Entry 1 has one silent frame drawing image slot 1, so it is the only user of that slot.
        AnimFiles.entry(1, AnimFiles.frame(0, -1, 1));
        // Entry 2 uses image 0 and sound 0 only when another entry loads them.
        AnimFiles.entry(2, false, AnimFiles.frame(0, -1, 0));
        // Slot 0 is backed by texture img1 and slot 1 by img2, each an 8x8 grey PNG.
        AnimFiles.image(0, 1);
        AnimFiles.image(1, 2);
    }

    @Before
    public void takeForms() {
        // Each test reaches the bank through this manager's getAnimator, so loads made through
        // forms show up in the arrays the tests read.
        forms = engine.getUIAddin();
    }

    @Test
    public void entriesLoadOnDemandWithTheirImagesAndUnloadingFreesWhatNothingUses() {
        AnimationBank bank = forms.getAnimator();
        // Nothing is loaded until it is asked for, so entry slot 0 starts out null.
        assertNull(bank.getEntries()[0]);
        assertTrue(forms.loadAnimation((short) 0));
        assertTrue(forms.loadAnimation((short) 1));
        // The array is kept and checked again after disposal, so the bank must clear its slots in
        // this same array.
        Frame[] images = bank.getImages();
        assertNotNull(images[0]);
        assertNotNull(images[1]);
        assertNotNull(bank.getSounds()[0]);
        AndroidGL gl = (AndroidGL) Gdx.gl;
        // The texture count is taken before disposal so that the check below can expect exactly
        // one fewer, the texture of img2.
        int textures = gl.textures.size();

        forms.disposeAnimation((short) 1, true);
        assertNull(bank.getEntries()[1]);
        assertNull(images[1]);
        // Image 0 belongs to entry 0, which is still loaded, so freeing entry 1 leaves it in
        // place.
        assertNotNull(images[0]);
        assertEquals(textures - 1, gl.textures.size());
    }

    @Test
    public void aFormNamingAMissingEntryOpensWithoutItAndSoDoTheFormsAfterIt() throws Exception {
        // the shipped dialog 1.u, naming entry 3, whose file is missing
        byte[] dialog = ResourceLoader.readAssetBytes(ResourceLoader.appendTaggedName(new StringBuilder(), "1.u").toString());
        // The file 5.u is written as the bytes 0, 1, 0, 3 followed by 1.u from its third byte on.
        DataFile.write(ResourceLoader.appendTaggedName(new StringBuilder(), "5.u").toString(), new byte[] {0, 1, 0, 3},
                Arrays.copyOfRange(dialog, 2, dialog.length));
        assertNotNull(forms.createDialog("5.u"));
        // The failed load leaves entry slot 3 empty rather than half-filled.
        assertNull(forms.getAnimator().getEntries()[3]);
        // A form that opens after the failure shows that the bank is still usable.
        assertNotNull(forms.createDialog("1.u"));
    }

    @Test
    public void anEntryThatOwnsNothingLoadsNoImageOrSoundAndKeepsNoneAlive() {
        AnimationBank bank = forms.getAnimator();
        assertTrue(forms.loadAnimation((short) 2));
        assertNull(bank.getImages()[0]);
        assertNull(bank.getSounds()[0]);
        // Entry 0 owns image 0 and sound 0, so loading it fills the slots that entry 2 only names.
        forms.loadAnimation((short) 0);
        assertNotNull(bank.getImages()[0]);
        // Unloading the owner frees its image even though entry 2 still names it.
        forms.disposeAnimation((short) 0, true);
        assertNull(bank.getImages()[0]);
        assertNull(bank.getSounds()[0]);
    }

    @Test
    public void playerHoldsFramesPlaysTheirSoundsTellsTheListenerAndDraws() {
        // Frame 0 of entry 0 has hold 1, so it is held two steps and plays sound 0. Frame 1 has
        // hold 0, so it is held one step and plays no sound.
        forms.loadAnimation((short) 0);
        Animation action = forms.getAnimationAt(0).getAction(0);
        AnimationPlayer player = new AnimationPlayer(forms.getAnimator());
        List<EntryRecord> told = new ArrayList<>();
        StepListener listener = new StepListener() {
            public void onFrame(EntryRecord frame, boolean masked) {
                told.add(frame);
            }

            public int getDelayOffset(EntryRecord frame) {
                return 0;
            }
        };
        // Frame 0 is the enabled one because its sound 0 makes AnimFiles write an enabled part.
        // Frame 1's sound -1 writes none.
        EntryRecord[] frames = action.getFrames();
        // Over four steps the returns run 3, 1, 2, 3. The player is finished after the second
        // step, has wrapped with frame 1 current after the third, and is back on frame 0 after the
        // fourth.
        assertEquals(3, player.stepFrame(action, listener, false));
        assertTrue(forms.getAnimator().getSounds()[0].isPlaying());
        assertEquals(1, player.stepFrame(action, listener, false));
        assertTrue(player.isFinished());
        assertEquals(2, player.stepFrame(action, listener, false));
        assertTrue(player.hasWrapped());
        assertEquals(frames[1], player.currentFrame(action));
        assertEquals(3, player.stepFrame(action, listener, false));
        assertEquals(frames[0], player.currentFrame(action));
        // Only the enabled frame (the first) is told of, on each step it is shown.
        assertEquals(List.of(frames[0], frames[0], frames[0]), told);

        // A listener may shorten a frame's hold (never below one step); a masked step plays nothing.
        AnimationPlayer quick = new AnimationPlayer(forms.getAnimator());
        // An offset of -5 would take any hold in this action below zero, which tests the one-step
        // floor.
        StepListener shorter = new StepListener() {
            public void onFrame(EntryRecord frame, boolean masked) {
            }

            public int getDelayOffset(EntryRecord frame) {
                return -5;
            }
        };
        // The sound is stopped first, because the first player left it playing, so the next check
        // can only pass if the masked step starts nothing.
        forms.getAnimator().getSounds()[0].stop();
        assertEquals(4, quick.stepFrame(action, shorter, true));
        assertFalse(forms.getAnimator().getSounds()[0].isPlaying());
        assertEquals(1, quick.stepFrame(action, shorter, false));

        AndroidGL gl = (AndroidGL) Gdx.gl;
        LogHelper canvas = new LogHelper();
        canvas.setup(800, 480);
        canvas.begin();
        // The count is read after begin, so only what drawFrame adds is measured.
        int vertices = gl.vertices;
        // The current frame has one part, image slot 0, and drawing it is checked to add exactly
        // six vertices.
        player.drawFrame(canvas, action, 100, 50, false, 1f, 1f, (byte) -1);
        canvas.end();
        assertEquals(vertices + 6, gl.vertices);
    }
}
