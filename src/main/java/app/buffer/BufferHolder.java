/*
 * An empty public class: no fields, constructors or methods are declared.
 */
package app.buffer;

public class BufferHolder {
}
