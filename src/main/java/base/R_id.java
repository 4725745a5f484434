package base;

import com.app.R;

/**
 * The view ids of the shell's main layout.
 */
public final class R_id {
    public static final int container = R.id.container;
    public static final int layout = R.id.layout;
    public static final int group = R.id.group;
}
