/*
 * Declares no fields or methods; instances carry only Object's behaviour.
 */
package app.marks;

public class Mark {
}
