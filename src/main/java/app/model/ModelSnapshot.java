/*
 * Declares no fields or methods; instances carry only what Object provides.
 */
package app.model;

public class ModelSnapshot {
}
