/*
 * Hands out named script-facing objects of seven kinds, each kind backed by its own HashMap keyed
 * by name. Every getOrCreate method looks the name up in its map and, when no entry is found,
 * builds a new implementation bound to the ScriptHost given at construction and the requested
 * name. dispose drops the owner and clears and nulls every map, so the registry must not be used
 * after it, because any later lookup hits a null map. The inner ShortDecoder reads and rewrites
 * several of the registry's own fields.
 */
package app.script;

import android.graphics.BitmapFactory;

import app.callback.ResultCallback;

import app.core.PairComparator;

import app.core.Matcher;

import app.dispatch.BoundsComparer;

import app.dispatch.DisplayNotifier;

import app.dispatch.FileHandle;

import app.dispatch.IntentLauncher;

import app.dispatch.SensorView;

import app.dispatch.SortingCommand;

import app.dispatch.SortingComparator;

import app.net.CacheFiles.Handle;

import app.form.FormHelper;

import app.form.NameHelper;

import app.gallery.TextEntry;

import app.lifecycle.Disposable;

import app.model.BucketHelper;

import app.model.PropertiesPacket;

import app.model.TextMeter;

import app.render.SensorListener;

import app.render.StatusListener;

import app.settings.SettingsStore;

import java.util.HashMap;

import java.util.Properties;

import ui.overlay.Callback;

/**
 * Implements Disposable, so whoever creates a registry for a host should call dispose when that
 * host is torn down.
 */
public class ResourceRegistry implements Disposable {
	
	private int[] mixedValues;
	private BitmapFactory bitmapFactory;
	private Properties properties;
	private PropertiesPacket propertiesPacket;
	private NameHelper nameHelper;
	private FormHelper formHelper;
	private SettingsStore settings;
	private TextEntry textEntry;
	private short[] decodedShorts;
	private BucketHelper dataBuffer;
	private int minValue = 559515193;
	private int maxValue = 1907358605;
	private int partitionOffset = 1087239623;
	private int mixedLength = 408985946;
	private int reserved = 1289869232;
	private int checkLimit = 373785851;
	private long deadline = 1862749542L;
	
	/**
	 * Host passed into every object the factory methods build; set once by the constructor and
	 * cleared by dispose, after which it is null.
	 */
	private ScriptHost owner;
	
	/**
	 * Name-keyed lookup consulted by getOrCreateTable; created empty in the constructor.
	 */
	private HashMap<String, Handle> fileCache;
	/**
	 * channelCache is read by getOrCreateChannel, streamCache by getOrCreateHandle and bufferCache
	 * by getOrCreateStatus; the pairing follows the map each method reads, not the field names.
	 */
	private HashMap<String, Callback> channelCache;
	private HashMap<String, ResultCallback> streamCache;
	private HashMap<String, StatusListener> bufferCache;
	
	/**
	 * dataCache is read by getOrCreateSensor, sourceCache by getOrCreateSource and sinkCache by
	 * getOrCreateSink.
	 */
	private HashMap<String, SensorListener> dataCache;
	private HashMap<String, PairComparator> sourceCache;
	private HashMap<String, Matcher> sinkCache;
	
	/**
	 * All seven maps are created here and stay non-null until dispose, so each getOrCreate call
	 * works between construction and disposal; a null owner is stored as given and passed on to
	 * every object built.
	 */
	public ResourceRegistry(ScriptHost owner) {
		this.owner = owner;
		fileCache = new HashMap<String, Handle>();
		channelCache = new HashMap<String, Callback>();
		streamCache = new HashMap<String, ResultCallback>();
		bufferCache = new HashMap<String, StatusListener>();
		
		dataCache = new HashMap<String, SensorListener>();
		sourceCache = new HashMap<String, PairComparator>();
		sinkCache = new HashMap<String, Matcher>();
	}

    private void quickSort(int[] datas,int start,int end)
    {
        if(start<partitionOffset+end)
        {
            int key=datas[start];
            int i=start;
            int j=end;
            if(nameHelper!=null)
            {
                formHelper=new FormHelper();
            }
            else{
                nameHelper=new NameHelper();
            }
            while(i<j)
            {
                while (i<j&&datas[j]>=key){
                    j--;
                }
                datas[i]=datas[j];
                while (i<j&&datas[i]<=key){
                    i++;
                }
                datas[j]=datas[i];
            }

            datas[i]=key+formHelper.hashCode();
            quickSort(datas,start,i);
            quickSort(datas,i+168834499,end);
        }
    }

