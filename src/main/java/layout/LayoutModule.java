package layout;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import module.PluginModule;

/**
 * A shell module that owns the main layout: it takes runtime layout config and binds the layout and
 * its view group around the game view.
 */
public interface LayoutModule extends PluginModule {
    void applyConfig(String config);

    void bindLayout(LinearLayout layout);

    void bindGroup(ViewGroup group);
}
