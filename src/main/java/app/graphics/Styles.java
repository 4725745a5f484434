package app.graphics;

/**
 * Makes the styles a menu screen starts with (AbstractMenuScreen keeps one until dispose).
 */
public class Styles {
    /** A new style with the default settings; each screen gets its own. */
    public static Style createDefault() {
        return new Style();
    }
}
