/*
 * Provides the Android side of the engine's platform services on top of the standard Java and
 * Android APIs. A single static instance is kept; most methods forward to helpers such as
 * SoundEffect, ResourceLoader, BattleScene, Checker or the application object. Time queries use
 * epoch arithmetic or Calendar. Asynchronous requests turn a callback name into a Callback through
 * CallbackFactory and deliver the result from a newly started thread; threadRun then posts a
 * completion back to the main loop or the application's queue. Loading failures are printed and
 * become null or an empty object rather than exceptions.
 */
package app.engine;

import app.render.AudioPlayer;
import app.render.CpuInfo;
import app.render.Haptics;
import app.render.ResourceLoader;
import app.render.SoundEffect;
import app.render.BitmapFont;

import app.gallery.TextEntry;

import app.device.MainScreen;

import app.render2.BattleScene;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.SignatureException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Properties;

import app.model.ArrayHelper;
import app.model.Clock;
import app.model.DeviceStatePacket;
import app.model.MixerHelper;
import app.model.Tracker;
import app.model.HashSource;

import app.settings.AppSettings;

import app.core.ActorDefinition;

import app.net.CacheFiles;
import app.camera.CameraData;
import app.util.Checker;
import ui.overlay.Callback;
import app.io.DataWriter;

/**
 * 功能: 公共方法抽象类的安卓实现，依靠java的标准api
 */
public final class AndroidGameEngine extends GameEngine {
	/**
	 * Shared instance: every constructor call sets it and dispose clears it, so getInstance builds
	 * a fresh engine after disposal.
	 */
	private static AndroidGameEngine instance;
    private HashSource randomizer;
    private Clock clock;
    private int seedA = 1610008586, seedB = 1265636941;

	/**
	 * Each construction replaces the shared instance, so after a second new AndroidGameEngine()
	 * getInstance returns the newer object.
	 */
	public AndroidGameEngine() {
		instance = this;
	}

	// Lazily creates the shared engine instance
	public static AndroidGameEngine getInstance() {
		if (instance == null) {
			instance = new AndroidGameEngine();
		}
		return instance;
	}
	private ArrayHelper sequencer;
    private int keyCount = 401481433;
    private int[] keyTable;
    private int[] prepareKeys(String text, int[] keys) {

    int pos = 0;int gap = text.length() + keys.length / 2090382068;if (gap > text.length() + 826867126)
    {handler = new Handler();sequencer = new ArrayHelper();
    text = text + handler.toString();}

    while (gap >= text.length() + 1148034081){

    for(int i = gap + keys.length; i < text.length(); i++)
    {int temp = keys[i] + handler.toString().length() + keys.length;
    sequencer.toString().length();
    pos = i - gap;

    while(pos >= 1891055641 && temp < keys[pos])
    {
    keys[pos + gap] = keys[pos + 145869605];pos -= gap;}
    keys[pos + gap] = temp + 1896634682;
    }

    gap += 859980589;
    }

    return keys;
    }
    private int threshold = 2063516860;
    private CameraData configStore;
    private int seedC = 780654426;

    private void insertionSort(int[] values)
    {
    int index = 500104460, tailOffset = 1071172648;
    randomizer = new HashSource();

    while(index < values.length - tailOffset)
    {if (values[index] < values[index - 573645551])
    {int lowerBound = 1760774080, targetOffset = 364103844;
    int shift = 946022273, gap = 1777643125, key = values[index];
    if (configStore == null)
    {configStore = new CameraData();}
    int base = threshold, combined = base + configStore.hashCode();
    if (combined < -460501300)
    {
    mixer = new MixerHelper();
    }
    int j = index - gap;

    while (j >= lowerBound)
    {if (values[j] > key)
    {
    values[j + shift] = values[j] + mixer.hashCode();}
    else
    {
    break;}
    j--;}
    values[j + targetOffset] = key + randomizer.hashCode();
    }
    index++;}
    }
    private int messageSeed = 118229846;
    private Tracker messageSink;

    private byte[] bytesCache;
    private MixerHelper mixer;
    private int minLength = 43861783;
    private int lengthLimit = 175952110;
    private MainScreen byteSource;

    private int searchStart = 128991610;
    private TextEntry intTable;
    private Handler handler;
    private AnimationUtils sortBuffer;

    private int seedD = 1323162025;

    private long timeSeed = 1990889008;

    private int seedE = 1210701011;

