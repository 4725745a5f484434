/*
 * An empty public class; every instance is distinct under Object's identity equality.
 */
package app.data;

public class DataRecord {
}
