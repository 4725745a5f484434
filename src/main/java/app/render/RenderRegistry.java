package app.render;

import app.assets.AssetRegistry;

/**
 * The live vertex renderers, so that all of them can be released when the GL context ends.
 */
public class RenderRegistry {
    public static final AssetRegistry renderers = new AssetRegistry();

    public static void reset() {
        renderers.disposeAll();
    }
}
