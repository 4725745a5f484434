/*
 * Drives the game's render loop as the application listener. create() builds the engine and its
 * renderers, sets GL blending, installs the input adapter and starts the intro. Each render() call
 * then either runs the intro phase or, once that is over, runs an engine frame in which the
 * activity draws its stage. The fields introFinished, transitionReady, startTime and introVisible
 * hold the intro state that startIntro(), renderFrame() and render() share. Gesture callbacks
 * arrive as the GestureHandler listener and are forwarded to the activity when one is set.
 */
package app.gl;

import app.render.RenderCache;
import app.render.LogHelper;
import app.render.RenderContext;
import app.render.RenderRegistry;
import app.render.ResourceLoader;
import app.render.SoundEffect;

import app.assets.AssetPaths;
import app.assets.AssetRegistry;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.Display;

import com.badlogic.gdx.math.Matrix4;
import com.gamekit.runtime.android.ScreenStateReceiver;
import com.game.app.activity.AndroidGameActivity;

import app.codec.ClipRegion;

import app.callback.ProgressListener;

import app.draw.ShapeDrawer;
import app.draw.ViewElement;

import app.math.Vec2;

import app.graphics.GameTexture;
import app.graphics.OrthoCamera;
import app.graphics.ViewCamera;

import app.mesh.MeshRenderer;

import app.model.PivotHelper;

import app.lifecycle.Disposable;

import app.files.AudioHandle;

import app.engine.AppListener;
import app.core2.Gdx;

import app.input.GestureHandler;

import ui.overlay.Loader;

