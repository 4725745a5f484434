/*
 * Declares no fields or methods; only Object's behaviour is available here.
 */
package app.lookup;

public class CodeTable {
}
