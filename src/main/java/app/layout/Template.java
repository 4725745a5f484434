/*
 * An empty class whose instances hold no state and do no work.
 */
package app.layout;

public class Template {
}
