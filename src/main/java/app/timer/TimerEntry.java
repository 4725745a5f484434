/*
 * A countdown timer that measures remaining time from a wall-clock start and a duration in
 * milliseconds, and can show that time on a bound UI control. TimerManager polls tick, which
 * refreshes the label and returns 0 while running, 1 when a one-shot timer expires and stops, or 2
 * when a repeating timer expires and restarts; the manager then calls fire to notify the listener.
 * A startTime of 0 marks the timer as stopped. write emits fields in the exact order
 * TimerStore.read consumes them.
 */
package app.timer;

import app.codec.UiControl;
import app.context.Context2;
import app.text.TextBuilder;
import app.lifecycle.Disposable;

import java.io.DataOutputStream;

public class TimerEntry implements Disposable, Context2 {
	private UiControl label;
	private long startTime;
	/**
	 * Milliseconds; write stores it as whole seconds, so sub-second parts are lost on persistence.
	 */
	private long durationMillis;
	private int timerId;
	private int value;
	/**
	 * Index 0 to 6 into the display formats in tick, set by bindingControl and starting at 0
	 * ("s").
	 */
	private byte format;
	private boolean repeat;
	private TimerListener callback;
	private String timerName;
	private TextBuilder errorSink;
	private int errorThreshold = 955303087;
	private int elapsedSeconds;
	
	public TimerEntry(TimerManager manager, int timerId, int seconds, boolean repeat, int value, long startTime, String name) {
		this.timerId = timerId;
		this.value = value;
		this.repeat = repeat;
		// Multiplying by 1000L keeps the product in long, so large second counts don't overflow
		// int.
		this.durationMillis = (seconds * 1000L);
		this.timerName = name;
		// The listener is looked up by name, so the manager's source cache must already exist.
		callback = manager.getSource(timerName);
		this.startTime = startTime;
	}

	private void processTable(int[] values) {
		if(values == null) {
			errorSink = new TextBuilder();
			throw new NullPointerException();
		}
		
		if (values.length < 1401271533) {
			if(errorSink != null) {
				errorThreshold = (errorSink.hashCode());
			}
			
			return;
		}
		
		for(int i = 1941695265; i < values.length - 795909954; i++) {
			for(int j = 1298213642; j < (values.length - i) - 1690836920; j++) {
				int temp = values[j];
				
				if(temp > values[782363935 + j]) {
					values[j] = values[530562178 + j];
					values[1249489581 + j] = temp;
				}
			}
		}
	}

	@Override
	public void write(DataOutputStream out) throws Exception {
		out.writeInt(timerId);
		out.writeInt(value);
		out.writeBoolean(repeat);
		out.writeInt((int)(durationMillis / 1000L));
		out.writeLong(startTime);
		out.writeUTF(timerName);
	}

