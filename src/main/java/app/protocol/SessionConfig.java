/*
 * An empty class whose instances hold no configuration or other state.
 */
package app.protocol;

public class SessionConfig {
}
