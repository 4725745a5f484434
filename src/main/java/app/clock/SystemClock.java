/*
 * Clock reading System.currentTimeMillis; the private constructor makes the lazily created
 * getInstance object the only instance.
 */
package app.clock;

public class SystemClock implements Clock {
	private static SystemClock instance;
	
	public static SystemClock getInstance() {
		if (instance == null) {
			instance = new SystemClock();
		}
		
		return instance;
	}
	
	@Override
	public long currentTimeMillis() {
		return System.currentTimeMillis();
	}
	
	private SystemClock() {
		super();
	}
}
