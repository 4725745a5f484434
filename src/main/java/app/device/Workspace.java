/*
 * An empty public class with no fields or methods beyond Object's.
 */
package app.device;

public class Workspace {
}
