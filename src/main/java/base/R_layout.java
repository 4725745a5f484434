package base;

import com.app.R;

/**
 * The shell's layout resources.
 */
public final class R_layout {
    public static final int main = R.layout.main;
}
