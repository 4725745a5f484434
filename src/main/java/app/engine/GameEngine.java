package app.engine;

import anim.sprite.SceneInfo;
import app.animation2.AnimationBase;
import app.base.PageCache;
import app.camera.CameraData;
import app.codec.MouseEventInfo;
import app.core.Actor;
import app.core.UnitFactory;
import app.custom.CaseMap;
import app.cursor.CursorHelper;
import app.flags.InputManager;
import app.form.FormManager;
import app.form.ManagedForm;
import app.input.Pool;
import app.item.GameDataLoader;
import app.lifecycle.ResourceOwner;
import app.render.Canvas2;
import app.render.RecordStore;
import app.render2.BattleScene;
import app.render2.MapScene;
import app.resources.LevelRunner;
import app.scene2.ItemAtlas;
import app.script.ScriptHost;
import app.thumbnail.ComponentFactory;
import app.text.TranslationTable;
import app.timer.TimerManager;
import com.game.app.activity.AndroidGameActivity;
import phz449.SpriteBank;
import solnoTec.TraceLog;

/**
 * The engine singleton. Its one instance is the AndroidGameEngine; the activity's bridge attaches
 * to it and forwards frames, input and lifecycle. When the game starts it creates the add-ins and
 * starts each through setCallback. Add-ins are kept by index.
 */
public class GameEngine {
    public static final int GAME_DATA = 0, SCENE = 1, UI = 2, GUIDE = 3, SCRIPT = 4, TEXT = 5, PAGES = 6,
            SPRITES = 7, PATHS = 8, TIMERS = 9, LEVELS = 10, ANIMATIONS = 11, EFFECTS = 12, MAPS = 13;
    /** Game states for goToState: 0 loading, 1 running the game. */
    public static final int STATE_LOADING = 0, STATE_GAME_RUN = 1;

    public int frameCount;
    public int ticks;

    protected AndroidGameActivity application;
    protected final AnimationBase[] modules = new AnimationBase[16];
    protected MouseEventInfo touchEvent = new MouseEventInfo();
    protected CursorHelper cursorHelper = new CursorHelper();
    private String language;
    private int state = STATE_LOADING;
    private boolean paused;
    private boolean started;
    private int screenWidth, screenHeight, virtualWidth, virtualHeight;
    private final java.util.ArrayList<Integer> releaseKeys = new java.util.ArrayList<Integer>();

    public static GameEngine getInstance() {
        return AndroidGameEngine.getInstance();
    }

    public void attach(AndroidGameActivity activity) {
        this.application = activity;
    }

    public AndroidGameActivity getApplication() {
        return application;
    }

    /**
     * Creates the add-ins and starts them in an order where each finds the ones it needs: before
     * an add-in starts it is offered every add-in already registered, and once it has registered
     * the others are told of it. The texts come first, then the animation source and game data;
     * the script comes before the timers, whose saved timers call it as soon as they are read.
     */
    public void onGameStart() {
        if (started) {
            return;
        }
        started = true;
        RecordStore.init(application);
        InputManager.initStates();
        modules[TEXT] = new TranslationTable();
        modules[ANIMATIONS] = new CaseMap();
        modules[GAME_DATA] = new GameDataLoader();
        modules[PATHS] = new CameraData();
        modules[EFFECTS] = new ItemAtlas();
        modules[SPRITES] = new SpriteBank();
        modules[PAGES] = new PageCache();
        LevelRunner levels = new LevelRunner();
        levels.setRenderer(new ComponentFactory());
        levels.setHandler(new Pool());
        modules[LEVELS] = levels;
        modules[MAPS] = new SceneInfo();
        modules[SCENE] = new MapScene();
        getSceneAddin().setActorFactory(new UnitFactory());
        modules[UI] = new FormManager();
        modules[TIMERS] = new TimerManager();
        modules[SCRIPT] = new ScriptHost();
        modules[GUIDE] = new TraceLog();
        for (int index : START_ORDER) {
            ResourceOwner.offerTo(modules[index]);
            if (index == SCRIPT) {
                // The script's start runs main.js, whose top level makes handlers with the host.
                ResourceOwner.introduce(modules[index]);
            }
            modules[index].setCallback(this);
            ResourceOwner.announce(modules[index]);
        }
        goToState(STATE_GAME_RUN);
    }

