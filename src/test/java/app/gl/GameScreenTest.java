package app.gl;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.form.ManagedForm;
import app.platform.WebPanel;
import app.render.AudioPlayer;
import app.render.SoundEffect;

import com.app.DataFile;
import com.app.GameTest;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stage's lifecycle on the running game: pausing and resuming the activity pauses and resumes
 * the game and its sound, and a control's web page panel shows over the game and goes with it.
 */
public class GameScreenTest extends GameTest {
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    @Test
    public void pauseStopsFramesAndSoundAndResumeRestartsThemWhileTheScreenIsOn() throws Exception {
        new DataFile().b(0).save("music");
        AudioPlayer music = SoundEffect.create(new StringBuilder("music"), (byte) 1);
        music.start();
        controller.pause();
        assertTrue(engine.isPaused());
        assertFalse(music.isPlaying());
        int frame = engine.frameCount;
        frames(100);
        assertEquals(frame, engine.frameCount);
        controller.resume();
        frames(100);
        assertFalse(engine.isPaused());
        assertTrue(music.isPlaying());
        assertTrue(engine.frameCount > frame);
        // behind the lock screen the game resumes silent, and the sound comes back on unlock
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        assertFalse(music.isPlaying());
        activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(music.isPlaying());
    }

    @Test
    public void aControlsWebPanelShowsItsPageOverTheGameUntilTheFormCloses() {
        ManagedForm form = openDialog(1);
        // the dialog's title, at 220,140 on the stage, is 360 wide
        WebPanel panel = form.getControl("title").createWebViewClient();
        ((WebOverlay) panel).loadUrl("http://localhost/news");
        panel.show();
        List<View> windows = windows();
        LinearLayout shown = (LinearLayout) windows.get(windows.size() - 1);
        WebView page = (WebView) shown.getChildAt(0);
        assertEquals("http://localhost/news", shadowOf(page).getLastLoadedUrl());
        WindowManager.LayoutParams bounds = (WindowManager.LayoutParams) shown.getLayoutParams();
        float scale = activity.getScreenWidth() / 800f;
        assertEquals((int) (220 * scale), bounds.x);
        assertEquals((int) (360 * scale), bounds.width);
        form.close();
        frames(50);
        assertFalse(windows().contains(shown));
    }
}
