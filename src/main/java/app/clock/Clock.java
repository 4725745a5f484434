/*
 * Source of the current time in milliseconds, behind a replaceable interface.
 */
package app.clock;

public interface Clock {
	public long currentTimeMillis();
}
