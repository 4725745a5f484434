/*
 * An empty class, separate from app.mixer's Mixer, declaring no members.
 */
package app.media;

public class Mixer {
}
