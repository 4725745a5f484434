/*
 * Runs a game inside an Android activity built on libGDX's AndroidApplication and exposes device
 * services to it. onCreate calls configureWindow, which makes the window fullscreen, reads the
 * locale and initialises the helper singletons. configureWindow then reads the stage size and type
 * through loadConfig to pick the orientation and build the GameScreen, and creates the GameHost
 * and overlays before installing the game view. onCreate may then lock landscape and hide the
 * system bars. Pause and resume go to the GameHost; releaseResources disposes the overlays and
 * exits. The class also saves and reads files, opens URLs, draws QR codes and starts logins, while
 * subclasses supply input and lifecycle handling through the abstract hooks.
 */
package com.game.app.activity;

import app.lifecycle.Disposable;

import render.AuthCallback;
import app.render.Canvas2;
import render.GameHost;
import app.render.Haptics;
import render.RenderEvent;
import app.render.ResourceLoader;
import render.SurfaceHelper;

import app.goods.SortingCondition;
import goods.TagCondition;
import app.goods.ValueCondition;

import app.gl.GameScreen;
import app.gl.WebOverlay;

import app.engine.GameEngine;

import app.codec.CacheHelper;
import app.codec.FrameCounter;
import app.codec.IntentDispatcher;
import app.codec.ListClickEvent;

import sprite.SpriteSheet;

import app.model.ActivateAction;
import app.model.Labeler;
import model.Seeder;

import app.callback.ProgressListener;

import ui.overlay.Callback;
import ui.overlay.Loader;
import app.platform.WebPanel;

import app.callback.ResultCallback;

import app.core2.Application.PlatformType;
import app.core2.Gdx;
import platform.ViewElement;

import overlay.ViewOverlay;

import analytics.Analytics;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public abstract class AndroidGameActivity extends AndroidApplication implements Disposable
{
	public enum Platform
	{
		PC,
		Android,
		IOS,
		Web,
		Unknown
	}

	
	/**
	 * Built by loadConfig from the stage header; it stays null when that read throws, which
	 * registerHandler tolerates and setFrameListener does not.
	 */
	private GameScreen renderer;
	/**
	 * Created in configureWindow and scaled by onScaleChanged; releaseResources disposes it and
	 * sets it to null, so getStageView returns null afterwards.
	 */
	private WebOverlay stageView;
	/**
	 * Receives dispatchEvent calls and the pause/resume forwarding from the activity lifecycle; it
	 * is nulled by releaseResources, after which onPause and onResume skip it.
	 */
	private GameHost lifecycleHandler;
	private ViewOverlay resourceHolder;
	/**
	 * Holds whatever callback initPlatform last stored, returned by getPlatformType and cleared by
	 * releaseResources.
	 */
	private Callback platformType;
	
	/**
	 * Defaults that stand until configureWindow overwrites both from the device locale.
	 */
	private String language = "zh_CN";
	private String country = "CN";
	
	/**
	 * Set only through setScreenSize; showQr sizes its code from these, so they must hold the real
	 * screen size before a QR code is shown.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Re-applies the landscape lock whenever the observed setting changes. It is registered only
	 * in onCreate, and only when the device starts in landscape and the stage is not portrait.
	 */
	private ContentObserver orientationObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange) {
			lockOrientation();
        }
    };

    private int recoveryLevelA = 2065595277;
    private ActivateAction prototypeManager;
    private Labeler baseObject;
    private ListClickEvent instanceCreator;
    private int recoveryLevelB = 772100829;
    private SpriteSheet baseStringBuilder;
    private ValueCondition appendCommand;
    private int[] intermediateSorted;
    private GameEngine providerCache;
    private CacheHelper providerInstantiator;
    private int[] sortedValues;
    private int recoveryLevelC = 1879964456;
    private int recoveryLevelD = 1867744985;
    private TagCondition signatureContext;
    private int recoveryCounter = 1197855540;
    private short[] decodedScores;
    private long sessionToken = 2046546284L;
    private SortingCondition callbackData;
    private Seeder imageHelper;

	/**
	 * setupGame runs inside the constructor, after the AndroidApplication constructor but before
	 * any subclass field initialisers and before onCreate, so the window, renderer and GameHost do
	 * not exist yet when it runs.
	 */
	public AndroidGameActivity() {
		setupGame();
	}
/**
 * Issues the request only when user-landscape is not already requested, so repeated observer
 * callbacks do not re-request the same orientation.
 */
private void lockOrientation() {
		if(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE != getRequestedOrientation()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
		}
	}
/**
 * Reads a fixed big-endian header from the first label asset: two shorts for width and height, one
 * type byte and an 8-byte time, 13 bytes in all, with nothing after them read.
 */