    /** The order the add-ins start in; they are disposed in the reverse order. */
    private static final int[] START_ORDER = { TEXT, ANIMATIONS, GAME_DATA, PATHS, EFFECTS, SPRITES, PAGES, LEVELS,
            MAPS, SCENE, UI, SCRIPT, TIMERS, GUIDE };

    public AnimationBase getModule(int index) {
        return modules[index];
    }

    public AnimationBase getAddin(int index) {
        return modules[index];
    }

    public GameDataLoader getGameDataAddin() {
        return (GameDataLoader) modules[GAME_DATA];
    }

    public MapScene getSceneAddin() {
        return (MapScene) modules[SCENE];
    }

    public FormManager getUIAddin() {
        return (FormManager) modules[UI];
    }

    /**
     * The form the game shows now (the form manager's active form).
     */
    public ManagedForm getGameForm() {
        return getUIAddin().getActiveForm();
    }

    public TraceLog getGuideAddin() {
        return (TraceLog) modules[GUIDE];
    }

    public ScriptHost getJsEngine() {
        return (ScriptHost) modules[SCRIPT];
    }

    /**
     * The functions a third party may call by name are the script's functions.
     */
    public ScriptHost getFunctionRegistry() {
        return getJsEngine();
    }

    /**
     * The text of an id in the current language; -1 gives "".
     */
    public String getText(int id) {
        return ((TranslationTable) modules[TEXT]).getString(id);
    }

    /**
     * The device language until setLanguage chooses another.
     */
    public String getLanguage() {
        if (language == null && application != null) {
            language = application.getLanguage();
        }
        return language;
    }

    /**
     * Switches the language; the texts are read again for it.
     */
    public void setLanguage(String language) {
        this.language = language;
        if (modules[TEXT] != null) {
            modules[TEXT].setCallback(this);
        }
    }

    public int getVirtualWidth() {
        return virtualWidth;
    }

    public int getVirtualHeight() {
        return virtualHeight;
    }

    public boolean isInStateGameRun() {
        return state == STATE_GAME_RUN;
    }

    public void goToState(int state) {
        this.state = state;
    }

    public void gamePause() {
        paused = true;
    }

    public void gameResume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void postOnUi(Runnable task) {
        getUIAddin().postMainloopRunnable(task);
    }

    public MouseEventInfo getTouchEvent() {
        return touchEvent;
    }

    public CursorHelper getCursorHelper() {
        return cursorHelper;
    }

    public Actor getActor(short id) {
        return getSceneAddin().getActor(id);
    }

    /**
     * One frame: key states advance, then the current scene updates (while the game runs and is
     * not paused); the scene, the open screen, the cursor, the forms and their notices are drawn,
     * and the script timers run.
     */
    public void onStageReady(Canvas2 canvas) {
        frameCount++;
        ticks++;
        if (!started) {
            return;
        }
        InputManager.updateAll();
        for (int key : releaseKeys) {
            InputManager.releaseAll(key);
        }
        releaseKeys.clear();
        BattleScene scene = getSceneAddin().getCurrentScene();
        if (scene != null) {
            if (!paused && isInStateGameRun()) {
                scene.updateUnits(true);
            }
            scene.drawBoard(canvas);
        }
        updateScreen(canvas);
        cursorHelper.draw(canvas);
        getUIAddin().render(canvas, paused);
        ((TimerManager) modules[TIMERS]).execute();
    }

    public void onTouchDown(float x, float y, int pointer, int button) {
    }

