/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package engine;

public class EngineContext {
}
