package app.render;

import java.util.HashMap;
import java.util.Map;

import app.assets.AssetPaths;

/**
 * The images the canvas draws by name, read from AssetPaths.basePath and kept until disposeAll.
 */
public class RenderCache implements app.lifecycle.Disposable {
    private static final Map<String, CachedView> images = new HashMap<String, CachedView>();

    public static CachedView get(String name) {
        CachedView image = images.get(name);
        if (image == null) {
            image = CachedView.create(AssetPaths.basePath + name);
            images.put(name, image);
        }
        return image;
    }

    /** Disposing a cache frees the cached images. */
    @Override
    public void dispose() {
        disposeAll();
    }

    public static void disposeAll() {
        for (CachedView image : images.values()) {
            image.dispose();
        }
        images.clear();
    }
}
