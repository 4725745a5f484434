package app.codec;

/**
 * The data of a form's closing event.
 */
public class CloseEventArgs extends CacheHelper {
}
