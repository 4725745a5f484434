/*
 * An empty class: it pools and stores nothing, declaring no members.
 */
package app.pool;

public class Pool {
}
