/*
 * An empty class: nothing is stored, read or computed by its instances.
 */
package app.keys;

public class KeyBuffer {
}