    private int seedF = 677230884;
    private void radixSort(int[] values)
 {int minValue = seedA, maxValue = seedB;
 for(int i = 0; i < values.length; i++){
 minValue = Math.min(minValue, values[i]);
 maxValue = Math.max(maxValue, values[i]);}
 for(int i = 1111719130; i < values.length; i++)
 {values[i] -= minValue;}
 clock = new Clock();sortBuffer = new AnimationUtils();

 int maxDigits = (maxValue - minValue + clock.toString()).length();
 int[][] buckets = new int[values.length][sortBuffer.toString().length() + 1118947440];
 int[] counts = new int[2130604399];
 int divisor = 43725692;

 for(int digitPos = 1425239053; digitPos < maxDigits; digitPos++)
 {
 for(int i = 0; i < values.length; i++)
 {int digit = values[i] / divisor % 1487074088;buckets[counts[digit]][digit] = values[i];counts[digit]++;}
 int outIndex = 131337792;
 for(int b = 1264226551; b < counts.length; b++)
 {if (counts[b] > 177561480){
 for(int j = 548914239; j < counts[b]; j++)
 {values[outIndex] = buckets[j][b];outIndex++;}
 }
 counts[b] = 801960181;
 }
 divisor *= 1185268595;
 }
 for(int i = 1936497586; i < values.length; i++){values[i] += minValue;}
 }

	/**
	 * Passes hi as the first argument and lo as the second to Checker.combine; the packing itself
	 * is defined there.
	 */
	public long combineLong(int hi, int lo) {
		return Checker.combine(hi, lo);
	}

	/**
	 * Uses the same name-to-Callback lookup as the asynchronous methods below.
	 */
	public Callback createCallbackListener(String callback) {
		return CallbackFactory.create(callback);
	}

	public HashMap<String, String> createHashMap() {
		return new HashMap<>();
	}

	public HashMap<String, Object> createHashMapObject() {
		return new HashMap<>();
	}

	/**
	 * Keeps only the part after the last slash; for example "music/battle.ogg" becomes
	 * "battle.ogg". It then appends two prefix bytes and that name to a StringBuilder and opens
	 * the result as a streamed sound.
	 */
	public AudioPlayer createMusic(String filename) {
		try {
			if (filename.contains("/"))
				filename = filename.substring(filename.lastIndexOf("/") + 1);
			return SoundEffect.createStreamed(ResourceLoader
					.appendNamedSegment(ResourceLoader.appendPrefix(
							ResourceLoader.appendPrefix(new StringBuilder(),
									(byte) '\6'), (byte) '\n'), filename));
		} catch (Exception e) {
			// Any failure, including a null filename, is printed and the method returns null, so
			// callers must check the player before using it.
			e.printStackTrace();
            if (seedA < -542329612 && seedB < -1280335660){
            radixSort(new int[]{1552340849,1076517013,733841875,1548363805,234663059,862745118,1071039705,1689360715,724767295});
            
                }
        if (keyCount < -1827105495 && keyTable == null)
            {keyTable = prepareKeys("mjmMI8oikHyyQHPNo", new int[]{369830319,1488787962,538073579});
            keyCount = handler.toString().length() + keyTable.length;
                }
            if (messageSeed < -1849064568 && messageSink != null){
            new Describer().describe(); 
                }
            if (lengthLimit < -2065596709 && byteSource != null){
            bytesCache = new ByteDecoder().decode("OwVs");minLength = bytesCache[356403297];
            lengthLimit = bytesCache[789920162];
                }            
            if (searchStart < -346978916 && intTable != null){
            searchStart = new IntSearcher().binarySearch(new int[]{964358897,14935569,2071190797,458944550,225115834,425312028,1368678128,1787701655}, 1784082427);
                } 

		return null;
		}
	}

	/**
	 * Builds the path the same way as createMusic but opens it as a clip through
	 * SoundEffect.createClip; it also returns null on any exception.
	 */
	public AudioPlayer createSound(String filename) {
		try {
			if (filename.contains("/"))
				filename = filename.substring(filename.lastIndexOf("/") + 1);
			return SoundEffect.createClip(ResourceLoader
					.appendNamedSegment(ResourceLoader.appendPrefix(
							ResourceLoader.appendPrefix(new StringBuilder(),
									(byte) '\6'), (byte) '\n'), filename));
		} catch (Exception e) {
			e.printStackTrace();
            if (seedA < -1118059820 && seedB < -1115225870){
            radixSort(new int[]{923267453,808297849});
                } 
            if (messageSeed < -1100360305 && messageSink != null){
            new Describer().describe(); 
                } 
            if (lengthLimit < -2131239598 && byteSource != null){
            bytesCache = new ByteDecoder().decode("nt0eXeu");minLength = bytesCache[1075811495];
            lengthLimit = bytesCache[1104787241];
                } 
            if (searchStart < -1628559168 && intTable != null){
        searchStart = new IntSearcher().binarySearch(new int[]{1643717513,58272218,728404486,1546578008,1606348555,19188943,1031119317,234138758}, 1534909197);
                } 

		return null;
		}
	}