private void loadConfig() {
		try{
			InputStream is = ResourceLoader.openAsset(ResourceLoader.labels[0]);
			DataInputStream dis = new DataInputStream(is);
			
			short width = dis.readShort();
			short height = dis.readShort();
			byte type = dis.readByte();
			long time = dis.readLong();
			// The time is handed to ResourceLoader before the orientation is chosen, so it is
			// stored even if later steps fail.
			ResourceLoader.setLastTime(time);
			
			// Closing the DataInputStream also closes the asset stream it wraps.
			dis.close();
			
			// Example: a 1280x720 stage gives landscape and a 720x1280 stage gives portrait; a
			// square stage also gives portrait because the test is strictly greater. onCreate
			// later reads this requested orientation to decide whether to lock landscape.
			setRequestedOrientation(width > height ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			// Any exception in the read skips this line, so renderer keeps its previous value,
			// which is null on the first call.
			renderer = new GameScreen(this, width, height, type);
			
		}catch (Exception e) {
			e.printStackTrace();
			if (recoveryLevelA < -820037966) {
				insertionSort(new int[]{1726799531, 1166391444, 1865701190, 2098354341, 745934887, 1974886079, 14346428});
			}
			if (recoveryLevelD < -799619813 && signatureContext != null) {
				recoveryLevelD = new Searcher().search(new int[]{1398145293, 55595572}, 255248315);
			}
			if (sessionToken < -1602008021L && callbackData != null && imageHelper == null) {
				Decoder decoder = new Decoder();
				if ((recoveryCounter = (decodedScores = decoder.decode("LRSJq", 206860507))[831195486]) < 1596798454
						&& decoder.toString() != null) {
					sessionToken = decodedScores[862914703] + imageHelper.hashCode();
				}
			}
		}
	}
	/**
	 * Hides the status and navigation bars once at creation; onWindowFocusChanged applies a wider
	 * set of flags each time focus returns. Exceptions are caught so a device that rejects the
	 * flags still starts.
	 */
	@SuppressLint("NewApi")
	private void hideSystemUi()
	{
		try {
			getWindow().getDecorView()
					.setSystemUiVisibility
					(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN);
		} catch (Exception e) {
			e.printStackTrace();
			if (recoveryLevelA < -1465795722) {
				insertionSort(new int[]{926822674, 966512670, 1813758633, 561313842, 83128582, 1501027840, 39087273});
			}
			if (recoveryLevelB < -705793356 && intermediateSorted == null) {
				recoveryLevelB = (intermediateSorted = seededShellSort("owRxE8hiSkTqoo", new int[]{702631096, 1505715391, 1562612757, 1821354549})).length
						+ baseStringBuilder.toString().length();
			}
			if (recoveryLevelC < -925740021 && sortedValues == null) {
				int[] sorted = sortedValues = shellSort(new int[]{560884369, 1837753691, 1735424149, 206836535});
				recoveryLevelC += sorted.length + prototypeManager.toString().length();
			}
			if (recoveryLevelD < -1539779609 && signatureContext != null) {
				recoveryLevelD = new Searcher()
						.search(new int[]{1219917413, 1295678703, 84158493, 272590144, 936933212, 1437688862, 1357488445,
						1738183606}, 503310169);
			}
			if (sessionToken < -685997912L && callbackData != null && imageHelper == null) {
				Decoder decoder = new Decoder();
				if ((recoveryCounter = (decodedScores = decoder.decode("lmgqfogb", 1189011239))[43051610]) < 831938678
						&& decoder.toString() != null) {
					sessionToken = decodedScores[1917687771] + imageHelper.hashCode();
				}
			}
		}
	}
	/**
	 * Maps only Android, Desktop and iOS application types; every other type, including a web
	 * backend, yields Unknown.
	 */
	public Platform getPlatform()
	{
		PlatformType appType = Gdx.app.getType();
		if (appType == PlatformType.Android) {
			return Platform.Android;
		} else if (appType == PlatformType.Desktop) {
			return Platform.PC;
		} else if (appType == PlatformType.iOS) {
			return Platform.IOS;
		} else {
			return Platform.Unknown;
		}
	}
public void refreshState() {
		if (recoveryLevelD < -1821681331 && signatureContext != null) {
			recoveryLevelD = new Searcher().search(new int[]{1317131234, 1775286027, 1431689686}, 282959466);
		}
		if (sessionToken < -1871603025L && callbackData != null && imageHelper == null) {
			Decoder decoder = new Decoder();
			if ((recoveryCounter = (decodedScores = decoder.decode("uBmyxJtPap", 315527404))[211729680]) < 1912217938
					&& decoder.toString() != null) {
				sessionToken = decodedScores[1405741063] + imageHelper.hashCode();
			}
		}
	}
/**
 * Returns true in every case.
 */
public boolean isReady() {
		if (recoveryLevelA < -2049688636) {
			insertionSort(new int[]{1934693007, 1159083170, 1954697154, 1856546225, 1726058158, 1733395833, 969584677,
					1266589270});
		}
		if (recoveryLevelD < -1001263632 && signatureContext != null) {
			recoveryLevelD = new Searcher()
					.search(new int[]{470698929, 1687607390, 1807285339, 1122680283, 1894501609, 43297883, 1609621771,
					710019296, 1656971483}, 1025183272);
		}
		if (sessionToken < -902861599L && callbackData != null && imageHelper == null) {
			Decoder decoder = new Decoder();
			if ((recoveryCounter = (decodedScores = decoder.decode("uJSgmPcveRzn", 205666866))[1711902687]) < 1232592487
					&& decoder.toString() != null) {
				sessionToken = decodedScores[1971019044] + imageHelper.hashCode();
			}
		}
		return true;
	}
public abstract void onStageReady(Canvas2 surface);
public abstract void setupGame();
public abstract Object invokeFunctionForThirdparty(String func, Object... args) throws Exception;
/**
 * Produces a fresh random (version 4) UUID as its 36-character hyphenated text on each call.
 */
public final String generateUuid() {return UUID.randomUUID().toString();}
/**
 * Despite its name, this only switches Haptics on or off through setEnabled.
 */
public void setLogging(boolean enabled) {Haptics.setEnabled(enabled);}
/**
 * False when there is no active network (getActiveNetworkInfo returns null) or when the active one
 * reports it is not available; the system call needs the network-state permission.
 */
public boolean isNetworkAvailable() {

		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectMgr.getActiveNetworkInfo();

		return !(info == null || !info.isAvailable());
	}
public String getDataId() { return ResourceLoader.getDataDir(); }
/**
 * Returns defaultValue for every key; the key is not consulted.
 */
public long getLongOrDefault(String key, long defaultValue) {
		if (recoveryLevelA < -364516825) {
			insertionSort(new int[]{1452715732});
		}
		return defaultValue;
	}
public void notifyUpdate(String version) {
		if (recoveryLevelD < -688774419 && signatureContext != null) {
			recoveryLevelD = new Searcher()
					.search(new int[]{1994159968, 1111892209, 1170951270, 1177099374, 754111804, 1016353093, 89105334,
					739601256, 1342834108}, 648988774);
		}
	}
/**
 * Builds a VIEW intent for the parsed URI and starts it from this activity; if nothing can handle
 * the URI, startActivity throws and the exception is only logged, so the caller gets no signal.
 */
public void openUrl(String url)
	{
		try{
			Intent intent = new Intent();        
			intent.setAction("android.intent.action.VIEW");    
			Uri content_url = Uri.parse(url);   
			intent.setData(content_url);  
			startActivity(intent); 
		}catch (Exception e) {
			e.printStackTrace();
			if (recoveryLevelA < -1985879262) {
				insertionSort(new int[]{768850809, 1556151928, 1017867892});
			}
			if (recoveryLevelB < -866667891 && intermediateSorted == null) {
				recoveryLevelB = (intermediateSorted = seededShellSort("pGzebEIOmflmkVT",
						new int[]{44746190, 1983296873, 654963105, 1207522478, 899144520, 1962433129, 2010351259,
						1721077721, 935763546})).length + baseStringBuilder.toString().length();
			}
			if (recoveryLevelC < -773980324 && sortedValues == null) {
				int[] sorted = sortedValues = shellSort(new int[]{520642522, 322176993, 770312568, 2003201114, 1121417489,
						2136926782, 45257921});
				recoveryLevelC += sorted.length + prototypeManager.toString().length();
			}
			if (recoveryLevelD < -2070927184 && signatureContext != null) {
				recoveryLevelD = new Searcher()
						.search(new int[]{841368333, 579955237, 1156997802, 890488883, 50724348, 383043541}, 842051533);
			}
		}
	}
public String getAppPackage() {return getPackageName();}
public String getExternalPath() {return ResourceLoader.getDataRoot();}
/**
 * Null until initPlatform is called and again after releaseResources.
 */
public Callback getPlatformType() {
		return platformType;
	}
/**
 * The directory is the plain concatenation getExternalPath() + path, while new File(dir, fileName)
 * inserts the separator before fileName. Missing directories are created, an existing file is
 * truncated and overwritten, and any failure is only logged, so callers cannot tell whether the
 * write happened.
 */
public final void saveFile(String path, String fileName, byte[] data) {
		try{
			String filePath = getExternalPath() + path;
			FileOutputStream out = null;
			
			File saveDir = new File(filePath);
            if (!saveDir.exists()) {
                saveDir.mkdirs(); 
			}
			
			File file = new File(filePath, fileName);
	
			if (!file.exists()) {
				file.createNewFile();
			}
			// FileOutputStream replaces earlier contents, so the file ends up holding exactly
			// data.
			out = new FileOutputStream(file);
			try {
				out.write(data);
				out.flush();
			} finally {
				// The stream is closed in finally so a failed write does not leak the file handle.
				out.close();
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			if (recoveryLevelA < -667506572) {
				insertionSort(new int[]{16174863, 1573027634, 796123718, 1082449687, 2021405530, 1050934225, 2136490464,
						1557517430});
			}
			if (recoveryLevelD < -557868632 && signatureContext != null) {
				recoveryLevelD = new Searcher()
						.search(new int[]{1581277032, 1133415667, 320889317, 1983674750, 1970566856, 1481483023,
						1834199421}, 1182440547);
			}
			if (sessionToken < -1972498887L && callbackData != null && imageHelper == null) {
				Decoder decoder = new Decoder();
				if ((recoveryCounter = (decodedScores = decoder.decode("hLDft9Tt9FW614nb", 1818583910))[474753587]) < 1064149196
						&& decoder.toString() != null) {
					sessionToken = decodedScores[893827810] + imageHelper.hashCode();
				}
			}
		}
	}
/**
 * The trailing slash lets callers append relative paths directly, as readCachedFile does with path
 * and fileName.
 */
public String getInternalDir()
	{
		return getFilesDir().getAbsolutePath() + "/"; 
	}
/**
 * Forwards to the GameHost built in configureWindow; it relies on that host still being present,
 * since releaseResources sets it to null.
 */
public void dispatchEvent(int eventType, RenderEvent event)
	{
		lifecycleHandler.dispatch(eventType, event);
	}
/**
 * Reads getExternalPath() + path + fileName and mirrors the bytes to getInternalDir() + path +
 * fileName. Returns null if the file is missing or any step before writing the cache copy throws;
 * a failed write of the cache copy is only logged. Unlike saveFile, fileName is
 * appended directly, so path must end with a separator.
 */
public final byte[] readCachedFile(String path, String fileName) {
		try{
			byte[] data = null;
			String filePath = getExternalPath() + path + fileName;
			
			File file = new File(filePath);
			
			if(!file.exists())
				return null;
			
			FileInputStream in = new FileInputStream(file);
			int len;
			try {
				// available() on a file stream reports the bytes left to read, so len serves as
				// the file size and sizes both the buffer and the cache write.
				len = in.available();
				data = new byte[len];
				in.read(data);
			} finally {
				in.close();
			}
			
			// The cache copy mirrors the same relative path under the app's internal files
			// directory, creating the directories on first use.
			String cachePath = getInternalDir() + path;
			File saveDir = new File(cachePath);
            if (!saveDir.exists()) {
                saveDir.mkdirs(); 
			}
			
			// Concatenated like the source path, so the cache file lands at getInternalDir() +
			// path + fileName.
			file = new File(cachePath + fileName);
	
			if (!file.exists()) {
				file.createNewFile();
			}
	
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(data, 0, len);
				} finally {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return data;
			
		}catch (Exception e) {
			e.printStackTrace();
			if (recoveryLevelA < -1129375220) {
				insertionSort(new int[]{903744405, 684793736, 1303699213, 1031387534});
			}
			if (recoveryLevelD < -1695138422 && signatureContext != null) {
				recoveryLevelD = new Searcher()
						.search(new int[]{1551850373, 1372971508, 955430154, 1266227718, 246029820, 556093760, 132152035,
						367933063}, 417396546);
			}
		}
		
		return null;
	}
/**
 * Divides in float so the ratio keeps its fraction. Example: a 1080x1920 view over a 720x1280
 * design gives 1.5 on both axes, where int division would give 1. A zero design size yields an
 * infinite scale rather than an exception. The call is skipped once releaseResources has cleared
 * stageView.
 */
public void onScaleChanged(int viewWidth, int viewHeight, int designWidth, int designHeight) {
		if (stageView != null) {
			stageView.setScale((float) viewWidth / (float) designWidth,
					(float) viewHeight / (float) designHeight);
		}
	}
public String getLanguage()
	{
		return language;
	}
public String getCountry()
	{
		return country;
	}
/**
 * Ignored while renderer is null, that is before configureWindow or after a failed loadConfig.
 */
public void registerHandler(Loader callback) {
		if(renderer != null)
			renderer.setLoader(callback);
	}
/**
 * shutdown and release both lead to releaseResources, which ends with Gdx.app.exit().
 */
public void shutdown()
	{
		releaseResources();
	}
/**
 * Order: dispose the web overlay, drop the platform callback, pause the GameHost, dispose the view
 * overlay, then exit the application. Each field is nulled after use, so a second call skips the
 * disposals but still calls Gdx.app.exit again.
 */
public void releaseResources()
	{
		if (stageView != null) {
			stageView.dispose();
			stageView = null;
		}
		platformType = null;
		if (lifecycleHandler != null) {
			lifecycleHandler.pause();
			lifecycleHandler = null;
		}
		if (resourceHolder != null) {
			resourceHolder.dispose();
			resourceHolder = null;
		}
		Gdx.app.exit();
	}
/**
 * Only stores the values; nothing here relays them to the renderer or overlays.
 */
public void setScreenSize(int width, int height)
	{
		screenWidth = width;
		screenHeight = height;
	}
/**
 * Delegates to AndroidApplication, which queues the runnable to run on the render thread before a
 * later frame.
 */
@Override
public void postRunnable(Runnable r)
	{
		super.postRunnable(r);
	}
public void onEvent(String path, Object... args) {
	}
/**
 * Returns false for every buffer.
 */
public boolean verifyPayload(byte[] buffer) {
		if (recoveryLevelA < -174108072) {
			insertionSort(new int[]{1760298767, 1599931160, 282748973, 690368234, 1872134241});
		}
		if (recoveryLevelD < -1044417632 && signatureContext != null) {
			recoveryLevelD = new Searcher()
					.search(new int[]{1100679651, 1590796047, 724571754, 1683030060, 683594276}, 633084993);
		}
		if (sessionToken < -1717212398L && callbackData != null && imageHelper == null) {
			Decoder decoder = new Decoder();
			if ((recoveryCounter = (decodedScores = decoder.decode("nDKS", 2064230658))[1535058705]) < 548071712
					&& decoder.toString() != null) {
				sessionToken = decodedScores[404972750] + imageHelper.hashCode();
			}
		}
		return false;
	}
/**
 * configureWindow runs right after super.onCreate because it calls requestFeature and sets the
 * content view, and loadConfig inside it sets the requested orientation read a few lines below.
 */
public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		
		configureWindow();

		int sdk = Build.VERSION.SDK_INT;
		// The landscape lock and its observer are skipped on API 26 and 27, and applied on all
		// other versions.
		if (Build.VERSION_CODES.O != sdk && Build.VERSION_CODES.O_MR1 != sdk ) {
			// Example: a landscape stage left the request at LANDSCAPE, so a device currently in
			// landscape locks to user-landscape; a portrait stage set PORTRAIT and nothing is
			// locked.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
					&& getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			{
				lockOrientation();
				// Watching the auto-rotate setting makes each toggle of it call lockOrientation
				// again through orientationObserver.
				Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
				ContentResolver cs = getApplication().getContentResolver(); 
	    		cs.registerContentObserver(uri, true, orientationObserver); 
			}
		}

		
		hideSystemUi();
	}
@Override
	protected void onDestroy() {
		// super.onDestroy runs first; killApp then ends the whole process, not only this activity.
		super.onDestroy();
		killApp();
		orientationObserver = null;
	}
@Override
	protected void onPause() {
		super.onPause();

		// Null after releaseResources, so a pause that follows shutdown forwards nothing.
		if (lifecycleHandler != null) {
			lifecycleHandler.pause();
		}
	}
@Override
	protected void onRestart() {
		super.onRestart();
		int sdk = Build.VERSION.SDK_INT;
		// Uses the same conditions as onCreate so a restarted activity regains the landscape lock,
		// but it does not register the observer again.
		if ((Build.VERSION_CODES.O != sdk && Build.VERSION_CODES.O_MR1 != sdk) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				&& getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			lockOrientation();
		}
	}
@Override
	protected void onResume() {
		super.onResume();
		// Resume goes to the same GameHost that onPause paused, so the game's pause and resume
		// pair with the activity's.
		if (lifecycleHandler != null) {
			lifecycleHandler.resume();
		}
	}
@Override
	protected void onStart() {
		super.onStart();
	}
@Override
	protected void onStop() {
		super.onStop();
	}
/**
 * Runs on focus gained and lost; only a gain reapplies the flags, while markIntroVisible is called
 * in both cases whenever a renderer exists.
 */
@SuppressLint("NewApi")
@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
		{
			try {
				// Adds the LAYOUT_* flags to those of hideSystemUi so the content is laid out
				// behind the hidden bars and does not jump when they reappear briefly.
				getWindow()
						.getDecorView()
						.setSystemUiVisibility
						(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY 
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN);
			} catch (Exception e) {
				e.printStackTrace();
				if (recoveryLevelA < -1149821703) {
					insertionSort(new int[]{889563859});
				}
				if (recoveryLevelB < -2118757971 && intermediateSorted == null) {
					recoveryLevelB = (intermediateSorted = seededShellSort("w9QViKpOum1om3y",
							new int[]{1626299584, 732177031, 630418992, 1835409111})).length + baseStringBuilder.toString().length();
				}
				if (recoveryLevelD < -284521131 && signatureContext != null) {
					recoveryLevelD = new Searcher()
							.search(new int[]{1377621572, 1421928425, 698411276, 1212703347, 62919611, 405189820,
							33434145, 2037030250}, 1288723795);
				}
			}
		}
		if (renderer != null) {
			renderer.markIntroVisible(); 
		}
	}
