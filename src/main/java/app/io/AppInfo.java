package app.io;

/**
 * The app's constants. Characters 8 to 24 of key name the asset that holds the path table.
 */
public final class AppInfo {
    public static final String key = "app.key:pathtable.binary";
}
