package app.graphics;

/**
 * Orthographic camera: the viewport is centred on position, with y pointing up.
 */
public class OrthoCamera extends ViewCamera {
    @Override
    public void update() {
        projection.setToOrtho(-viewportWidth / 2, viewportWidth / 2, -viewportHeight / 2, viewportHeight / 2, -1, 1);
        view.setToTranslation(-position.x, -position.y, -position.z);
        combined.set(projection).mul(view);
    }
}