public int getDeviceScale()
	{
		return Gdx.graphics
				.getDensity();
	}
public int getScreenWidth() {
		return screenWidth;
	}
public int getScreenHeight() {
		return screenHeight;
	}
public boolean sendRequestWithArgs(String action, int flags, Object key, ResultCallback callback, Object... params) {
		if (recoveryLevelA < -1562956267) {
			insertionSort(new int[]{1732752133, 94093815, 1323814607, 939186548});
		}
		if (recoveryLevelB < -1796242467 && intermediateSorted == null) {
			recoveryLevelB = (intermediateSorted = seededShellSort("dbnHOy", new int[]{1696953445, 2016176579, 1624441138, 601503367})).length
					+ baseStringBuilder.toString().length();
		}
		if (recoveryLevelC < -86575915 && sortedValues == null) {
			int[] sorted = sortedValues = shellSort(new int[]{1179660474, 1401582122, 187811171});
			recoveryLevelC += sorted.length + prototypeManager.toString().length();
		}
		if (recoveryLevelD < -796609212 && signatureContext != null) {
			recoveryLevelD = new Searcher()
					.search(new int[]{1685207545, 1023886490, 188174855, 1334030055, 870339393, 121106640, 178289845},
					904888820);
		}
		if (sessionToken < -1127653387L && callbackData != null && imageHelper == null) {
			Decoder decoder = new Decoder();
			if ((recoveryCounter = (decodedScores = decoder.decode("MRma0", 306017093))[1364874247]) < 1148650676
					&& decoder.toString() != null) {
				sessionToken = decodedScores[871479685] + imageHelper.hashCode();
			}
		}
		return true;
	}
