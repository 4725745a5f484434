/*
 * Declares an empty public class whose instances store no data at all.
 */
package app.device;

public class DeviceRecord {
}
