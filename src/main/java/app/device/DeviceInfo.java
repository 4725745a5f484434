/*
 * Declares a public class that has no members beyond those inherited from Object.
 */
package app.device;

public class DeviceInfo {
}
