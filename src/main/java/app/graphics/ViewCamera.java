package app.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * A camera looking at position with a viewport of the given size; update() rebuilds its matrices,
 * and combined is what drawers project with.
 */
public abstract class ViewCamera {
    public final Vector3 position = new Vector3();
    public float viewportWidth;
    public float viewportHeight;
    public final Matrix4 projection = new Matrix4();
    public final Matrix4 view = new Matrix4();
    public final Matrix4 combined = new Matrix4();

    public abstract void update();
}
