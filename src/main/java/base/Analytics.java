package base;

/**
 * The shell's analytics (ShellActivity.createAnalytics): events with key/value parameters,
 * pause and resume, a flush before the shell releases its resources, and a hook that answers a
 * value the game asks for, given its default.
 */
public interface Analytics {
    /** The category parameter of an event that names none. */
    String CATEGORY_DEFAULT = "default";
    String DEFAULT_VALUE = CATEGORY_DEFAULT;

    void logEvent(String event, Object... params);

    void onPause();

    void onResume();

    void flush();

    Object handle(Object key, Object defaultValue);
}
