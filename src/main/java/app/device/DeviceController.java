/*
 * Declares an empty public class; new instances hold no fields to initialise.
 */
package app.device;

public class DeviceController {
}
