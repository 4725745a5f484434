/*
 * Drives the shell side of the game started by GameTest. Alert dialogs report their button through
 * a callback, and shutdown and release each ask for confirmation before anything ends. Modules
 * keep their instance through the lifecycle, share starts a chooser and logs the share, and
 * preference readers fall back to defaults. The shownDialog helper idles the main looper first,
 * because dialogs are shown by posted work and would not be visible yet.
 */
package com.framework.shell.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.social.FacebookLoginHandler;

import com.app.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shell on the running game: dialogs, the quit and leave confirmations, modules, share and
 * preferences.
 */
public class ShellActivityTest extends GameTest {
    private AlertDialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails right here when no dialog came up, rather than later at a button click.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void requestDialogShowsTitleAndMessageAndReportsTheButton() {
        List<Object> answers = new ArrayList<>();
        activity.requestDialog("Save the game?", "Saving", answers::add);
        AlertDialog dialog = shownDialog();
        assertEquals("Saving", shadowOf(dialog).getTitle().toString());
        assertEquals("Save the game?", shadowOf(dialog).getMessage().toString());
        // The positive button is reported as 0 and the negative as 1. The idle before the
        // comparison lets the second answer arrive, giving [0, 1].
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        activity.requestDialog("Save the game?", "Saving", answers::add);
        shownDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0, 1), answers);
    }

    @Test
    public void quitAndLeaveAreConfirmedBeforeTheGameEnds() {
        // shutdown asks the leave question, and its negative button keeps the activity running.
        // release asks the quit question, and its positive button finishes the activity and pauses
        // the engine. Each frames(50) lets the posted reaction run before the check.
        activity.shutdown();
        AlertDialog leave = shownDialog();
        assertEquals("Leave the game now?", shadowOf(leave).getMessage().toString());
        leave.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        frames(50);
        assertFalse(activity.isFinishing());
        activity.release();
        AlertDialog quit = shownDialog();
        assertEquals("Quit the game?", shadowOf(quit).getMessage().toString());
        quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frames(50);
        assertTrue(activity.isFinishing());
        assertTrue(engine.isPaused());
    }

    @Test
    public void modulesAreBuiltAndAttachedBeforeTheGameShows() {
        FacebookLoginHandler module = (FacebookLoginHandler) activity.findModule(FacebookLoginHandler.class);
        // The module is built with the activity as its listener. After pause and resume,
        // findModule still returns the same instance, so the lifecycle does not rebuild modules.
        assertSame(activity, module.listener);
        // the lifecycle reaches the modules
        controller.pause().resume();
        assertSame(module, activity.findModule(FacebookLoginHandler.class));
    }

    @Test
    public void shareSendsTheStoreLinkAndLogsTheShare() {
        // The log is cleared so that only this share's entry can match the tag check at the end.
        ShadowLog.clear();
        activity.refreshState();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent that carries the store text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Come and play this game - https://play.google.com/store/apps/details?id=com.app",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(ShadowLog.getLogsForTag("PurchaseReporter").stream().anyMatch(l -> l.msg.equals("share")));
    }

    @Test
    public void preferencesAnswerStoredValuesOrTheDefault() {
        // The values go into the preferences file named after the package. The double is stored as
        // its long bits, which getDoubleOrDefault turns back into 1.5, while the missing keys gems
        // and speed give their defaults.
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean("sound", true).putLong("coins", 5).putString("name", "hero")
                .putLong("rate", Double.doubleToLongBits(1.5)).commit();
        assertTrue(activity.checkFlag("sound", false));
        assertEquals(5, activity.getLongOrDefault("coins", 0));
        assertEquals("hero", activity.resolveText("name", ""));
        assertEquals(1.5, activity.getDoubleOrDefault("rate", 0), 0);
        assertEquals(7, activity.getLongOrDefault("gems", 7));
        assertEquals(2.5, activity.getDoubleOrDefault("speed", 2.5), 0);
    }
}
