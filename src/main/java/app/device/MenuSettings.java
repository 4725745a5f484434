/*
 * An empty public class whose instances hold no values and expose no operations.
 */
package app.device;

public class MenuSettings {
}
