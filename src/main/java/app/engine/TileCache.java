/*
 * Declares an empty class; instances have no state and no methods.
 */
package app.engine;

public class TileCache {
}
