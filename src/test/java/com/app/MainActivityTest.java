package com.app;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.WindowManager;

import app.engine.GameEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: MainActivity under Robolectric, as the launcher runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private GameEngine engine;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        frames(1000);
        engine = GameEngine.getInstance();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private static void frames(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startShowsTheStageFullscreenAndFramesReachTheEngine() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The shipped stage header is 800x480: wider than high.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(engine.isInStateGameRun());
        int frames = engine.frameCount;
        frames(200);
        assertTrue(engine.frameCount > frames);
    }

    @Test
    public void textsFollowTheLanguage() {
        assertEquals("New game", engine.getText(0));
        engine.setLanguage("fr");
        assertEquals("Nouvelle partie", engine.getText(0));
        assertEquals("", engine.getText(-1));
    }

    @Test
    public void thirdPartyCallsReachTheScriptFunction() throws Exception {
        assertEquals("level=3", activity.invokeFunctionForThirdparty("onThirdparty", "level", 3));
    }
}
