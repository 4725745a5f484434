/*
 * Declares a public class with no fields or methods, so its instances hold no state.
 */
package app.render;

public class RenderNode {
}
