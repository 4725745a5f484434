/*
 * Declares no fields or methods; instances hold no settings of their own.
 */
package app.model;

public class Settings {
}
