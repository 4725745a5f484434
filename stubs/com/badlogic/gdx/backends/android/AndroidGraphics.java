package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import app.graphics.GraphicsApi;

/**
 * Part of the stand-in for libgdx's Android backend: the game view's size, the display density and
 * the frame time measured by the frame loop.
 */
class AndroidGraphics implements GraphicsApi {
    private final Activity activity;
    private final View view;
    private long lastFrame;
    private float deltaTime;

    AndroidGraphics(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    void frameStarted(long uptimeMillis) {
        deltaTime = lastFrame == 0 ? 0 : (uptimeMillis - lastFrame) / 1000f;
        lastFrame = uptimeMillis;
    }

    /**
     * Before the view is laid out its size is 0, and the display's size stands in for it.
     */
    @Override
    public int getWidth() {
        return view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    @Override
    public int getHeight() {
        return view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    @Override
    public int getDensity() {
        return Math.round(metrics().density);
    }

    @Override
    public float getDeltaTime() {
        return deltaTime;
    }

    private DisplayMetrics metrics() {
        return activity.getResources().getDisplayMetrics();
    }
}
