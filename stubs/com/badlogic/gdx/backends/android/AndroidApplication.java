/*
 * Runs the listener through Handler posts on the main looper: create and the first resize run in
 * one post after initializeForView, and each frame re-posts itself 16 ms later while running,
 * whereas libgdx's own backend renders on the render thread of a GLSurfaceView.
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.core2.Application;
import app.core2.ApplicationListener;
import app.core2.Gdx;
import app.core2.LifecycleListener;
import app.core2.NetApi;

/**
 * Stand-in for libgdx's Android backend (an engine and renderer, not rebuilt here). It is a plain
 * Activity: initializeForView fills the app.core2.Gdx service slots, returns a View that hands
 * touches and keys to Gdx.input's processor, and drives the listener's create, resize, render,
 * pause, resume and dispose on the main looper, rendering about 60 frames a second through
 * repeated Handler posts. GL calls reach AndroidGL, which records them and draws nothing.
 */
public class AndroidApplication extends Activity implements Application {
    private static final long FRAME_MILLIS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<LifecycleListener>();
    private ApplicationListener listener;
    private AndroidInput input;
    private AndroidGraphics graphics;
    private View view;
    private boolean created;
    private boolean running;
    private boolean disposed;
    private boolean resumed;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            graphics.frameStarted(SystemClock.uptimeMillis());
            listener.render();
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public View initializeForView(ApplicationListener listener) {
        this.listener = listener;
        this.view = new GameView(this);
        this.input = new AndroidInput(this);
        this.graphics = new AndroidGraphics(this, view);
        AndroidGL gl = new AndroidGL();
        AndroidAudio audio = new AndroidAudio();
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = new AndroidFiles(this);
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.gl30 = gl;
        Gdx.audio = audio;
        Gdx.fileResolver = audio;
        Gdx.accounts = new NoAccounts();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                AndroidApplication.this.listener.create();
                created = true;
                resize(graphics.getWidth(), graphics.getHeight());
                startFrames();
            }
        });
        return view;
    }

    private void resize(int width, int height) {
        Gdx.gl.glViewport(0, 0, width, height);
        listener.resize(width, height);
    }

    private void startFrames() {
        if (created && !running && resumed) {
            running = true;
            handler.post(frame);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (created && !running) {
            listener.resume();
            for (LifecycleListener l : new ArrayList<LifecycleListener>(lifecycleListeners)) {
                l.resume();
            }
        }
        startFrames();
    }

    @Override
    protected void onPause() {
        resumed = false;
        if (running) {
            running = false;
            handler.removeCallbacks(frame);
            for (LifecycleListener l : new ArrayList<LifecycleListener>(lifecycleListeners)) {
                l.pause();
            }
            // The listener is paused here at once on the main looper, whereas libgdx hands the
            // pause to its render thread.
            listener.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        disposed = true;
        running = false;
        handler.removeCallbacks(frame);
        if (created) {
            created = false;
            for (LifecycleListener l : new ArrayList<LifecycleListener>(lifecycleListeners)) {
                l.dispose();
            }
            listener.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    @Override
    public ApplicationListener getApplicationListener() {
        return listener;
    }

    /**
     * The runnable runs on the main looper, where frames are rendered, after the current event.
     */
    @Override
    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void exit() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public NetApi getNet() {
        return Gdx.net;
    }

    @Override
    public void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    @Override
    public void log(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    @Override
    public PlatformType getType() {
        return PlatformType.Android;
    }

    /**
     * The game surface: it takes focus so that keys reach it, and it hands touches, keys and size
     * changes on to the backend.
     */
    private class GameView extends View {
        GameView(Context context) {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return input.onTouch(event);
        }

        @Override
        public boolean onGenericMotionEvent(MotionEvent event) {
            return input.onGenericMotion(event) || super.onGenericMotionEvent(event);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return input.onKey(event) || super.onKeyDown(keyCode, event);
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return input.onKey(event) || super.onKeyUp(keyCode, event);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (created && w > 0 && h > 0) {
                resize(w, h);
            }
        }
    }
}
