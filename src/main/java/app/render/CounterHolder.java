/*
 * Declares no fields or methods; instances carry only what Object provides.
 */
package app.render;

public class CounterHolder {
}
