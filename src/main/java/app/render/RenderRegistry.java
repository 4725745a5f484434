package app.render;

import java.util.ArrayList;
import java.util.List;

import app.mesh.MeshRenderer;

/**
 * The live vertex renderers, so that all of them can be released when the GL context ends.
 */
public class RenderRegistry {
    private static final List<MeshRenderer> renderers = new ArrayList<MeshRenderer>();

    public static void register(MeshRenderer renderer) {
        renderers.add(renderer);
    }

    public static void unregister(MeshRenderer renderer) {
        renderers.remove(renderer);
    }

    /**
     * Disposes every renderer still alive.
     */
    public static void reset() {
        for (MeshRenderer renderer : new ArrayList<MeshRenderer>(renderers)) {
            renderer.dispose();
        }
        renderers.clear();
    }
}
