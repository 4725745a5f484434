/*
 * An empty class whose instances store no data despite its name.
 */
package app.model;

public class ModelData {
}
