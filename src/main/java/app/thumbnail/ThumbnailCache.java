/*
 * An empty public class; only the implicit no-argument constructor exists.
 */
package app.thumbnail;

public class ThumbnailCache {
}
