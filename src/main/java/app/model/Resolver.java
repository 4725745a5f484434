/*
 * Declares no fields or methods; instances resolve and store nothing.
 */
package app.model;

public class Resolver {
}