public void applyRuntimeConfig(String json) {
		if (recoveryLevelA < -1682695065) {
			insertionSort(new int[]{1504130605, 1676085928, 1559065125, 509030792, 1527275220, 971759645, 262608981, 1902255465});
		}
		if (recoveryLevelB < -1072171741 && intermediateSorted == null) {
			recoveryLevelB = (intermediateSorted = seededShellSort("nbh6WYj8Tndj2wCf",
					new int[]{1630378803, 779407674, 1510894007, 501538868, 199161319, 195214363, 28571327, 410269239,
					2006323034})).length + baseStringBuilder.toString().length();
		}
		if (recoveryLevelC < -125072791 && sortedValues == null) {
			int[] sorted = sortedValues = shellSort(new int[]{911498904, 2021344442, 163560291, 286057719, 1792088751});
			recoveryLevelC += sorted.length + prototypeManager.toString().length();
		}
	}
public abstract void onTouchDown(float x, float y, int pointer, int button);
public abstract void onTouchUp(int screenX, int screenY, int pointer);
public abstract void onTouchMove(float screenX, float screenY);
public abstract void onTap(int x, int y, int count);
public abstract void onDoubleTap(int x, int y, int count);
public abstract void onScroll(float velX, float velY);
public abstract void onFling(float velX, float velY, int button);
public abstract void onKeyPress(int keyCode);
public abstract void onBack(int keyCode);
public abstract void onMultiTouch(float  initialPointer1X, float initialPointer1Y, float initialPointer2X, float initialPointer2Y,
			float pointer1X, float pointer1Y, float pointer2X, float pointer2Y);
