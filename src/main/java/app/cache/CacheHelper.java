/*
 * Base type of the event data that Callback handlers receive, CloseEventArgs included.
 */
package app.cache;

public class CacheHelper {
}
