/*
 * An empty public class: no fields, no methods, only the implicit constructor.
 */
package app.device;

public class SortWorker {
}
