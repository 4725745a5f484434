/*
 * Declares a public class that has no fields or methods of its own.
 */
package thumbnail;

public class ThumbnailCache {
}
