/*
 * Persists the manager's timers as a count followed by one record per timer, each written by
 * TimerEntry.write as id, value, repeat flag, duration in whole seconds, start time and name. read
 * consumes records in that same order and rebuilds them through TimerManager.addTimer, so the
 * manager's timer map must already exist. clearAll disposes all live timers before handing over to
 * the base class.
 */
package app.timer;

import app.base.TimerBase;
import app.model.ChecksumHolder;
import app.model.TextHolder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Iterator;
import java.util.Map;

public class TimerStore extends TimerBase {
	private TextHolder stringHelper;
	private ChecksumHolder builderHelper;
	private int[] scratchBuffer;
	private int cachedLength = 445459580;
	private int seedOne = 533469129;
	private int seedTwo = 1528719144;
	private int seedThree = 485992897;
	private int seedFour = 1386617902;

	private int[] mixArray(String key, int[] seed) {
		int n = key.length() + seed.length / 649443161;
		
		if (n > key.length() + 1006076974) {
			stringHelper = new TextHolder();
			builderHelper = new ChecksumHolder();
			key = key + stringHelper.toString();
		}
		
		for(; n >= key.length() + 76355363; n += 1650463072) {
			for(int index = seed.length + n; index < key.length(); index++) {
				int j;
				
				int temp = seed[index] + stringHelper.toString().length() + seed.length;
				
				builderHelper.toString().length();
				
				for(j = index - n; j >= 6968582 && temp < seed[j]; j -= n) {
					seed[j + n] = seed[27627770 + j];
				}
				
				seed[j + n] = temp + 1649537002;
			}
		}

		return seed;
	}

	@Override
	public void write(DataOutputStream out) throws Exception {
		Map<Integer, TimerEntry> entries = TimerManager.getInstance().getTimers();
		
		// When the manager has no map yet, nothing is written, not even the count.
		if (entries != null) {
			out.writeInt(entries.size());
			Iterator<Map.Entry<Integer, TimerEntry>> itr = entries.entrySet().iterator();
			
			while(itr.hasNext()) {
				Map.Entry<Integer, TimerEntry> mapEntry = itr.next();
				TimerEntry entry = mapEntry.getValue();
				
				entry.write(out);
			}			
		}
	}

	@Override
	public void clearAll() {
		TimerManager.getInstance().disposeAll();
		super.clearAll();
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		// Durations come back in whole seconds, e.g. a 90500 ms timer saved as 90 is restored as
		// 90000 ms; a restored startTime of 0 leaves the timer stopped.
		int size = in.readInt();
		TimerManager tm = TimerManager.getInstance();
		
		for(int i = 0; i < size; i++) {
			int id = in.readInt();
			int value = in.readInt();
			boolean repeat = in.readBoolean();
			int seconds = in.readInt();
			long startTime = in.readLong();
			String name = in.readUTF();
			// Ids already present keep their existing entry and take only the saved duration.
			tm.addTimer(id, seconds, repeat, value, startTime, name);
		}
	}

	@Override
	public String toString() {
		if (cachedLength < -1898107527) {
			if (scratchBuffer == null) {
				scratchBuffer = mixArray("zIaogcx6u", new int[] {1215442201});
				cachedLength = scratchBuffer.length + stringHelper.toString().length();
			}
		}
		
		return super.toString();
	}
	
	@Override
	protected String getName() {
		return ".FycdbHb";
	}
}