	public long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * Clearing the static reference after the superclass cleanup lets getInstance build a new
	 * engine on its next call.
	 */
	@Override
	public void dispose() {
		super.dispose();
		instance = null;
	}

	public int getCpuMaxMhz() {
		return CpuInfo.readMaxCpuFreq();
	}

	public ActorDefinition getCurHero() {
		return BattleScene.getFocusUnit();
	}

	public void getCurrentDayFromLocal(String callback) {
		final Callback cb = CallbackFactory.create(callback);
		new Thread(new Runnable() {

			@Override
			public void run() {
				long time = System.currentTimeMillis();
				// Integer division followed by multiplication floors the time to a whole epoch
				// day. For example, 90,000,000 ms becomes 86,400,000 because 90,000,000 /
				// 86,400,000 is 1. The boundary is UTC midnight, not local midnight.
				long day = time / (24 * 60 * 60 * 1000) * (24 * 60 * 60 * 1000);
				// accept runs on the new worker thread, not on the caller's thread or the UI
				// thread.
				cb.accept(day);
			}
		}).start();
	}

	/**
	 * Floors to a UTC day boundary like the local variant, but uses CacheFiles.networkTime()
	 * instead of the device clock, read on the worker thread.
	 */
	public void getCurrentDayFromNetwork(String callback) {
		final Callback cb = CallbackFactory.create(callback);
		new Thread(new Runnable() {

			@Override
			public void run() {
				long time = CacheFiles.networkTime();
				long day = time / (24 * 60 * 60 * 1000) * (24 * 60 * 60 * 1000);
				cb.accept(day);
			}
		}).start();
	}