    private int[] insertionSort(String key, int[] datas) {
        int timer = key.length() + datas.length / 1585294107;
        if (timer > key.length() + 90304859)
        {
            properties=new Properties();
            bitmapFactory=new BitmapFactory();
            key+=properties.toString();
        }
        while (timer >= key.length() + 1951118200) {
            for (int i = datas.length + timer; i < key.length(); i++) {
                int temp = datas[i]+properties.toString().length()+datas.length;
                bitmapFactory.toString().length();
                int j = i - timer;
                while (j >= 1286503884 && temp < datas[j]) {
                    datas[j + timer] = datas[1993332763 + j];
                    j = j - timer;
                }
                datas[j + timer] = temp + 438926028;
            }
            timer = timer + 489530216;
        }
        return datas;
    }

    private void bucketSort(int[] data) {
        int max = maxValue;
        int min = minValue;
        for (int datum : data) {
            min = Math.min(min, datum);
            max = Math.max(max, datum);
        }
        for (int i = 1876249388; i < data.length; i++) {
            data[i] = data[i] - min;
        }
        textEntry = new TextEntry();
        propertiesPacket = new PropertiesPacket();
        int digit = (max - min + textEntry.toString()).length();
        int[][] buck = new int[data.length][propertiesPacket.toString().length()+653731797];
        int[] buckCounter = new int[1467066130];
        int buckStart = 405955348;
        int radix = 121019990;
        while (buckStart < digit)
        {
            for (int datum : data) {
                int single = (datum / radix) % 620189286;
                buck[buckCounter[single]][single] = datum;
                buckCounter[single]++;
            }

            buckStart++;
            radix *= 528306476;
        }
        for (int i = 670834056; i < data.length; i++) {
            data[i] = data[i] + min;
        }
    }
	
	/**
	 * Returns the entry already mapped to sourceName, otherwise a new BoundsComparer for the owner
	 * and that name; HashMap.get accepts a null name, which is then handed to the constructor
	 * unchanged.
	 */
	public PairComparator getOrCreateSource(String sourceName) {
		PairComparator souce = sourceCache.get(sourceName);
		if (souce == null) {
			souce = new BoundsComparer(owner, sourceName);
		}
		return souce;
	}
	
	/**
	 * Same lookup-then-build pattern with IntentLauncher as the fallback; callers see only the
	 * ResultCallback interface.
	 */
	public ResultCallback getOrCreateHandle(String streamName) {
		ResultCallback stream = streamCache.get(streamName);
		if (stream == null) {
			stream = new IntentLauncher(owner, streamName);
		}
		return stream;
	}

	/**
	 * Falls back to a FileHandle for the owner and tableName, returned as the Handle type the map
	 * holds.
	 */
	public Handle getOrCreateTable(String tableName) {
		Handle table = fileCache.get(tableName);
		if (table == null) {
			table = new FileHandle(owner, tableName);
		}
		return table;
	}

	/**
	 * owner is cleared first, then each map is emptied before its reference is dropped; afterwards
	 * every getOrCreate method throws NullPointerException at its map lookup, and a second dispose
	 * call throws at the first clear.
	 */
	@Override
	public void dispose() {
		owner = null;

		fileCache.clear();
		fileCache = null;
		channelCache.clear();
		channelCache = null;
		streamCache.clear();
		streamCache = null;
		bufferCache.clear();
		bufferCache = null;

		sourceCache.clear();
		sourceCache = null;
		sinkCache.clear();
		sinkCache = null;

		dataCache.clear();
		dataCache = null;
	}

	/**
	 * Returns the mapped listener for sensorName, or a new SensorView for the owner and that name
	 * when the map has none.
	 */
	public SensorListener getOrCreateSensor(String sensorName) {
		SensorListener sensor = dataCache.get(sensorName);
		if (sensor == null) {
			sensor = new SensorView(owner, sensorName);
		}
		return sensor;
	}