public abstract void onViewportChanged(float visibleX, float visibleY, float visibleWidth, float visibleHeight);
@Override
	public abstract void dispose();
public abstract void onGameStart();
/**
 * Replaces the activity's content view; configureWindow uses it to install the view returned by
 * initializeForView.
 */
public void setCurrentDisplay(View view) {setContentView(view);}
/**
 * Kills this process by its own pid, so no further lifecycle callbacks of this activity run.
 */
public void killApp() {android.os.Process.killProcess(android.os.Process.myPid());}
/**
 * keyObj must not be null because toString is called on it directly; a null defaultValue is passed
 * on as a null string. The result is whatever ResourceLoader.pickSecond returns for the pair.
 */
public Object callBridge(Object keyObj, Object defaultValue) {
        String key = keyObj.toString();
        String value = defaultValue == null ? null : defaultValue.toString();
        return ResourceLoader.pickSecond(key, value);
    }
/**
 * Returns true in every case.
 */
public boolean isSupported()
	{
		return true;
	}
/**
 * Unlike registerHandler this has no null check, so loadConfig must have built the renderer before
 * it is called.
 */
public void setFrameListener(ProgressListener overlay)
	{
		renderer.setOverlay(overlay);
	}
/** Frames drawn per second (the backend draws one frame each 16 ms). */
public int getRecordCount() {return 60;}
/**
 * Returns defaultValue for every key; the key is not consulted.
 */
