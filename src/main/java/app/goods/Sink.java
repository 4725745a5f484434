/*
 * Adds nothing to EmptyCondition: its match always passes and its read consumes no bytes.
 */
package app.goods;

public class Sink extends EmptyCondition {
}
