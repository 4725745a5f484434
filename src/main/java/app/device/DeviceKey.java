/*
 * An empty public class; its equality and hash code are Object's identity-based defaults.
 */
package app.device;

public class DeviceKey {
}
