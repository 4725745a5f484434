/*
 * Declares an empty public class that defines neither state nor behaviour.
 */
package app.device;

public class ViewElement {
}
