/*
 * An empty public class; only Java's implicit constructor is available for creating it.
 */
package app.device;

public class DeviceTimer {
}
