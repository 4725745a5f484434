/*
 * An empty public class: nothing is declared beyond what Object already provides.
 */
package app.device;

public class GameTable {
}
