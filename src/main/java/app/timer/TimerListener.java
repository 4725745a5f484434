/*
 * Callback told when a timer expires, with its elapsed seconds.
 */
package app.timer;

public interface TimerListener {
	void onTick(TimerEntry entry, int count);
}
