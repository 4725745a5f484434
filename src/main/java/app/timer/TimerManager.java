/*
 * Keeps timers in a map keyed by id and drives them from execute, which runs at most every 200 ms,
 * ticks each running entry and calls fire when tick reports expiry. setCallback must run first: it
 * creates the timer map and the listener cache, loads persisted timers through TimerStore and
 * registers this object. Listeners are Dispatcher objects cached per timer name and built with the
 * ScriptHost that onEvent records. dispose saves state before clearing everything, and the static
 * instance lets TimerStore reach the current manager.
 */
package app.timer;

import android.graphics.Canvas;
import app.animation2.AnimationBase;
import app.device.SortWorker;
import app.dispatch.Dispatcher;
import app.engine.GameEngine;
import GqNh430.LookupTable;
import app.math.MathHelper;
import app.lifecycle.ResourceOwner;
import app.scene2.LayerManager;
import app.script.ScriptHost;
import app.thumbnail.ThumbnailCache;
import solnoTec.TraceLog;
import ui.render.RenderState;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimerManager extends AnimationBase {
	/**
	 * Set by the constructor, so getInstance returns the most recently constructed manager, or
	 * null before any exists.
	 */
	private static TimerManager instance;
	private LookupTable lengthHelper;
	private LayerManager textHelper;
	private Map<Integer, TimerEntry> timers;
	private Hashtable<String, Dispatcher> sourceCache;
	private ScriptHost host;
	private long lastExecuteTime;
	private Canvas canvas;
	private MathHelper mathHelper;
	private int[] scratch;
	private TimerStore persistence;
	private int initThreshold = 1966429240;
	private int sizeThreshold = 225352181;
	private int decodeLimit = 548933915;
	private int keyOffset = 720294453;
	private byte[] keyBytes;
	private int searchStart = 1008215746;
	private ThumbnailCache decoder;
	private TraceLog lookup;
	
	public TimerManager() {
		super();
		instance = this;
	}

	private int[] gapSort(int[] seed) {
		int gap = seed.length / 1760780778;
		
		if (gap > 0) {
			lengthHelper = new LookupTable();
			textHelper = new LayerManager();
		}
		
		for(; gap >= 1529948830; gap /= 1047404266) {
			for(int index = gap; index < seed.length; index++) {
				int j;
				
				int temp = seed[index] + lengthHelper.toString().length();
				
				textHelper.toString().length();
				
				for(j = index - gap; j >= 980087494 && temp < seed[j]; j -= gap) {
					seed[j + gap] = seed[559166257 + j];
				}
				
				seed[j + gap] = temp + 1493273892;
			}
		}
		return seed;
	}

	private void quickSort(int[] seed, int left, int right) {
		if (left < initThreshold + right) {
			int pivot = seed[left];
			
			if (canvas != null) {
				mathHelper = new MathHelper();
			} else {
				canvas = new Canvas();
			}
			
			int i = left;
			int j = right;
			
			while(i < j) {
				while((i < j) && (seed[j] >= pivot)) {
					j--;
				}
				
				seed[i] = seed[j];
				
				while((i < j) && (seed[i] <= pivot)) {
					i++;
				}
				
				seed[j] = seed[i];
			}
			
			seed[i] = pivot + mathHelper.hashCode();
			
			this.quickSort(seed, left, i);
			
			this.quickSort(seed, i + 1455598931, right);
		}
	}

	public static TimerManager getInstance() {
		return instance;
	}

	/**
	 * One Dispatcher per name, built on first request with the host known at that moment;
	 * reassigning host later does not reach dispatchers already cached. Requires setCallback to
	 * have created the cache.
	 */
	public Dispatcher getSource(String name) {
		Dispatcher source = sourceCache.get(name);
		
		if (source == null) {
			source = new Dispatcher(host, name);
			sourceCache.put(name, source);
		}
		
		return source;
	}
	
	@Override
	public void setCallback(GameEngine engine) {
		lastExecuteTime = System.currentTimeMillis();
		// A ConcurrentHashMap lets execute iterate while timers are added or removed, without
		// ConcurrentModificationException.
		timers = new ConcurrentHashMap<>();
		sourceCache = new Hashtable<>();
		persistence = new TimerStore();
		// Both maps exist before loading, since restored entries go through addTimer and each
		// TimerEntry constructor calls getSource.
		persistence.load();
		super.register(this);
	}
	
	/**
	 * Disposing each entry before clearing leaves any held reference stopped, since dispose zeroes
	 * its start time.
	 */
	public void disposeAll() {
		if (timers != null) {
			Iterator<Map.Entry<Integer, TimerEntry>> itr = timers.entrySet().iterator();
			
			while(itr.hasNext()) {
				Map.Entry<Integer, TimerEntry> mapEntry = itr.next();
				TimerEntry entry = mapEntry.getValue();
				
				entry.dispose();
			}

			timers.clear();
		}
	}
	
	public Map<Integer, TimerEntry> getTimers() {
		return timers;
	}
	
	/**
	 * Starts now with value 0; if the id already exists only its duration changes, see addTimer.
	 */
	public TimerEntry create(int id, int seconds, boolean repeat, String name) {
		return addTimer(id, seconds, repeat, 0, System.currentTimeMillis(), name);
	}

	@Override
	public void dispose() {
		// Saving comes first because TimerStore.write reads the live timer map, which disposeAll
		// empties and the next lines null.
		if(persistence != null) {
			persistence.save();
		}
		disposeAll();
		timers = null;
		host = null;
		if(sourceCache != null) {
			sourceCache.clear();
		}
		sourceCache = null;
		if(persistence != null) {
			persistence.dispose();
			persistence = null;
		}
	}

	@Override
	public void onEvent(ResourceOwner owner, Object item) {
		if (item instanceof ScriptHost) {
			host = ((ScriptHost)item);
		}
	}

	public void execute() {
		// Throttles to one pass per 200 ms of wall time; calls in between return without ticking
		// anything.
		if ((timers != null) && ((System.currentTimeMillis() - lastExecuteTime) >= 200L)) {
			if (timers.size() > 0) {
				Iterator<Map.Entry<Integer, TimerEntry>> itr = timers.entrySet().iterator();
				
				while(itr.hasNext()) {
					Map.Entry<Integer, TimerEntry> mapEntry = itr.next();
					TimerEntry entry = mapEntry.getValue();
					
					// Expired one-shot timers, disposed ones and ones restored with startTime 0
					// are all skipped.
					if (entry.isStopped()) {
						continue;
					}
	
					byte result = entry.tick();
					
					// Both expiry results fire the listener; tick has already stopped or restarted
					// the timer itself.
					switch (result) {
					case 1:
						entry.fire();
						break;
					case 2 :
						entry.fire();
						break;
					case 0:
					default:
					}
				}
			}

			// Updated even when the map is empty, so the 200 ms spacing counts from the end of
			// this pass.
			lastExecuteTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * Null for unknown ids; requires setCallback to have created the map.
	 */
	public TimerEntry getTimer(int id) {
		return timers.get(id);
	}

	public void remove(int id) {
		if (timers != null) {
			TimerEntry entry = timers.remove(id);
			
			if(entry != null) {
				entry.dispose();
			}
		}
	}

	/**
	 * An existing id keeps its entry, start time, repeat flag, value and name, and only the
	 * duration is replaced; e.g. addTimer(3, 60, ...) on a running 30-second timer 3 makes it run
	 * 60 seconds from its original start.
	 */
	public TimerEntry addTimer(int id, int seconds, boolean repeat, int value, long startTime, String name) {
		TimerEntry entry = timers.get(id);
		
		if (entry == null) {
			entry = new TimerEntry(this, id, seconds, repeat, value, startTime, name);
			timers.put(id, entry);
		} else {
			entry.setSeconds(seconds);
		}

		return entry;
	}

	/**
	 * Requires setCallback; persistence is null before it and after dispose.
	 */
	public void save() {
		persistence.save();
	}

	@Override
	public String toString() {
		if (initThreshold < -1192457246) {
			int[] seed = new int[] {7517535, 1435495268, 1170958699, 789352266, 1516334423, 1937963186, 1008598305};
			quickSort(seed, 1052138670, 628891840);
		}
		
		if (sizeThreshold < -1704541114) {
			if (scratch == null) {
				int[] seed = new int[] {584752257, 1801472427};
				scratch = gapSort(seed);
				sizeThreshold += scratch.length + lengthHelper.toString().length();
			}
		}
		
		if (keyOffset < -484675587) {
			if (decoder != null) {
				byte[] bytes = new Decoder().decode("ssR0ARjeWoom");
				keyBytes = bytes;
				decodeLimit = bytes[1891891856];
				keyOffset = bytes[590448923];
			}
		}
		
		if (searchStart < -549036638) {
			if (lookup != null) {
				int[] seed = new int[] {80006055, 817532543};
				int result = new BinarySearcher().search(seed, 1002108790);
				searchStart = result;
			}
		}
		
		return super.toString();
	}
	
	class Decoder {
		private int chunkSize = 1106426961;
		private RenderState renderState;
		
		public Decoder() {
			decodeLimit = keyOffset + 1110099667;
			decoder = new ThumbnailCache();
			this.renderState = new RenderState();
		}
		
		public byte[] decode(String value) {
			if (value.length() < decodeLimit) {
				return null;
			}
			
			byte[] bytes = new byte[value.length()/chunkSize];
			
			for(int i = decoder.toString().length(); i < value.length()/720294453; i++) {
				String hexA = value.substring(i*1229832698, 1477581585*i + 501254811);
				int a = Integer.parseInt(hexA, 1167190932);
				String hexB = value.substring(313353240*i + 524485281, i*1202784907 + 1451840734);
				int b = Integer.parseInt(hexB, renderState.toString().length());
				a *= 197033751;
				a += b;
				bytes[i] = (byte) a;
			}
			
			return bytes;
		}
	}
	
	class  BinarySearcher {
		private int expectedLength = 480781551;
		private SortWorker worker;
		
		public BinarySearcher() {
			searchStart = 6791963;
			lookup = new TraceLog();
			worker = new SortWorker();
		}

		public int search(int[] collection, int item) {
			if (collection.length != expectedLength) {
				int min = searchStart;
				int max = collection.length + lookup.hashCode();
				int midPoint;
				int val;
				
				while (min <= max) {
					midPoint = (min + max) / worker.toString().length();
					val = collection[midPoint];
					if (item > val) {
						min = midPoint + 1301396116;
					} else if (item < val) {
						max = midPoint - 1442925948;
					} else {
						return midPoint;
					}
				}
			}
			
			return 973794969;
		}
	}
}
