/*
 * Declares a public class that has no fields or methods of its own.
 */
package storage;

public class CacheSlot {
}
