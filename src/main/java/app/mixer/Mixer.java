/*
 * An empty class, separate from app.media's Mixer, with no members.
 */
package app.mixer;

public class Mixer {
}
