/*
 * Inherits EmptyAction as is: its record is empty and resolves to 0.
 */
package app.model;

public class LookupTable extends EmptyAction {
}
