package base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's preferences, kept in the app's shared preferences. Each getter returns the caller's
 * default while the key is unset.
 */
public class ViewElement {
    private final SharedPreferences prefs;

    public ViewElement(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return prefs.getBoolean(name, defaultValue);
    }

    public long getLong(String name, long defaultValue) {
        return prefs.getLong(name, defaultValue);
    }

    public String getString(String name, String defaultValue) {
        return prefs.getString(name, defaultValue);
    }

    /**
     * Doubles are stored as their long bits, since SharedPreferences has no double type.
     */
    public double getDouble(String name, double defaultValue) {
        if (!prefs.contains(name)) {
            return defaultValue;
        }
        return Double.longBitsToDouble(prefs.getLong(name, 0L));
    }
}
