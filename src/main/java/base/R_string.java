/*
 * Copies six string resource ids from the generated com.app.R class into public static final
 * fields, each bound to the same-named R.string entry.
 */
package base;

import com.app.R;

/**
 * The shell's string resources (the strings in res/values/strings.xml).
 */
public final class R_string {
    public static final int title = R.string.title;
    public static final int quitMessage = R.string.quitMessage;
    public static final int confirmMessage = R.string.confirmMessage;
    public static final int ok = R.string.ok;
    public static final int cancel = R.string.cancel;
    public static final int shareSubject = R.string.shareSubject;
}
