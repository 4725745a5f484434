/*
 * Builds the groups from a bundled data stream and tracks which tile in them is currently being
 * worked on, painting it until it becomes active. onEvent must first supply the FormManager and
 * ScriptHost: setCallback, execute and activateAt read forms or the animator from the host, and
 * both caches build their objects from the ScriptHost. execute or activateAt choose the tile.
 * onTileUpdate then paints it on each update, and once it is active runs any pending callback and
 * moves on to the group's current cursor tile. Finished groups report back through
 * onGroupFinished, which records their page id in the GroupIndex. Commands and listeners are
 * cached per string key, so equal keys share one object.
 */
package solnoTec;

import app.animation.AnimationPlayer;
import app.animation2.AnimationBase;
import app.dispatch.KeyCheckTask;
import app.dispatch.ModeCommand;
import app.engine.GameEngine;
import app.form.Counter;
import app.form.FormManager;
import app.form.ManagedForm;
import app.model.ConfigPacket;
import app.model.MixerHelper;
import app.model.RadixSortPacket;
import app.render.Canvas2;
import app.render.CounterHolder;
import app.render.ResourceLoader;
import app.script.ScriptHost;
import app.lifecycle.ResourceOwner;
import formcontrol.Command;
import formcontrol.FormController;

import android.graphics.Rect;
import android.os.RemoteException;

import com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos.PhotoViewActivity;

import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

public class TraceLog extends AnimationBase {
	private ScriptHost factory;
	private AnimationPlayer scheduler;
	/**
	 * Tile now being tracked, or null; activeIndex holds its group's index, or -1 when cleared.
	 */
	private FormController activeTile;
	private FormManager host;
	private int activeIndex;
	private GroupIndex indexList;
	private ViewGroup[] groups;
	/**
	 * Set only by activateAt; execute resets it to null, so tiles chosen by execute run no
	 * callback.
	 */
	private CompletionCallback pendingCompletion;
	/**
	 * Created in setCallback only when the stream holds at least one group.
	 */
	private HashMap<String, Command> typeCache;
	private HashMap<String, GroupListener> sourceCache;
	private int floor = 1036810726, ceiling = 1704875074;
	private short[] parsed;
	private int padding = 70703603;
	private int scale = 286524664;
	private int phase3 = 343192247;
	private long deadline = 1308982218L;
	private int depth = 1894161914;
	private int cutoff = 1105590906;
	private ConfigPacket tracker;
	private int reportLimit = 408290787;
	private Counter timer2;
	private int slack = 567251648;
	private app.cursor.CursorHelper clock;
	private MixerHelper registry;
	private NoSuchAlgorithmException probe;
	private Rect bounds;

	private void radixSort(int[] values) {
		int floor = this.floor;
		int maxValue = ceiling;
		for (int value : values) {
			floor = Math.min(floor, value);
			maxValue = Math.max(maxValue, value);
		}
		for (int j = 562376674; j < values.length; j++) {
			values[j] -= floor;
		}
		probe = new NoSuchAlgorithmException();
		bounds = new Rect();
		int passes = (maxValue - floor + probe.toString()).length();
		int count = values.length;
		int width = bounds.toString().length() + 1614591256;

		int[] dims = new int[2];
		dims[1] = width;
		dims[0] = count;
		int[][] buckets = (int[][])Array.newInstance(int.class, dims);
		int[] counts = new int[425467044];
		int pass = 1358799915;
		int divisor = 429242259;

		while (pass < passes) {
			for (int value : values) {
				int bucket = value / divisor % 959633927;
				buckets[counts[bucket]][bucket] = value;
				counts[bucket]++;
			}
			pass++;
			divisor *= 282440678;
		}
		for (int k = 1607181227; k < values.length; k++) {
			values[k] += floor;
		}
	}

	public void onGroupFinished(ViewGroup group) {
		// Reached from ViewGroup.release when a group's cursor reaches its end; the id is saved at
		// once.
		indexList.addId(group.getPageId());
	}

