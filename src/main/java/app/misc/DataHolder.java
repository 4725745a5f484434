/*
 * An empty class: instances hold no data despite its name.
 */
package app.misc;

public class DataHolder {
}
