/*
 * Declares an empty public class in app.common, holding no state and offering no operations.
 */
package app.common;

public class CommonHelper {
}
