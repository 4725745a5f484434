package analytics;

/**
 * Analytics settings shared by the app: the package name that events are reported under.
 */
public final class Analytics {
    private static String packageName;

    public static void setPackageName(String name) {
        packageName = name;
    }
}
