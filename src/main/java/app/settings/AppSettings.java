/*
 * Two mutable static fields, defaulting to false and zero until assigned.
 */
package app.settings;

public class AppSettings {
    public static boolean enabled;
    public static int count;
}