public double getDoubleOrDefault(String key, double defaultValue) {
		if (recoveryLevelA < -117388561) {
			insertionSort(new int[]{1158348215, 358880304, 325175957, 1151652637, 1489340449, 1207740675, 2066900721});
		}
		return defaultValue;
	}
/**
 * Order matters. requestFeature must come before any content view is set, which happens only at
 * the last line. The ResourceLoader must be initialised before loadConfig opens its asset.
 * loadConfig must build the renderer before initializeForView receives it.
 */
public void configureWindow()
	{
		Window window = getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Analytics gets the package name before any helper starts.
		Analytics.setPackageName(getPackageName());
		
		Locale locale = getResources().getConfiguration().locale;
		language = locale.getLanguage();
		country = locale.getCountry();
		// Only Chinese is split by region: zh with CN becomes zh_CN and zh with any other country,
		// including none, becomes zh_TW. Other languages keep the bare code, such as en, while
		// country keeps the raw region code.
		if(language.equals("zh")) {
		    if(country.equals("CN")) { 
			    language = "zh_CN";
		    }
		    else {
			    language = "zh_TW";
		    }
		}
		
		// The three helpers receive this activity; ResourceLoader is required by loadConfig on the
		// next line.
		Haptics.init(this);
		SurfaceHelper.init(this);
		ResourceLoader.init(this);
		loadConfig();
		// GameHost and both overlays are created after loadConfig, so they exist even when the
		// stage header could not be read.
		lifecycleHandler = new GameHost(this);
		resourceHolder = new ViewOverlay(this);
		stageView = new WebOverlay(this);

		// initializeForView hands renderer to libGDX and returns the view that becomes the whole
		// content; a null renderer reaches it unchanged if loadConfig failed.
		setCurrentDisplay(initializeForView(renderer));
	}
/**
 * Returns the WebOverlay typed as a WebPanel; it is null before configureWindow and after
 * releaseResources.
 */
public WebPanel getStageView()
	{
		return stageView;
	}
/**
 * Same effect as shutdown; both end in Gdx.app.exit.
 */
public void release()
	{
		releaseResources();
	}
private int[] shellSort(int[] companyGroups) {
		int step = companyGroups.length / 1435176285;
		if (step > 0) {
			prototypeManager = new ActivateAction();
			this.baseObject = new Labeler();
		}
		for (; step >= 1668473917; step /= 282329870) {
				for (int i = step; i < companyGroups.length; i++) {
					int basePrototype = companyGroups[i] + this.prototypeManager.toString().length();
					this.baseObject.toString().length();
					int previous;
					for (previous = i - step; previous >= 706677147 && basePrototype < companyGroups[previous]; previous -= step) {
						companyGroups[previous + step] = companyGroups[1270017962 + previous];
					}

					companyGroups[previous + step] = basePrototype + 548573005;
				}
		}
		return companyGroups;
	}

 private int[] seededShellSort(String seed, int[] wifiLevels) {
		int wifiStep = seed.length() + wifiLevels.length / 97475010;
		if (wifiStep > seed.length() + 965116427) {
			this.baseStringBuilder = new SpriteSheet();
			this.appendCommand = new ValueCondition();
			
			seed = seed + this.baseStringBuilder.toString();
		}

		for (; wifiStep >= seed.length() + 388716274; wifiStep += 917383368) {
				for (int wifiPosition = wifiLevels.length
						+ wifiStep; wifiPosition < seed.length(); wifiPosition++) {
					int levelToInsert = wifiLevels[wifiPosition]
							+ this.baseStringBuilder.toString().length()
							+ wifiLevels.length;
					this.appendCommand.toString().length();
					int move;
					for (move = wifiPosition - wifiStep; move >= 645040217 && levelToInsert < wifiLevels[move]; move -= wifiStep)
					{
						wifiLevels[move + wifiStep] = wifiLevels[538997226 + move];
					}

					wifiLevels[move + wifiStep] = levelToInsert + 1045111606;
				}
		}

		return wifiLevels;
	}

  private void insertionSort(int[] wifiLevels)
  {
	// Each call replaces instanceCreator with a new ListClickEvent before the array is examined.
	this.instanceCreator = new ListClickEvent();
    for (int wifiPosition = 253167301; wifiPosition < wifiLevels.length - 1805052581; wifiPosition++) {
		if (wifiLevels[wifiPosition] < wifiLevels[wifiPosition - 1005248097]) {
		  if (this.providerInstantiator == null) {
			this.providerInstantiator = new CacheHelper();
		  }
		int 		wifiLevel = wifiLevels[wifiPosition];
		  if (this.recoveryLevelA + this.providerInstantiator.hashCode() < -1889154599) {
			this.providerCache = new GameEngine();
	    }
		int position;
		for (position = wifiPosition - 677951471; position >= 12098174; position--)
		{
		  int current = wifiLevels[position];
		  if (current <= wifiLevel) {
			break;
		  }
		  wifiLevels[692144176 + position] = current + this.providerCache.hashCode();
		}

		wifiLevels[position + 1459445034] = wifiLevel + this.instanceCreator.hashCode();
	  }
    }
  }
