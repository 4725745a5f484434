package app.timer;

import android.os.Looper;

import app.codec.UiControl;
import app.form.FormManager;
import app.form.FormTest;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Script timers on the running game: counted down by the frame (on the wall clock, at most every
 * 200 ms), shown in a control, calling the script's function when they run out.
 */
public class TimerManagerTest extends FormTest {
    /** The script's timer function counts its calls into the dialog's OK button. */
    private UiControl openDialogWithTimerScript() throws Exception {
        loadScript("var ticks = 0;"
                + "function onTimer(timer, elapsed) { ticks++; Packages.app.form.FormManager.getInstance()"
                + ".getActiveForm().getControl('ok').setText('timer ' + timer.getId() + ': ' + ticks); }");
        openDialog(1);
        return FormManager.getInstance().getActiveForm().getControl("title");
    }

    private static String ok() {
        return FormManager.getInstance().getActiveForm().getControl("ok").getText();
    }

    /** Lets more than 200 ms of wall-clock time pass, then a frame. */
    private static void later() throws InterruptedException {
        Thread.sleep(210);
        frames(20);
    }

    @Test
    public void aTimerCountsDownInItsControlAndCallsTheScriptWhenItEnds() throws Exception {
        UiControl title = openDialogWithTimerScript();
        // a 3 second timer started 1.5 s ago
        TimerEntry timer = TimerManager.getInstance().addTimer(7, 3, false, 0, System.currentTimeMillis() - 1500, "onTimer");
        timer.bindingControl(title, "mm:ss");
        later();
        assertEquals("00:01", title.getText());
        timer.addSeconds(-2);
        later();
        assertEquals("00:00", title.getText());
        assertTrue(timer.isStopped());
        assertEquals("timer 7: 1", ok());
        later();
        assertEquals("timer 7: 1", ok());
    }

    @Test
    public void timersRunAtMostEvery200MsAndARepeatingOneRestarts() throws Exception {
        openDialogWithTimerScript();
        TimerManager timers = TimerManager.getInstance();
        TimerEntry timer = timers.create(3, 0, true, "onTimer");
        later();
        // several frames in less than 200 ms: no second run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(160));
        assertEquals("timer 3: 1", ok());
        later();
        assertEquals("timer 3: 2", ok());
        assertFalse(timer.isStopped());
        timers.remove(3);
        later();
        assertEquals("timer 3: 2", ok());
        assertEquals(null, timers.getTimer(3));
    }

    @Test
    public void aSavedTimerCallsTheScriptAfterTheGameStartsAgain() throws Exception {
        TimerManager.getInstance().create(5, 5, false, "onTimer");
        // the game stops (the timers are saved) and starts again, within the timer's 5 seconds
        stopGame();
        startGame();
        openDialogWithTimerScript();
        assertEquals("OK", ok());
        for (int i = 0; i < 60 && !ok().startsWith("timer"); i++) {
            later();
        }
        assertEquals("timer 5: 1", ok());
    }
}
