/*
 * An empty public class that defines no state and no operations of its own.
 */
package app.device;

public class Decoder {
}