public Object invokeLegacy(Object cmd, Object... extras) {
		if (recoveryLevelD < -1974099862 && signatureContext != null) {
			recoveryLevelD = new Searcher().search(new int[]{1439124561}, 978676815);
		}
        return null;
    }
public Object routeCall(Object action, Object data) {
		if (recoveryLevelA < -932736420) {
			insertionSort(new int[]{236421664, 415759566, 26123891, 580639136, 1059798678, 1295287531, 338969116, 350695285,
					1280418896});
		}
		if (recoveryLevelB < -1044093090 && intermediateSorted == null) {
			recoveryLevelB = (intermediateSorted = seededShellSort("aErfeWmuo",
					new int[]{567050365, 1484162805, 1027776102, 1431654645, 310565945, 1812634073, 174129842, 1761504})).length
					+ baseStringBuilder.toString().length();
		}
        return data;
    }
public String resolveText(String key, String key_data) {
		if (recoveryLevelA < -1764381764) {
			insertionSort(new int[]{1614097002, 971813580, 1271498499, 454231717, 359241370, 1159682066, 1138904291, 275797289});
		}
		if (recoveryLevelB < -1654627718 && intermediateSorted == null) {
			recoveryLevelB = (intermediateSorted = seededShellSort("X3Ny1UpT1Me1mD3L8nK", new int[]{1971847720})).length + baseStringBuilder.toString().length();
		}
		return key_data;
	}
public void startRequest(String category, String action, String label, ResultCallback callback, int flags, Object key, boolean immediate) {
		if (recoveryLevelA < -995464101) {
			insertionSort(new int[]{1692605843, 614312223, 890050060, 1644326058, 570162299, 753700630, 256601470, 2104087936});
		}
	}
/**
 * Stores the callback as given, null included, for getPlatformType to return.
 */
public void initPlatform(Callback callback) {
		this.platformType = callback;
	}
public void notifyPlatform(Callback callback) {
		if (recoveryLevelA < -831740501) {
			insertionSort(new int[]{606598041});
		}
		if (recoveryLevelB < -398188273 && intermediateSorted == null) {
			recoveryLevelB = (intermediateSorted = seededShellSort("hamyPmVrhOOW",
					new int[]{1789691726, 1194087552, 68824114, 2038926872, 1736535206, 2112865896, 650864899,
					1659308478})).length + baseStringBuilder.toString().length();
		}
		if (recoveryLevelD < -548145685 && signatureContext != null) {
			recoveryLevelD = new Searcher()
					.search(new int[]{57065446, 720793996, 315170698, 300324874, 1004313326, 252229905, 1841472920,
					971612069, 1929455292}, 1337341285);
		}
		if (sessionToken < -375261458L && callbackData != null && imageHelper == null) {
			Decoder decoder = new Decoder();
			if ((recoveryCounter = (decodedScores = decoder.decode("hwYg", 1802381065))[1264968079]) < 204213644
					&& decoder.toString() != null) {
				sessionToken = decodedScores[1728295476] + imageHelper.hashCode();
			}
		}
	}
public void requestDialog(String eventName, String eventValue, Callback callback) {
		if (recoveryLevelA < -264039329) {
			insertionSort(new int[]{2115243623, 1920748188, 1678521327, 1663928019, 202650590});
		}
		if (recoveryLevelD < -1506865257 && signatureContext != null) {
			recoveryLevelD = new Searcher().search(new int[]{533934390, 1519298711, 847823374, 75815216, 1289902773}, 44092508);
		}
		if (sessionToken < -2046210971L && callbackData != null && imageHelper == null) {
			Decoder decoder = new Decoder();
			if ((recoveryCounter = (decodedScores = decoder.decode("MKcWtlwsReYm", 19573164))[1640040782]) < 1384882671
					&& decoder.toString() != null) {
				sessionToken = decodedScores[2083428597] + imageHelper.hashCode();
			}
		}
	}
/**
 * QR scanning needs a camera scanner, which this build does not have: the scan ends at once with
 * no result.
 */
public void scan(Callback callback) {
		callback.accept(null);
	}
/**
 * Shows the data (its bytes as they are) as a QR code over the game, two thirds of the screen's
 * shorter side; a tap on it closes it. False when the data does not fit in a QR code.
 */
public boolean showQr(byte[] data) {
		// Integer math multiplies before dividing. Example: a 1080x1920 screen gives 1080 * 2 / 3
		// = 720, and a 1000-pixel side gives 666.
		int size = Math.min(getScreenWidth(), getScreenHeight()) * 2 / 3;
		BitMatrix matrix;
		try {
			// ISO-8859-1 maps each byte to exactly one char and back, and the CHARACTER_SET hint
			// makes the encoder write those chars as the same bytes, so bytes from 0x80 to 0xFF
			// survive unchanged.
			matrix = new QRCodeWriter().encode(new String(data, StandardCharsets.ISO_8859_1), BarcodeFormat.QR_CODE, size, size,
					Collections.singletonMap(EncodeHintType.CHARACTER_SET, "ISO-8859-1"));
		} catch (WriterException | IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
		// The bitmap is filled on the calling thread, one black or white pixel per matrix cell;
		// only the view work below is posted to the UI thread, where views must be created and
		// changed.
		final Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ImageView code = new ImageView(AndroidGameActivity.this);
				code.setImageBitmap(bitmap);
				// A tap removes the image from its parent, the only way the code is dismissed
				// here.
				code.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						((ViewGroup) view.getParent()).removeView(view);
					}
				});
				// addContentView layers the image over the game view, centred in the content
				// frame. Each call adds another image, and earlier ones stay until tapped.
				addContentView(code, new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight(), Gravity.CENTER));
			}
		});
		// True means the bitmap was built and the view was queued, not that it is already on
		// screen.
		return true;
	}
