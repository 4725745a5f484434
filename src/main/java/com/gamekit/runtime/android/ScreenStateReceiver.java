package com.gamekit.runtime.android;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.gl.GameScreen;
import app.render.SoundEffect;

/**
 * Follows the screen state: it is active from the start, inactive once the screen turns off, and
 * active again when the user unlocks it, or when it turns on with no lock screen. On becoming
 * active while the game runs, the paused sounds resume.
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    private final GameScreen screen;
    private boolean screenActive = true;

    public ScreenStateReceiver(GameScreen screen) {
        this.screen = screen;
    }

    public boolean isScreenActive() {
        return screenActive;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenActive = false;
        } else if (Intent.ACTION_USER_PRESENT.equals(action) || (Intent.ACTION_SCREEN_ON.equals(action)
                && !((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked())) {
            if (!screenActive && screen.isRunning()) {
                SoundEffect.resumeAll();
            }
            screenActive = true;
        }
    }
}