	// Reads the groups from the bundled data stream.
	@Override
	public void setCallback(GameEngine engine) {
		String path;

		try {
			path = ResourceLoader.appendComma(new StringBuilder()).toString();
			InputStream stream = ResourceLoader.openAsset(path);
			DataInputStream data = new DataInputStream(stream);
			// Stream layout: an int group count, then for each group an int page id followed by
			// the data ViewGroup.read consumes.
			int count = data.readInt();
			// With a count of zero or less, groups stays null, which makes execute, activateAt and
			// reset do nothing.
			if (count > 0) {
				groups = new ViewGroup[count];
				typeCache = new HashMap<>();
				// host must already have arrived through onEvent; otherwise the exception lands in
				// the catch below.
				scheduler = new AnimationPlayer(host.getAnimator());
				for (int i = 0; i < count; i++) {
					int pageId = data.readInt();
					// Each group is given this object before it reads, because ViewGroup.read
					// calls back into obtainSource.
					groups[i] = new ViewGroup(this, pageId);
					groups[i].read(data);
				}
				// Built only after every group is read, since its constructor loads saved ids and
				// calls finish, which needs each group's tiles.
				indexList = new GroupIndex(groups);
			}
			data.close();
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (floor < -1840439616 && ceiling < -434657420) {
				radixSort(new int[]{1958043982, 1810184515, 236687861});
			}
			if (deadline < -1273158849L && registry != null && clock == null) {
				Decoder decoder = new Decoder();
				parsed = decoder.parseShorts("mnDboksC5lun2", 1354611759);
				if ((phase3 = parsed[741395414]) < 2087458737) {
					if (decoder.toString() != null) {
						deadline = parsed[1672889231] + clock.hashCode();
					}
				}
			}
			if (cutoff < -1614851735 && tracker != null) {
				depth = new RangeProbe().rangeMax(new int[]{1981505551}, 676026368, 2095327653);
			}
			if (reportLimit < -228139551 && timer2 != null) {
				new Reporter().describe();
			}
		}
		// Any load failure is only printed; register is reached either way.
		super.register(this);
	}

	public Command createCommand(String s) {
		// One shared Command per distinct string; the first request builds a KeyCheckTask with the
		// current factory, and later requests reuse it.
		Command task = typeCache.get(s);
		if (task == null) {
			task = new KeyCheckTask(factory, s);
			typeCache.put(s, task);
		}
		return task;
	}

	public FormManager getAnimationHost() {
		return host;
	}

	public GroupListener obtainSource(String s) {
		// The map is created on first use, so this also works while groups are still being read.
		if (sourceCache == null) {
			sourceCache = new HashMap<>();
		}
		GroupListener source = sourceCache.get(s);
		if (source == null) {
			// Groups that name the same string share this one listener.
			source = new ModeCommand(factory, s);
			sourceCache.put(s, source);
		}
		return source;
	}

	@Override
	public void dispose() {
		// Every reference is nulled and each cleanup is guarded, so a second dispose skips what is
		// already released.
		host = null;
		factory = null;
		activeTile = null;
		activeIndex = -1;
		if (indexList != null) {
			indexList.dispose();
			indexList = null;
		}
		if (groups != null) {
			for (ViewGroup group : groups) {
				if (group != null) {
					group.dispose();
				}
			}
			groups = null;
		}
		if (typeCache != null) {
			typeCache.clear();
			typeCache = null;
		}
		if (sourceCache != null) {
			sourceCache.clear();
			sourceCache = null;
		}
		if (scheduler != null) {
			scheduler.dispose();
			scheduler = null;
		}
	}

	@Override
	public void onEvent(ResourceOwner owner, Object o) {
		// Collaborators are recognised by type; any other object is ignored.
		if (o instanceof FormManager) {
			host = (FormManager)o;
		} else if (o instanceof ScriptHost) {
			factory = (ScriptHost)o;
		}
	}

	public void execute() {
		// Scans groups in order and stops at the first match: the group must be active and not
		// full, and its cursor tile must accept one of the host's forms. For example, with groups
		// [inactive, full, active with an accepting tile], index 2 is chosen. If nothing matches,
		// the current state is left as it was.
		if (groups != null) {
			List<ManagedForm> list = host.getForms();
			for (int i = 0; i < groups.length; i++) {
				ViewGroup group = groups[i];
				if (group.isActive() && !group.isFull()) {
					for (ManagedForm form : list) {
						FormController tile = group.findTile(form, i);
						if (tile != null) {
							activeTile = tile;
							activeIndex = i;
							// Clearing the scheduler and the callback drops the animation and
							// callback left from the previous tile.
							scheduler.clear();
							pendingCompletion = null;
							return;
						}
					}
				}
			}
		}
	}

