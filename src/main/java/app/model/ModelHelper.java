/*
 * Declares no fields or methods; instances compute nothing of their own.
 */
package app.model;

public class ModelHelper {
}
