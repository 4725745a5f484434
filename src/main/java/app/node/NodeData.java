/*
 * Declares no members; an instance holds no state of its own.
 */
package app.node;

public class NodeData {
}
