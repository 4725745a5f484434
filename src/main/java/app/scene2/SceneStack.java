/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package app.scene2;

public class SceneStack {
}