    /** Raw pointer up, in screen pixels: a release for the forms. */
    public void onTouchUp(int x, int y, int pointer) {
        dispatchPointer(1, x, y, pointer);
    }

    public void onTouchMove(float x, float y) {
    }

    /** Raw pointer down, in screen pixels: a press for the forms. */
    public void onTap(int x, int y, int pointer) {
        dispatchPointer(0, x, y, pointer);
    }

    /** Raw pointer drag, in screen pixels: a drag for the forms. */
    public void onDoubleTap(int x, int y, int pointer) {
        dispatchPointer(2, x, y, pointer);
    }

    /**
     * Hands a pointer event (0 press, 1 release, 2 drag) to the forms in stage coordinates, and
     * keeps it as the touch event that script conditions read.
     */
    private void dispatchPointer(int action, int screenX, int screenY, int pointer) {
        int x = screenWidth > 0 && virtualWidth > 0 ? screenX * virtualWidth / screenWidth : screenX;
        int y = screenHeight > 0 && virtualHeight > 0 ? screenY * virtualHeight / screenHeight : screenY;
        int dx = action == 2 ? x - touchEvent.getX() : 0;
        int dy = action == 2 ? y - touchEvent.getY() : 0;
        touchEvent.setAll(x, y, dx, dy, action);
        if (started) {
            getUIAddin().dispatchMouseEvent(action, x, y, dx, dy, pointer);
        }
    }

    public void onScroll(float x, float y) {
    }

    public void onFling(float velocityX, float velocityY, int button) {
    }

    /**
     * A key was pressed and let go: scripts see it held for one frame.
     */
    public void onKeyPress(int keyCode) {
        InputManager.pressAny(keyCode);
        releaseKeys.add(keyCode);
    }

    /** The back key goes to the active form. */
    public void onBack(int keyCode) {
        if (started) {
            getUIAddin().dispatchActiveFormEvent();
        }
    }

    public void onMultiTouch(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
    }

    public void onViewportChanged(float x, float y, float width, float height) {
    }

