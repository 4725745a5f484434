/*
 * An empty class, separate from app.model's RadixSource, declaring no members.
 */
package app.radix;

public class RadixSource {
}
