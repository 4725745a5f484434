/*
 * Checks the start that GameTest performs: a fullscreen landscape window, the engine running with
 * the shipped data and frames still advancing. It also covers a portrait stage header forcing
 * portrait on a landscape device, texts switching with the language, and a third-party call
 * answered by the script.
 */
package com.app;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import app.render.ResourceLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: MainActivity under Robolectric, as the launcher runs it.
 */
public class MainActivityTest extends GameTest {
    @Test
    public void startShowsTheStageFullscreenAndFramesReachTheEngine() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The shipped stage header is 800x480: wider than high.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The shipped game data holds two tasks.
        assertTrue(engine.isInStateGameRun());
        assertEquals(2, engine.getGameDataAddin().getTaskDatas().length);
        int frames = engine.frameCount;
        // 200 ms more of real-time frames must raise the engine's frame count.
        frames(200);
        assertTrue(engine.frameCount > frames);
    }

    @Test
    public void aPortraitStageStaysPortraitOnALandscapeDevice() throws Exception {
        // a stage header 480x800, higher than wide, on a device that starts, and restarts, in landscape
        new DataFile().s(480, 800).b(0).l(0).save(ResourceLoader.labels[0]);
        // The header is written after GameTest's start, so only the activity built here reads it.
        // The landscape qualifier makes the device landscape, and the restart checks that the
        // portrait request holds after the activity comes back.
        RuntimeEnvironment.setQualifiers("+land");
        ActivityController<MainActivity> portrait = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, portrait.get().getRequestedOrientation());
        portrait.pause().stop().restart();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, portrait.get().getRequestedOrientation());
    }

    @Test
    public void textsFollowTheLanguage() {
        assertEquals("New game", engine.getText(0));
        engine.setLanguage("fr");
        assertEquals("Nouvelle partie", engine.getText(0));
        // An id below zero gives the empty string rather than failing.
        assertEquals("", engine.getText(-1));
    }

    @Test
    public void thirdPartyCallsReachTheScriptFunction() throws Exception {
        // The script function receives the name and the value and answers them joined as
        // "level=3".
        assertEquals("level=3", activity.invokeFunctionForThirdparty("onThirdparty", "level", 3));
    }
}
