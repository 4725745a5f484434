/*
 * An empty public class with no fields, constructors or methods declared.
 */
package app.buff;

public class BuffChannel {
}
