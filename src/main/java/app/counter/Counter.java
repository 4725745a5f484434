/*
 * Declares a public class with no members; equality and hashing come from Object.
 */
package app.counter;

public class Counter {
}
