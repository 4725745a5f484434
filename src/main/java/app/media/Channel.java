/*
 * Declares no fields or methods; an instance holds nothing beyond its identity.
 */
package app.media;

public class Channel {
}
