/*
 * An empty public class: instances carry no data and offer only Object's methods.
 */
package app.device;

public class DeviceCache {
}
