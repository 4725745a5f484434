/*
 * Declares a public class without fields or methods; instances behave exactly like Object.
 */
package app.device;

public class KeyBuilder {
}