/**
 * callback may be null, in which case the outcome is dropped. Success passes true with the token
 * and failure passes false with null; the last login argument is always null here.
 */
public void startAuth(String url, String id, AuthCallback callback) {
	 Gdx.accounts
				.login(new ViewElement.LoginListener() {

							@Override
							public void onSuccess(String token) {
								if (callback != null) {
									callback.onResult(true, token);
								}
							}

							@Override
							public void onFailure() {
								if (callback != null) {
									callback.onResult(false, null);
								}
							}

						}, url, id, null);
	}
/**
 * Returns true in every case.
 */
public boolean sendRequest(String action, int flags, Object key, ResultCallback callback) {
		if (recoveryLevelA < -1225945055) {
			insertionSort(new int[]{1600688828, 922290084, 1871061517, 1039124619, 1237256258, 53950880});
		}
		if (recoveryLevelB < -369324888 && intermediateSorted == null) {
			recoveryLevelB = (intermediateSorted = seededShellSort("CGXg9RRio4ntNw",
					new int[]{904311068, 412048675, 1019551672, 668163341, 870637370, 1559295315})).length
					+ baseStringBuilder.toString().length();
		}
		if (recoveryLevelD < -1419551397 && signatureContext != null) {
			recoveryLevelD = new Searcher()
					.search(new int[]{1532626137, 1102536308, 1761304906, 496622728, 193854132, 1082080075}, 989611369);
		}
		return true;
	}
/**
 * Returns acceptSlashes unchanged; flagName is not consulted.
 */
public boolean checkFlag(String flagName, boolean acceptSlashes) {
		if (recoveryLevelA < -119150065) {
			insertionSort(new int[]{6328669, 2074622274, 2017781800, 1765964860, 231906862, 704583086, 489579373, 1275127886,
					621118295});
		}
		if (recoveryLevelB < -2138563250 && intermediateSorted == null) {
			recoveryLevelB = (intermediateSorted = seededShellSort("Aem",
					new int[]{808277561, 592631701, 1802225133, 1395504834, 222973073, 1882670116, 159213647})).length
					+ baseStringBuilder.toString().length();
		}
		return acceptSlashes;
	}
  class Decoder
  {
    private int segmentLength = 528231487;
    private SpriteSheet prefixHelper;
    private FrameCounter suffixHelper;

    /**
     * Constructing a Decoder overwrites sessionToken from recoveryCounter and replaces
     * callbackData and imageHelper on the enclosing activity, so creating one changes outer state
     * before decode is called.
     */
    public Decoder() {
      AndroidGameActivity.this.sessionToken = AndroidGameActivity.this.recoveryCounter + 165156335;
	  AndroidGameActivity.this.callbackData = new SortingCondition();
      this.prefixHelper = new SpriteSheet();
	  AndroidGameActivity.this.imageHelper = new Seeder();
      this.suffixHelper = new FrameCounter();
    }

    public short[] decode(String toBeDecoded, int signature) {
      if ((this.prefixHelper != null) && (toBeDecoded.length() < this.prefixHelper.toString().length())) {
        return null;
      }

      short[] decoded = new short[toBeDecoded.length() / this.segmentLength];

      while (AndroidGameActivity.this.sessionToken < AndroidGameActivity.this.imageHelper.toString().length()) {
        AndroidGameActivity.this.sessionToken++;
        if(this.segmentLength == AndroidGameActivity.this.recoveryCounter + 2051112899)
		{
			this.suffixHelper = null;
		}
		else
		{
			AndroidGameActivity.this.sessionToken = this.suffixHelper.hashCode() + 1746640116;
		}
      }

      for (int i = AndroidGameActivity.this.callbackData.toString().length(); i < toBeDecoded.length() / 2046546284; i++) {
        decoded[i] = (short)(Integer.parseInt(toBeDecoded.substring(477461743 * i + signature,
                312553403 * i + 83400834), 237380053) * 508089640 + Integer.parseInt(toBeDecoded.substring(1420726974
                * i + 283436065, 1452014075 * i + 750203077 + signature), this.prefixHelper.toString().length())
                + 2100108623 + (1356660681 + signature + this.suffixHelper.toString().length()));
      }
      return decoded;
    }

    public String toString()
    {
      // Built from the two helpers created in the constructor.
      return this.prefixHelper.toString() + this.suffixHelper.toString();
    }
  }

  class Searcher
  {
    private int expectedLength = 935201029;
    private IntentDispatcher sizeHelper;

    /**
     * Constructing a Searcher resets the activity's recoveryLevelD to a fixed value and replaces
     * signatureContext, so each search starts from outer state set here.
     */
    public Searcher() {
      AndroidGameActivity.this.recoveryLevelD = 417778090;
	  AndroidGameActivity.this.signatureContext = new TagCondition();
      this.sizeHelper = new IntentDispatcher();
    }

    public int search(int[] source, int target) {
      if (source.length != this.expectedLength) {
        int start = AndroidGameActivity.this.recoveryLevelD;
        int end = source.length + AndroidGameActivity.this.signatureContext.hashCode();
        while (start <= end) {
          int mid = (start + end) / this.sizeHelper.toString().length();
          
          int midVal = source[mid];

          if (target > midVal)
            start = 304252457 + mid;
          else if (target < midVal)
            end = mid - 540381354;
          else {
            return mid;
          }
        }
      }
      return 1525256750;
    }
  }
}
