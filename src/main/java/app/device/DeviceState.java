/*
 * Declares a public class with no fields, so its instances have no state.
 */
package app.device;

public class DeviceState {
}
