/*
 * Declares an empty public class with no fields or methods.
 */
package app.codec;

public class BaseCommand {
}
