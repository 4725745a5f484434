/*
 * An empty public class: no fields, no methods, only inherited Object behaviour.
 */
package app.counter;

public class CounterHelper {
}