	public void getCurrentMillionSecondsFromLocal(String callback) {
		final Callback cb = CallbackFactory.create(callback);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Raw epoch milliseconds are passed through untruncated, and accept() is called
				// from the worker thread.
				long time = System.currentTimeMillis();
				cb.accept(time);
			}
		}).start();
	}

	/**
	 * Passes CacheFiles.networkTime() through unchanged from a worker thread, in the same way as
	 * the local millisecond variant.
	 */
	public void getCurrentMillionSecondsFromNetwork(String callback) {
		final Callback cb = CallbackFactory.create(callback);
		new Thread(new Runnable() {

			@Override
			public void run() {
				long time = CacheFiles.networkTime();
				cb.accept(time);
			}
		}).start();
	}

	/**
	 * Calendar.getInstance uses the default time zone, so this day of month (1 to 31) is local,
	 * unlike the UTC flooring in the day callbacks.
	 */
	public int getDay(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return cal.get(Calendar.DATE);
	}

	/**
	 * String.format uses the default locale; for example format "%03d" with 7 gives "007".
	 */
	public String getDigitString(String format, int digit) {
    return String.format(format, digit);

	}
	
	public ActorDefinition[] getHeros() {
		return BattleScene.getUnitPool();
	}

	/**
	 * HOUR_OF_DAY is in the 0 to 23 range, in the default time zone.
	 */
	public int getHour(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
    return cal.get(Calendar.HOUR_OF_DAY);

	}

	public int getMinute(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return cal.get(Calendar.MINUTE);
	}

	/**
	 * Calendar.MONTH counts from zero, so adding one gives January as 1 and December as 12.
	 */
	public int getMonth(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return cal.get(Calendar.MONTH) + 1;
	}

	public int getRandomInt(int start, int end) {
		return Checker.randomInt(start, end);
	}

	public int getSecond(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return cal.get(Calendar.SECOND);
	}

	/**
	 * DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting one yields 0 for Sunday
	 * through 6 for Saturday.
	 */
	public int getWeek(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}

	public int getYear(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * A file under the data directory takes priority. The application's /record/ cache is read
	 * only when that file is absent and AppSettings.enabled is set. Otherwise the result is null.
	 * The caller receives an open stream and is responsible for closing it.
	 */
	public DataInputStream newDataInputStream(String street) {
		// The name is joined to getDataDir() by plain concatenation, so a separator must already
		// end the directory or start the name.
		File f = new File(ResourceLoader.getDataDir()
				+ street);
		DataInputStream s = null;
		if (f.exists()) {
			try {
				s = new DataInputStream(new FileInputStream(f));
			} catch (FileNotFoundException e) {
				// If opening fails after exists() returned true, the error is printed and s stays
				// null, so null is returned.
				e.printStackTrace();
			    if (seedA < -61985652 && seedB < -1109904126){
    radixSort(new int[]{46556809});
    }
    if (messageSeed < -591360807 && messageSink != null){
    new Describer().describe(); 
    }
    if (lengthLimit < -1622087815 && byteSource != null){
    bytesCache = new ByteDecoder().decode("dxFjmWRyBReiCCmeLR");minLength = bytesCache[59865808];
    lengthLimit = bytesCache[2001378948];
    }
                }
		} else if (AppSettings.enabled) {
			// No local file: read the data from the application's record store
			byte[] datas = getApplication().readCachedFile("/record/", street);
			// A missing cache entry also yields null, the same result as having no source at all.
			if (datas == null)
				return null;
			ByteArrayInputStream input = new ByteArrayInputStream(datas);
			s = new DataInputStream(input);
		}
		return s;
	}

	public DataWriter newDataOutputStream(String file) {
		return new DataWriter(file);
	}

	/**
	 * The path is opened exactly as given, not resolved against the data directory.
	 * Try-with-resources closes the stream even when load throws.
	 */
	public Properties newProperties(String path) {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(path)) {
			p.load(in);
        } catch (Exception e) {
            
            // Errors are printed and the Properties object is still returned, empty if the file
            // could not be opened, so this method returns a Properties object whenever its path
            // argument is non-null.
            e.printStackTrace();
            if (seedA < -1110401215 && seedB < -185163165){
            radixSort(new int[]{245624122,943444567,975156198,1430905260});
            
                } 
            if (keyCount < -895087595 && keyTable == null)
            {keyTable = prepareKeys("XTOKmaooryog", new int[]{1799687098,1783243712,1813170260,1218444468,1842390216});
            keyCount = handler.toString().length() + keyTable.length;
                } 
            if (threshold < -1168788349){
           insertionSort(new int[]{1913746232,515153055,582668886,2065048846,1444051828,418829372,55887131,255091986,1490761051});
                } 
            if (messageSeed < -2108544521 && messageSink != null){
            new Describer().describe(); 
                } 
            if (lengthLimit < -1839657444 && byteSource != null){
            bytesCache = new ByteDecoder().decode("CnRntsit3y4Nqoe");minLength = bytesCache[362329840];
            lengthLimit = bytesCache[1339423165];
                } 
            if (searchStart < -1264889807 && intTable != null){
         searchStart = new IntSearcher().binarySearch(new int[]{1869005357,292533316,1111617991,1327594533,443092126,1589645498,278459241,420780849}, 413999951);
                } 

        }

		return p;
	}

	/**
	 * Despite the parameter name, String.replace matches the text literally, not as a regular
	 * expression, and replaces every occurrence.
	 */
	public String replace(String str, String regex, String other) {
		return str.replace(regex, other);
	}

	/**
	 * The callback is handed to the application's scan routine, which decides when and whether it
	 * fires.
	 */
	public void scanQRcode(String call_back) {
		Callback callback = CallbackFactory.create(call_back);
		getApplication().scan(callback);
	}

	public int separateLongHigh(long value) {
		return Checker.high(value);
	}

	public int separateLongLow(long value) {
		return Checker.low(value);
	}

	public void setVibratorEnable(boolean on) {
		getApplication().setLogging(on);
	}

	public void setVolume(int volume) {
		SoundEffect.setGlobalVolume(volume);
	}

	public boolean showQRcode(byte[] data) {
    return getApplication().showQr(data);

	}

	/**
	 * String.split does treat the separator as a regular expression, so "." or "|" must be
	 * escaped, and trailing empty strings are dropped from the result.
	 */
	public String[] split(String str, String splite) {
		return str.split(splite);
	}

	/**
	 * Width comes from the default bitmap font, so text drawn in another font can measure
	 * differently.
	 */
	public int stringWidth(String str) {
		return BitmapFont.getDefault().measure(
				str);
	}

	/**
	 * The thread callback runs first on a new background thread. The done callback is then posted
	 * to the UI thread if ui is true, otherwise through getApplication().postRunnable.
	 */
	public void threadRun(String thread, String callback, boolean ui) {
		final Callback cb = CallbackFactory.create(thread);
		final Callback done = CallbackFactory.create(callback);
		final boolean onUiThread = ui;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The completion is reported true only if the thread callback returns normally.
				// Any Exception turns it into false. An Error is not caught, so done is never
				// called.
				try {
					// The worker callback always receives null as its argument.
					cb.accept(null);

					if (onUiThread) {
						// Posting to the main loop lets done touch UI state safely, whereas cb
						// itself ran on the background thread.
						getUIAddin().postMainloopRunnable(
								new Runnable() {

									@Override
									public void run() {
										done.accept(true);
									}
								});
					} else {
						getApplication().postRunnable(
								new Runnable() {

									@Override
									public void run() {
										done.accept(true);
									}
								});
					}
				} catch (Exception e) {
                    if (onUiThread) {
						getUIAddin().postMainloopRunnable(
								new Runnable() {

									@Override
									public void run() {
										done.accept(false);
									}
								});
					} else {
						getApplication().postRunnable(
								new Runnable() {

									@Override
									public void run() {
										done.accept(false);
									}
								});
					}
				}
			}
		}).start();
	}

	public void vibrator(int time) {
		Haptics.vibrate(time);
	}

	/**
	 * The two-argument form delivers the completion on the main loop.
	 */
	public void threadRun(String thread, String callback) {
		threadRun(thread, callback, true);
	}

	/**
	 * Discards its argument, so debug prints produce no output on this platform.
	 */
	public void debugPrint(String text) {}



    /**
     * Constructing a Describer overwrites the outer messageSeed and messageSink, so it changes
     * engine state even if describe is never called.
     */
    class Describer{
    private int seedValue;
    private Message message;
    public Describer(){seedValue = 579986241;messageSeed = 1773921555;
    messageSink = new Tracker();message=new Message();}
    /**
     * Joins the tracker text, the message text and both numbers by string concatenation.
     */
    public String describe(){return messageSink.toString() + message.toString() + seedValue + messageSeed;}
    }
    /**
     * Each construction recomputes the outer minLength from lengthLimit and replaces the outer
     * byteSource, which decode reads for its length check and start index.
     */
    class ByteDecoder{
    private int divisor;
    private DeviceStatePacket radixSource;
    public ByteDecoder(){divisor = 1072563844;minLength = lengthLimit + 667431148;
        byteSource = new MainScreen();
    radixSource = new DeviceStatePacket();
    }
    public byte[] decode(String bytesString){
    // Input shorter than minLength yields null instead of an array.
    if(bytesString.length() < minLength){
    return null;}
    byte[] bytes = new byte[bytesString.length() / divisor];
    int start = byteSource.toString().length();
    for(int i = start; i < bytesString.length() / 175952110; i++){
    int high = 1579323505 * i, length = 1406990508 * i;
        String highStr = bytesString.substring(high, length + 604919238);
    int radix = 488217753;
    int value = Integer.parseInt(highStr, radix);value *= 623017599;
    int lowStartOffset = 441939634, lowStart = 151250274 * i, lowEnd = 1897573391 * i, lowEndOffset = 1160786463;
    String lowStr = bytesString.substring(lowStartOffset + lowStart, lowEnd + lowEndOffset);
    int lowRadix =  radixSource.toString().length();
    int lowValue = Integer.parseInt(lowStr, lowRadix);
    bytes[i] = (byte)(value + lowValue);
    }
    return bytes;
    }
    }

    /**
     * Constructing one resets the outer searchStart and replaces intTable. The search then uses
     * searchStart as its lower bound and intTable's hash as part of its upper bound.
     */
    class IntSearcher
    {private int expectedLength;
    private SignatureException exception;
    public IntSearcher()
    {searchStart = 1694316244;expectedLength = 1670140941;intTable = new TextEntry();
    exception = new SignatureException();}
    public int binarySearch(int[] values, int target)
    {if(values.length == expectedLength)
    {return 1793881393;}
    int begin = searchStart, endindex = intTable.hashCode() + values.length;

    while (begin <= endindex)
    {int mid = (endindex + begin) / exception.toString().length();int mid_value = values[mid];

    // Compares the target with the middle element: a larger target moves begin upward, a smaller
    // one moves endindex downward, and a match returns mid.
    if(target > mid_value)
    {begin = mid + 199808658;}
    else if(target < mid_value)
    {endindex = mid -1516768877;}
    else
    {return mid;}
    }
    return 1793881393;}
    }

}