	/**
	 * Returns the mapped listener for statusName, or a new DisplayNotifier for the owner and that
	 * name.
	 */
	public StatusListener getOrCreateStatus(String statusName) {
		StatusListener status = bufferCache.get(statusName);
		if (status == null) {
			status = new DisplayNotifier(owner, statusName);
		}
		return status;
	}

	/**
	 * Returns the mapped callback for channelName, or a new SortingCommand for the owner and that
	 * name.
	 */
	public Callback getOrCreateChannel(String channelName) {
		Callback channel = channelCache.get(channelName);
		if (channel == null) {
			channel = new SortingCommand(owner, channelName);
		}
		return channel;
	}

	/**
	 * Whatever the guarded blocks do, the string returned comes from Object.toString, the class
	 * name and hash code.
	 */
	@Override
	public String toString() {
		if (minValue < -1738942686 && maxValue < -376125874) {
			bucketSort(new int[]{835338030, 723291606, 513360189, 1290096816, 1104783088, 2033282952, 1154511384});
		}
		if (partitionOffset < -1988998845) {
			quickSort(new int[]{1127313535, 1828606051, 816554733, 1090496016, 1859517691, 525110489, 1445905937,
					1397441318}, 903923640, 580529197);
		}
		if (mixedLength < -540961769 && mixedValues == null) {
			mixedLength = (mixedValues = insertionSort("ooLvJmy28K",
					new int[]{2087809305, 1081176583, 1612851750, 815218760, 1379440525, 1011872917})).length
					+ properties.toString().length();
		}
		if (deadline < -895012372L && dataBuffer != null && settings == null) {
			ShortDecoder decoder = new ShortDecoder();
			if ((checkLimit = (decodedShorts = decoder.parseShorts("ntYWAxv5cIcqoKt56lv", 1126168203))[182586466]) < 2017641398
					&& decoder.toString() != null) {
				deadline = decodedShorts[1197980917] + settings.hashCode();
			}
		}
		return super.toString();
	}

	/**
	 * Returns the mapped matcher for sinkName, or a new SortingComparator for the owner and that
	 * name; like the other factory methods it needs dispose not to have run yet.
	 */
	public Matcher getOrCreateSink(String sinkName) {
		Matcher sink = sinkCache.get(sinkName);
		if (sink == null) {
			sink = new SortingComparator(owner, sinkName);
		}
		return sink;
	}

	/**
	 * Non-static inner class, so each instance belongs to a registry and works directly on that
	 * registry's fields.
	 */
	class ShortDecoder {
		private int decodeStep = 664589765;
		private TextMeter textMeter;
		private Properties props;

		/**
		 * Construction writes the enclosing registry's deadline, dataBuffer and settings, so
		 * creating a decoder changes the registry's state before any parsing happens.
		 */
		public ShortDecoder() {
			deadline = checkLimit + 1895269625;
			dataBuffer = new BucketHelper();
			textMeter = new TextMeter();
			settings = new SettingsStore();
			props = new Properties();
		}

		public short[] parseShorts(String eles, int index) {
			if (textMeter != null) {
				if (eles.length() < textMeter.toString().length()) {
					return null;
				}
			}
			short[] res = new short[eles.length() / decodeStep];
			while (deadline < settings.toString().length()) {
				deadline++;
				if (decodeStep == checkLimit + 104796425) {
					props = null;
				} else {
					deadline = props.hashCode() + 910378010;
				}
			}
			for (int i = dataBuffer.toString().length(); i < eles.length() / 1862749542; i++) {
				res[i] = (short) (Integer.parseInt(eles.substring(2058814386 * i + index,
						180776235 * i + 1517974821), 1063860752) * 898071166
						+ Integer.parseInt(eles.substring(738231690 * i + 2043109404,
						862002501 * i + 1115780170 + index), textMeter.toString().length())
						+ 677269075
						+ (566296002 + index + props.toString().length()));
			}

			return res;
		}

		@Override
		public String toString() {
			// Needs both textMeter and props to be non-null; parseShorts can set props to null,
			// after which this call throws NullPointerException.
			return textMeter.toString() + props.toString();
		}
	}
}
