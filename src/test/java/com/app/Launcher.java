/*
 * Runs the game as a JUnit test under Robolectric, started from main. It first copies the files of
 * the folder named by game.data and its record subfolder into the places the game reads at start,
 * then builds MainActivity and lets one second of frames run. Next it replays the comma-separated
 * steps of game.input and prints a report: window, stage, loaded game data, text, scene, and what
 * one more frame draws. Last, it copies the save records back into game.data. Data and records
 * must be in place before the activity is built, because the game reads them as it starts.
 */
package com.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;

import anim.sprite.TileMap;
import app.codec.UiControl;
import app.core2.Gdx;
import app.engine.GameEngine;
import app.form.ManagedForm;
import app.gl.GameScreen;
import app.item.GameDataLoader;
import app.render2.MapScene;

import com.badlogic.gdx.backends.android.AndroidGL;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game: MainActivity under Robolectric (the Android host), through onCreate and its
 * frames. Touches and keys come from the system property game.input, e.g.
 * "tap 400 240, key 4, wait 1000" (positions in screen pixels, Android key codes, waits in ms).
 * It prints what the game logs and what the host sees. The system property game.data names a
 * folder of one's own data files (a main.js, maps...), put into the game's data folder before the
 * start, where they are read before the shipped assets of those names; its folder record holds
 * the save records, put into the files dir before the start and written back after it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Runs this class's single test outside a build tool, prints the trace of each failure, and
     * exits with 0 on success and 1 otherwise, so a shell can check the outcome.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        // Sends the Android log calls the game makes to standard output, so its logs appear next
        // to the printed report.
        ShadowLog.stream = System.out;
        String folder = System.getProperty("game.data", "");
        // An unset game.data gives an empty path; when the path is not a readable folder,
        // listFiles returns null and is replaced by an empty array, so nothing is copied.
        File[] own = new File(folder).listFiles();
        for (File file : own == null ? new File[0] : own) {
            // Subfolders such as record are skipped here; only plain files become data files, each
            // written under its own name.
            if (file.isFile()) {
                DataFile.write(file.getName(), Files.readAllBytes(file.toPath()));
            }
        }
        File records = new File(RuntimeEnvironment.getApplication().getFilesDir(), "record");
        // Records are copied only when game.data is set; the same check gates the copy back at the
        // end.
        if (!folder.isEmpty()) {
            copyRecords(new File(folder, "record"), records, "put into the files dir");
        }
        // setup() takes the activity through create, start and resume, and frames(1000) then runs
        // the intro's first second in real time before anything is read from the window.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameTest.frames(1000);
        int flags = activity.getWindow().getAttributes().flags;
        System.out.println("window: fullscreen=" + ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0)
                + " orientation=" + orientation(activity.getRequestedOrientation()) + " stage view=" + view(activity).getWidth()
                + "x" + view(activity).getHeight() + " screen pixels");
        String input = System.getProperty("game.input", "");
        // Steps are split on commas and then on whitespace: "tap 400 240" gives p = [tap, 400,
        // 240]. An empty game.input splits into one empty step, whose p[0] is "" and which is
        // skipped.
        for (String step : input.split(",")) {
            String[] p = step.trim().split("\\s+");
            if (p[0].isEmpty()) {
                continue;
            } else if (p[0].equals("tap")) {
                touch(activity, MotionEvent.ACTION_DOWN, p);
                GameTest.frames(50);
                touch(activity, MotionEvent.ACTION_UP, p);
            } else if (p[0].equals("key")) {
                int code = Integer.parseInt(p[1]);
                // Key down and up are sent back to back, with no frames between them.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            } else if (p[0].equals("wait")) {
                GameTest.frames(Integer.parseInt(p[1]));
            } else {
                System.out.println("unknown input: " + step);
                // An unknown step skips both the 100 ms of frames and the input echo below.
                continue;
            }
            // Each known step gets 100 ms of frames, so the game reacts before the next step runs
            // and before the step is echoed.
            GameTest.frames(100);
            System.out.println("input: " + step.trim());
        }
        GameEngine engine = GameEngine.getInstance();
        // A non-null render thread is taken as the sign that GameScreen was created.
        System.out.println("stage: GameScreen created=" + (GameScreen.renderThread != null)
                + ", game started by the loader=" + engine.isInStateGameRun());
        GameDataLoader data = engine.getGameDataAddin();
        System.out.println("game data: tasks=" + data.getTaskDatas().length + " variables=" + data.getVariateDatas().length
                + " actors=" + data.getActorDatas().length + " skills=" + data.getSkillDatas().length
                + " equipment=" + data.getEquipments().length + " goods=" + data.getGoodsDatas().length
                + " items=" + data.getItemDatas().length + " events=" + data.getEventDatas().length
                + " parties=" + data.getPartyDatas().length);
        System.out.println("text 0 in " + engine.getLanguage() + ": " + engine.getText(0));
        System.out.println("frames reached the engine (after the intro): " + engine.frameCount);
        MapScene scenes = engine.getSceneAddin();
        System.out.println("scene: " + (scenes.getCurrentScene() == null ? "none" : scenes.getCurSceneId() + ", "
                + scenes.getSceneActorCount() + " units, view " + TileMap.getViewWidth() + "x" + TileMap.getViewHeight()));
        // The GL stand-in counts from the start: the last frame's drawing is what one more frame adds.
        AndroidGL gl = (AndroidGL) Gdx.gl;
        // The loop moves the host clock 1 ms at a time, without sleeping, and stops as soon as
        // frameCount changes, so the differences below cover the drawing done up to that one
        // frame.
        int calls = gl.drawCalls, vertices = gl.vertices, frame = engine.frameCount;
        while (engine.frameCount == frame) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        ManagedForm form = engine.getGameForm();
        System.out.println("shows: " + (gl.drawCalls - calls) + " draw calls, " + (gl.vertices - vertices) + " vertices, "
                + gl.textures.size() + " textures; form: " + (form == null ? "none" : form.getFormName() + texts(form)));
        if (!folder.isEmpty()) {
            // Copying back lets the next start with the same game.data continue from the saves
            // this run made.
            copyRecords(records, new File(folder, "record"), "kept in game.data for the next start");
        }
    }

    /** Copies the game's save records (the record store's files) from one folder to another. */
    private static void copyRecords(File from, File to, String what) throws IOException {
        // A missing source folder gives null and copies nothing; the target folder is created only
        // once there is a file to copy.
        File[] files = from.listFiles();
        for (File file : files == null ? new File[0] : files) {
            to.mkdirs();
            // An existing record of the same name is overwritten, and one line is printed per
            // copied file.
            Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("record " + file.getName() + ": " + what);
        }
    }

    /** The texts of a control's children, as name "text". */
    private static String texts(UiControl control) {
        StringBuilder texts = new StringBuilder();
        // Walks the controls depth first. A child with null text adds nothing itself, but its
        // children are still searched; a child named ok with text OK adds ` ok "OK"`.
        for (UiControl child : control.getControls() == null ? new ArrayList<UiControl>() : control.getControls()) {
            texts.append(child.getText() == null ? "" : " " + child.getName() + " \"" + child.getText() + "\"").append(texts(child));
        }
        return texts.toString();
    }

    private static void touch(Activity activity, int action, String[] p) {
        View view = view(activity);
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state is 0. The coordinates are used as
        // they are, in the view's pixels. The event is recycled after dispatch because obtain
        // takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(p[1]), Float.parseFloat(p[2]), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static View view(Activity activity) {
        // The first child of the window's content frame; it is used for touch dispatch and for the
        // reported stage view size.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String orientation(int value) {
        // Values other than landscape and portrait are printed as numbers, for example -1 for
        // unspecified.
        return value == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "landscape"
                : value == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? "portrait" : String.valueOf(value);
    }
}
