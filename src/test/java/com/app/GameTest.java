package com.app;

import android.os.Looper;

import app.engine.GameEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that need the running game: MainActivity started as the launcher starts it,
 * its first second of frames run, and stopped again after the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected GameEngine engine;

    @Before
    public void startGame() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        frames(1000);
        engine = GameEngine.getInstance();
    }

    @After
    public void stopGame() {
        controller.pause().stop().destroy();
    }

    /** Lets the game run for that many milliseconds of frames. */
    protected static void frames(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