    /**
     * The screen size and the stage's virtual size, once the stage is shown.
     */
    public void onScaleChanged(int screenWidth, int screenHeight, int width, int height) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.virtualWidth = width;
        this.virtualHeight = height;
        if (modules[MAPS] != null) {
            ((SceneInfo) modules[MAPS]).setViewSize(width, height);
        }
    }

    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    /**
     * Disposes the add-ins, the last started first (the scene before the sprite bank and game
     * data it uses), forgets them, and stops listening to the compass.
     */
    public void dispose() {
        for (int k = START_ORDER.length - 1; k >= 0; k--) {
            int i = START_ORDER[k];
            if (modules[i] != null) {
                modules[i].dispose();
                modules[i] = null;
            }
        }
        ResourceOwner.clear();
        RecordStore.release();
        if (compass != null) {
            ((android.hardware.SensorManager) application.getSystemService(android.content.Context.SENSOR_SERVICE))
                    .unregisterListener(compass);
            compass = null;
        }
        started = false;
    }

    /**
     * A key press that InputManager recorded for a script: it goes down now (setDebugLevel) and up
     * frames later (setDebugMode), as a real press would.
     */
    public void setDebugLevel(int keyCode) {
        app.flags.InputManager.pressAny(keyCode);
    }

    public void setDebugMode(int keyCode) {
        app.flags.InputManager.releaseAll(keyCode);
    }

    /** The record slot a full game save is written to (GameDataAction mode 0). */
    protected int gameArchiveRecordID;
    /** The record slot of the variables kept across saves (GameDataAction mode 2). */
    protected int superSystemVariatesRecordID;

    public int getGameArchiveRecordID() {
        return gameArchiveRecordID;
    }

    public int getSuperSystemVariatesRecordID() {
        return superSystemVariatesRecordID;
    }

    /** The web page panel over the game that a control shows its page in; null before attach. */
    public app.platform.WebPanel createWebViewHost() {
        return application == null ? null : application.getStageView();
    }

    /** The device's compass heading in degrees (0 to 359) from its orientation sensor; 0 until it reports. */
    private volatile short heading;
    private android.hardware.SensorEventListener compass;

    @SuppressWarnings("deprecation")
    public short getHeading() {
        if (compass == null && application != null) {
            compass = new android.hardware.SensorEventListener() {
                @Override
                public void onSensorChanged(android.hardware.SensorEvent event) {
                    heading = (short) ((int) event.values[0] % 360);
                }

                @Override
                public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
                }
            };
            android.hardware.SensorManager sensors = (android.hardware.SensorManager)
                    application.getSystemService(android.content.Context.SENSOR_SERVICE);
            android.hardware.Sensor sensor = sensors == null ? null
                    : sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ORIENTATION);
            if (sensor != null) {
                sensors.registerListener(compass, sensor, android.hardware.SensorManager.SENSOR_DELAY_UI);
            }
        }
        return heading;
    }

    // Screen host: the script's screens (app.device) by id; ConfigPacket opens 10, the picker.
    // Opening one leaves the game-run state, so the frame stops running the scene's units and with
    // them the event page that waits on the screen (its step returned 1); each frame updateScreen
    // steps the open screen until it calls resumeScript, which goes back to the given state, and
    // the page goes on from its next step.
    private final app.device.DisposablePanel[] screens = new app.device.DisposablePanel[16];
    private app.device.DisposablePanel openScreen;
    private final app.render.Renderer renderer = new app.render.Renderer();
    private Canvas2 screenCanvas;
    private boolean repaintRequested;

    /** The screen of that id, made on first use; null for an id that has no screen. */
    public app.device.DisposablePanel getScreen(int id) {
        if (screens[id] == null && id == 10) {
            screens[id] = new app.device.BindScreen();
        }
        return screens[id];
    }

    /** Shows the screen of that id: the engine is in the state of that id until resumeScript. */
    public void openScreen(int id) {
        openScreen = getScreen(id);
        goToState(id);
    }

    /** Closes the open screen and goes to state (1: the game runs, and the waiting page goes on). */
    public void resumeScript(int state) {
        openScreen = null;
        goToState(state);
    }

    /**
     * Steps the open screen in the frame being drawn, after the scene and before the forms; what
     * it draws through the renderer goes into canvas. The frame runs the scene's units only while
     * isInStateGameRun, so nothing of the scene moves on while a screen is open.
     */
    public void updateScreen(Canvas2 canvas) {
        if (openScreen == null) {
            return;
        }
        screenCanvas = canvas;
        renderer.setCanvas(canvas);
        openScreen.update();
        if (repaintRequested) {
            repaintRequested = false;
            canvas.flush();
        }
        renderer.setCanvas(null);
        screenCanvas = null;
    }

    /** The painter of the screens' progress bars. */
    public app.render.Renderer getRenderer() {
        return renderer;
    }

    /** The screen drew this frame: its drawing is sent out when its step ends. */
    public void repaint() {
        repaintRequested = true;
    }

    /** Sends out what the screen has drawn so far, before anything is drawn over it. */
    public void flush() {
        if (screenCanvas != null) {
            screenCanvas.flush();
        }
    }

    /** Puts the canvas back to plain drawing (opaque, alpha blending) for what draws next. */
    public void restore() {
        if (screenCanvas != null) {
            screenCanvas.setAlpha(255);
            screenCanvas.setBlendMode(0);
        }
    }

    /** While blocking, the game's touch and mouse input (the cursor helper's handlers) is off. */
    public void setBlocking(boolean blocking) {
        cursorHelper.touchHandler.setEnabled(!blocking);
        cursorHelper.mouseHandler.setEnabled(!blocking);
    }

    /** True while the engine does not run: before the game starts and after dispose. */
    public boolean isDisposed() {
        return !started;
    }
}
