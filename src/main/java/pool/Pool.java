/*
 * Declares a public class that has no fields or methods of its own.
 */
package pool;

public class Pool {
}