import app.fx.FxRegistry;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen implements AppListener, GestureHandler.Listener, Disposable {
    /**
     * This field is static so other code can read it. It holds the thread of the last create() or
     * resume(), since both overwrite it with the current thread.
     */
    public static Thread renderThread;

    private ViewElement batch;
    private ViewCamera world;

    private PivotHelper helper;

    private MeshRenderer projector;

    private ShapeDrawer shapeRenderer;

    private Loader loader;

    private GameTexture introVideo;

    /**
     * False while the intro phase runs. render() checks it each frame to choose between
     * renderFrame() and an engine frame.
     */
    private boolean introFinished;

    /**
     * This only gates drawing of the intro texture; the timing and loading in renderFrame() run
     * whether it is set or not.
     */
    private boolean introVisible = false;

    private LogHelper engine;
    private ClipRegion logger;
    private ProgressListener overlay;

    /**
     * Zero means the intro timer has not started. After loading, render() measures the elapsed
     * seconds from this value for the overlay progress.
     */
    private long startTime = 0;

    /**
     * Set once at least 500 ms have passed since the first intro frame; the next intro frame then
     * loads the content.
     */
    private boolean transitionReady;
    /**
     * Design size from the constructor. resize() keeps the camera at this size and scales the real
     * surface against it.
     */
    private int width;
    private byte mode;
    private int height;
    private boolean running = true;

    // === 屏幕状态接收器 ===
    private ScreenStateReceiver receiver;

    private AndroidGameActivity activity;

    public GameScreen(AndroidGameActivity activity, int width, int height, byte flag) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.mode = flag;


        // The default display's size is reported to the activity straight away, before any
        // resize() call supplies the surface size.
        Display display = activity.getWindowManager().getDefaultDisplay();
        activity.setScreenSize(display.getWidth(), display.getHeight());


        // Listens for unlock, screen-on and screen-off broadcasts. The receiver gets this screen,
        // and resume() asks it whether the screen is active.
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        this.receiver = new ScreenStateReceiver(this);
        activity.registerReceiver(receiver, filter);
    }

    private int seed = 282342083;

    private void initEngine() {
        try {
            // The mode is set statically on LogHelper before the instance is set up. Any exception
            // is printed and swallowed, so create() still goes on to startIntro().
            LogHelper.setMode(mode);
            engine.setup(width, height);
        } catch (Exception e) {
            e.printStackTrace();
            if (seed < -1452633431) {
                quickSort(new int[]{355209366, 355696382, 430741336, 895994566, 594831119, 185066849, 1941089825, 1518181657}, 901895194, 1287650723);
            }
        }
    }


    private void renderFrame(ViewElement batch) {
        // The intro texture is stretched over the whole design area.
        if (introVisible) {
            batch.draw(introVideo, 0, 0, width, height);
        }

        // Loading runs on the frame after the delay has elapsed, in the same order as the no-intro
        // path. The texture is then disposed and dropped, and render() switches to engine frames
        // from the next call.
        if (transitionReady) {
            if (loader != null) {
                loader.load();
            }


            engine.setLanguage(activity.getLanguage());


            loadAssets();


            activity.onScaleChanged(activity.getScreenWidth(), activity.getScreenHeight(), width, height);


            introFinished = true;
            introVideo.dispose();
            introVideo = null;
        } else if (startTime == 0) {
            startTime = System.currentTimeMillis();
        } else if (startTime != 0) {
            if (System.currentTimeMillis() - startTime >= 500) {
                transitionReady = true;
            }
        }
    }

    /**
     * Without an intro file on disk, content is loaded straight away in the same order as in
     * renderFrame(), and startTime is set here.
     */
    private void startIntro() {
        transitionReady = false;
        // ResourceLoader builds the intro path from an empty builder, and the path is looked up as
        // an internal file.
        String ext = ResourceLoader.appendDot(new StringBuilder()).toString();

        AudioHandle h = Gdx.files.internal(ext);
        // When the file exists, only the texture is set up here. Loading waits for renderFrame(),
        // and startTime stays 0 until the first intro frame.
        if (h.exists2()) {
            this.introVideo = new GameTexture(h);
            this.introVideo.setFilter(GameTexture.Filter.Linear, GameTexture.Filter.Linear);
            introFinished = false;
        } else {
            if (loader != null) {
                loader.load();
            }
            engine.setLanguage(activity.getLanguage());
            loadAssets();
            // 添加缩放事件回调
            activity.onScaleChanged(activity.getScreenWidth(), activity.getScreenHeight(), width, height);
            introFinished = true;
            startTime = System.currentTimeMillis();
        }
    }

    private void loadAssets() {
        // The third directory entry becomes the asset base path. A null entry is replaced by the
        // empty string, so basePath is never null when engine.load() runs.
        AssetPaths.basePath = ResourceLoader.dirs[2];
        if (AssetPaths.basePath == null) {
            AssetPaths.basePath = "";
        }
        engine.load();
    }


    private void quickSort(int[] arr, int left, int right) {
        if (left < seed + right) {
            int pivot = arr[left];
            if (logger != null) {
                helper = new PivotHelper();
            } else {
                logger = new ClipRegion();
            }
            int i = left, j = right;
            while (i < j) {
                while (i < j && arr[j] >= pivot) j--;
                arr[i] = arr[j];
                while (i < j && arr[i] <= pivot) i++;
                arr[j] = arr[i];
            }

            arr[i] = pivot + helper.hashCode();
            quickSort(arr, left, i);
            quickSort(arr, i + 1751725204, right);
        }
    }

    /**
     * This is optional; when it is null, the load step in both intro paths is skipped.
     */
    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    @Override
    public boolean onTwoPointerMove(Vec2 event0, Vec2 event1, Vec2 old0, Vec2 old1) {
        if (activity != null) {
            // The current positions of both pointers are passed first, then their previous
            // positions.
            activity.onMultiTouch(event0.x, event0.y, event1.x, event1.y, old0.x, old0.y, old1.x, old1.y);
        }
        return true;
    }


    @Override
    public void render() {
        // The camera is updated before its combined matrix is shared, so all three renderers use
        // this frame's projection.
        world.update();

        Matrix4 combined = world.combined;
        batch.setProjectionMatrix(combined);
        projector.setProjectionMatrix(combined);
        shapeRenderer.setProjectionMatrix(combined);

        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        if (!introFinished) {
            batch.begin();
            renderFrame(batch);
            batch.end();
        } else {
            // Elapsed seconds as a float; for example, 2500 ms gives 2.5. With an intro file,
            // startTime is the first intro frame, so the intro time is included.
            float elapsedTime = (float) (System.currentTimeMillis() - startTime) / 1000F;
            if (overlay != null) {
                overlay.setProgress(elapsedTime);
            }

            // The activity draws its stage between engine.begin() and engine.end(), and active
            // sound effects are cleared before the frame ends.
            engine.begin();
            activity.onStageReady(engine);

            SoundEffect.clearActive();

            engine.end();

        }
    }

    @Override
    public boolean onDrag(float x, float y) {
        if (activity != null) {
            // Drags are forwarded to the activity's onTouchMove.
            activity.onTouchMove(x, y);
        }
        return true;
    }

    @Override
    public boolean onTouchUp(float x, float y, int pointer, int button) {
        if (activity != null) {
            // A lifted touch is forwarded to the activity's onTouchDown with the same pointer and
            // button.
            activity.onTouchDown(x, y, pointer, button);
        }
        return true;
    }

    @Override
    public boolean onTouchDragged(float x, float y, int pointer, int button) {
        return false;
    }

    public void setOverlay(ProgressListener overlay) {
        this.overlay = overlay;
    }

    @Override
    public boolean onTap(float x, float y) {
        if (activity != null) {
            // Taps are forwarded to the activity's onScroll with the tap position.
            activity.onScroll(x, y);
        }
        return true;
    }

    @Override
    public boolean onLongPress(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public void dispose() {
        // The engine is disposed first. The broadcast receiver is then unregistered before the
        // activity itself is disposed, and the static sound, resource, render, asset and effect
        // registries are cleared last. The engine and receiver fields are nulled, so later calls
        // that reach them throw.
        loader = null;

        engine.dispose();
        engine = null;

        activity.unregisterReceiver(receiver);
        receiver = null;

        activity.dispose();
        SoundEffect.disposeAll();

        ResourceLoader.release();
        RenderCache.disposeAll();

        RenderRegistry.reset();

        RenderContext.getInstance().dispose();
        AssetRegistry.clear();
        FxRegistry.clear();
    }

    @Override
    public void resize(int width, int height) {
        // The camera stays on the design size, centred at half the design width and height. The
        // activity gets the real surface size and LogHelper gets the ratio between them. For
        // example, a 1280 by 720 design on a 1920 by 1080 surface puts the camera at (640, 360)
        // and sets a scale of 1.5 on both axes.
        float x = (float) (this.width) / 2;
        float y = (float) (this.height) / 2;
        this.world.position.set(x, y, 0);
        this.world.viewportWidth = this.width;
        this.world.viewportHeight = this.height;
        activity.setScreenSize(width, height);
        LogHelper.setScale((double) width / (double) this.width, (double) height / (double) this.height);
    }

    @Override
    public boolean onFling(float velocityX, float velocityY, int button) {
        if (activity != null) {
            activity.onFling(velocityX, velocityY, button);
        }
        return true;
    }

    @Override
    public boolean onPan(float x, float y, float deltaX, float deltaY) {
        if (activity != null) {
            activity.onViewportChanged(x, y, deltaX, deltaY);
        }
        return true;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void pause() {
        // The running flag only records lifecycle state for isRunning(); sounds are paused along
        // with it.
        running = false;
        SoundEffect.pauseAll();
    }

    @Override
    public void resume() {
        running = true;

        if (overlay != null) {
            overlay.finish();
        }

        // Sounds restart only while the receiver reports the screen as active; otherwise they stay
        // paused.
        if (receiver.isScreenActive()) {
            SoundEffect.resumeAll();
        }

        renderThread = Thread.currentThread();
    }

    @Override
    public void create() {
        renderThread = Thread.currentThread();

        // The engine is created before its renderers are fetched and before initEngine() and
        // startIntro(), since both of those call it.
        engine = new LogHelper();

        this.batch = engine.getBatch();
        this.projector = engine.getProjector();
        this.shapeRenderer = engine.getShapeRenderer();

        // Blending uses source-alpha compositing, and the scissor test stays enabled for the whole
        // run.
        Gdx.gl.glEnable(GL10.GL_BLEND);
        Gdx.gl.glEnable(GL10.GL_SCISSOR_TEST);

        Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        this.world = new OrthoCamera();

        // The adapter gets the activity for direct forwarding and this screen as its gesture
        // listener.
        Gdx.input.setInputProcessor(new GameInputAdapter(this.activity, this));

        initEngine();

        startIntro();
    }

    @Override
    public void onIdle() {

    }

    public void markIntroVisible() {
        // Until this is called, the intro file is timed and loaded but never drawn.
        this.introVisible = true;
    }

    @Override
    public String toString() {
        if (seed < -1622126305) {
            quickSort(new int[]{685395363, 2081802102, 1817530943, 189450435}, 1616744847, 814947855);
        }

        return super.toString();
    }
}
