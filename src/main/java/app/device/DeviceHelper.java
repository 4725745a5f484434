/*
 * An empty public class with no fields, methods or explicit constructors.
 */
package app.device;

public class DeviceHelper {
}
