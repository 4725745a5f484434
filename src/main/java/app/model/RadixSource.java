/*
 * An empty class, separate from app.radix's RadixSource, with no members.
 */
package app.model;

public class RadixSource {
}
