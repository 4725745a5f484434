package app.assets;

import java.util.ArrayList;
import java.util.List;

import app.lifecycle.Disposable;

/**
 * The live GL objects of one kind, so that all of them can be released when the GL context ends:
 * here the textures, in RenderRegistry the vertex renderers.
 */
public class AssetRegistry {
    public static final AssetRegistry textures = new AssetRegistry();

    private final List<Disposable> items = new ArrayList<Disposable>();

    public void register(Disposable item) {
        items.add(item);
    }

    public void unregister(Disposable item) {
        items.remove(item);
    }

    /**
     * Disposes every item still alive.
     */
    public void disposeAll() {
        for (Disposable item : new ArrayList<Disposable>(items)) {
            item.dispose();
        }
        items.clear();
    }

    public static void clear() {
        textures.disposeAll();
    }
}
