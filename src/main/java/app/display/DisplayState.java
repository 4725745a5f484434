/*
 * An empty public class; its instances carry no data and define no operations.
 */
package app.display;

public class DisplayState {
}