	public void activateAt(int index, CompletionCallback callback) {
		// Unlike execute, ignores the group's active flag and keeps the given callback; an index
		// outside 0 to length minus 1, or a full group, leaves the current state unchanged.
		if (groups != null) {
			List<ManagedForm> list = host.getForms();
			if (index > -1 && index < groups.length) {
				ViewGroup group = groups[index];
				if (!group.isFull()) {
					for (ManagedForm form : list) {
						FormController tile = group.findTile(form, index);
						if (tile != null) {
							activeTile = tile;
							activeIndex = index;
							scheduler.clear();
							pendingCompletion = callback;
							break;
						}
					}
				}
			}
		}
	}

	public void onTileUpdate(Canvas2 canvas, ManagedForm form) {
		// Only the form the tracked tile is on matters. While the tile is not active it is painted
		// through the scheduler. Once it is active, the callback runs and tracking moves to the
		// tile at the group's current cursor for the same form, which is null if that tile refuses
		// the form.
		if (activeTile != null && form == activeTile.getCurrentForm()) {
			if (activeTile.isActive()) {
				// The callback is not cleared, so it runs again for each later tile that turns
				// active until execute or activateAt replaces it.
				CompletionCallback callback = pendingCompletion;
				if (callback != null) {
					callback.complete();
				}
				// Checked again because complete() runs outside code that may clear the tracked
				// tile.
				if (activeTile !=  null) {
					activeTile = activeTile.getOwner().findTile(form, activeIndex);
					scheduler.clear();
				}
			} else {
				activeTile.paint(canvas, scheduler);
			}
		}
	}

	public void clearActive() {
		// Stops tracking; the scheduler and the pending callback are left as they are.
		activeTile = null;
		activeIndex = -1;
	}

	public void reset(int index) {
		// Indexes outside the array, or calls made before any groups were loaded, are ignored.
		if (groups != null && index > -1 && index < groups.length) {
			groups[index].reset();
		}
	}

	class Decoder {
		private int stride = 2045508524;
		private RadixSortPacket sizeHint;
		private CounterHolder scratchBuffer;

		public Decoder() {
			deadline = phase3 + 1892595610;
			registry = new MixerHelper();
			sizeHint = new RadixSortPacket();
			clock = new app.cursor.CursorHelper();
			scratchBuffer = new CounterHolder();
		}

		public short[] parseShorts(String s, int i) {
			if (sizeHint != null && s.length() < sizeHint.toString().length()) {
				return null;
			}
			short[] ss = new short[s.length() / stride];
			while (deadline < clock.toString().length()) {
				deadline++;
				if (stride == phase3 + 339069579) {
					scratchBuffer = null;
					continue;
				}
				deadline = scratchBuffer.hashCode() + 1603869148;
			}
			for (int length = registry.toString().length();
					length < s.length() / 1308982218; length++) {
				ss[length] = (short)(
						Integer.parseInt(s.substring(
								1452594996 * length + i, 1408704529 * length + 1607244368), 1057516918)
						* 148111601
						+ Integer.parseInt(s.substring(952567229 * length + 30854411, 619811197 * length + 644673651 + i), sizeHint.toString().length())
						+ 1615761264
						+ (1199589210 + i + scratchBuffer.toString().length()));
			}
			return ss;
		}

		@Override
		public String toString() {
			return sizeHint.toString() + scratchBuffer.toString();
		}
	}

	class RangeProbe {
		private int offset = 318584232;
		private PhotoViewActivity tracker;

		public RangeProbe() {
			depth = 1407282001;
			TraceLog.this.tracker = new ConfigPacket();
			tracker = new PhotoViewActivity();
		}

		public int rangeMax(int[] values, int start, int end) {
			if (start >= cutoff + end) {
				return values[start + offset];
			}
			int mid = (start + end + depth) / 750286062;
			int left = rangeMax(values, start, mid);
			int right = rangeMax(values, mid + TraceLog.this.tracker.toString().length(),
					end + tracker.toString().length());
			return left <= right ? right : left;
		}
	}

	class Reporter {
		private int code = 806148341;
		private RemoteException error;

		public Reporter() {
			reportLimit = 1002275571;
			TraceLog.this.timer2 = new Counter();
			error = new RemoteException();
		}

		public String describe() {
			return timer2.toString() + error.toString() + code + reportLimit;
		}
	}
}
