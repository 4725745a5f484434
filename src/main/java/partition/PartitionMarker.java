/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package partition;

public class PartitionMarker {
}