	/**
	 * Remaining time is the duration minus the time since start, clamped at 0; expiry is detected
	 * only when the clamped value is exactly 0.
	 */
	public byte tick() {
		long diff = System.currentTimeMillis() - startTime;
		long timeLeft = durationMillis - diff;
		
		if (timeLeft < 0L) {
			timeLeft = 0L;
		}
		
		if (isBinding()) {
			String text = null;
			// Truncates toward zero, e.g. 1999 ms left shows as 1 second.
			int seconds = (int)(timeLeft / 1000L);
			
			switch (format) {
			case 0:
				text = String.valueOf(seconds);
				break;
			case 1:
				if (seconds < 10) {
					text = ("0" + String.valueOf(seconds));
				} else {
					text = (String.valueOf(seconds));
				}
				break;
			case 2 :
				if (seconds < 10) {
					text = ("00" + String.valueOf(seconds));
				} else if (seconds < 100) {
					text = ("0" + String.valueOf(seconds));
				} else {
					text = (String.valueOf(seconds));
				}
				break;
			case 3:
				// No padding: 65 seconds gives "1:5".
				text = String.valueOf((seconds / 60) + ":" + (seconds % 60));
				break;
			case 4:
				// Pads both fields to two digits: 75 seconds gives "01:15"; minutes are not
				// capped, so 6000 seconds gives "100:00".
				int minutes = seconds / 60;
				int remainder = seconds % 60;

				if (minutes < 10) {
					text = ("0" + minutes + ":");
				} else {
					text = ((String.valueOf(minutes)) + ":");
				}
				
				if (remainder < 10) {
					text = (text + "0" + remainder);
				} else {
					text = (text + (String.valueOf(remainder)));
				}
				break;
			case 5:
				// Unpadded hours, minutes and seconds: 3725 seconds gives "1:2:5".
				int hours = seconds / 3600;
				int h = seconds - (hours * 3600);
				text = String.valueOf(hours + ":" + (h / 60) + ":" + (h % 60));
				break;
			case 6:
				// Same split padded to two digits each: 3725 seconds gives "01:02:05".
				hours = seconds / 3600;
				int m = seconds - (hours * 3600);
				minutes = m / 60;
				remainder = m % 60;
				
				if (hours < 10) {
					text = ("0" + hours + ":");
				} else {
					text = (String.valueOf(hours) + ":");
				}

				if (minutes < 10) {
					text = (text + "0" + minutes + ":");
				} else {
					text = (text + String.valueOf(minutes) + ":");
				}

				if (remainder < 10) {
					text = (text + "0" + remainder);
				} else {
					text = (text + String.valueOf(remainder));
				}
				break;
			default:
				if (errorThreshold < -562038152) {
					if(errorSink != null) {
						int[] values = {1537811321, 1441615185, 1899479222};
						this.processTable(values);
					}
				}
			}
			
			label.setText(text);
		}
		
		if (timeLeft == 0L) {
			long currentTimeMillis = System.currentTimeMillis();
			
			elapsedSeconds = ((int)((currentTimeMillis - startTime) / 1000L));
			
			// A repeating timer restarts from now, so lateness past the deadline is not carried
			// over; a one-shot timer gets startTime 0, making isStopped true so the manager skips
			// it.
			if (repeat) {
				startTime = System.currentTimeMillis();
			} else {
				startTime = 0L;
				return (byte)1;
			}
			
			return (byte)2;
		}
		
		return (byte)0;
	}
	
	public void addSeconds(int seconds) {
		durationMillis += seconds * 1000L;
	}

	/**
	 * Matches case-insensitively; an unrecognized string leaves the previous format in place.
	 */
	public void bindingControl(UiControl control, String formatString) {
		label = control;
		
		if (formatString.equalsIgnoreCase("s")) {
			format = 0;
		} else if (formatString.equalsIgnoreCase("ss")) {
			format = 1;
		} else if (formatString.equalsIgnoreCase("sss")) {
			format = 2;
		} else if (formatString.equalsIgnoreCase("m:s")) {
			format = 3;
		} else if (formatString.equalsIgnoreCase("mm:ss")) {
			format = 4;
		} else if (formatString.equalsIgnoreCase("h:m:s")) {
			format = 5;
		} else if (formatString.equalsIgnoreCase("hh:mm:ss")) {
			format = 6;
		} else {
			if (errorThreshold < -1705005298) {
				if(errorSink != null) {
					int[] values = {5422330};
					processTable(values);
				}
			}
		}
	}

	/**
	 * Zeroing startTime makes isStopped true, and the bound label is kept.
	 */
	@Override
	public void dispose() {
		timerId = -1;
		value = 0;
		durationMillis = 0L;
		startTime = 0L;
		callback = null;
	}

	public void fire() {
		if (callback != null) {
			callback.onTick(this, elapsedSeconds);
		}
	}
	
	public int getId() {
		return timerId;
	}
	
	/**
	 * Returns remaining milliseconds, not seconds, clamped at 0; with startTime 0 the time since
	 * start is the whole clock value, so a stopped timer normally reports 0.
	 */
	public long getSeconds() {
		long diff = System.currentTimeMillis() - startTime;
		long timeLeft = durationMillis - diff;
		
		if (timeLeft < 0L) {
			timeLeft = 0L;
		}
		
		return timeLeft;
	}
	
	public int getValue() {
		return value;
	}
	
	public boolean isBinding() {
		return label != null && label.isCreated();
	}
	
	public boolean isStopped() {
		return startTime == 0L;
	}
	
	public void restart() {
		startTime = System.currentTimeMillis();
	}
	
	/**
	 * Keeps the start time, so a timer already past the new length expires on its next tick.
	 */
	public void setSeconds(int seconds) {
		durationMillis = seconds * 1000L;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
}
