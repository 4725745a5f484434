/*
 * Declares a public class whose body is empty, so it inherits only Object's methods.
 */
package app.device;

public class TextBuilder {
}
