/*
 * Declares a public class with no members; it adds nothing to Object.
 */
package app.device;

public class DeviceBinding {
}
