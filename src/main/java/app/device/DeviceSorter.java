/*
 * An empty public class that defines no methods and holds no state.
 */
package app.device;

public class DeviceSorter {
}
