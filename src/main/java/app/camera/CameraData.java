package app.camera;

import java.io.DataInputStream;

import app.animation2.AnimationBase;
import app.engine.GameEngine;
import app.render.ResourceLoader;

/**
 * The motion path add-in (engine slot 8): groups of motion paths read from the asset
 * ResourceLoader.appendParen when the engine starts it. Layout: a short group count, then per
 * group a short path count and the paths (Camera.read).
 */
public class CameraData extends AnimationBase {
    private Camera[][] groups;

    @Override
    public void setCallback(GameEngine engine) {
        try {
            DataInputStream in = new DataInputStream(
                    ResourceLoader.openAsset(ResourceLoader.appendParen(new StringBuilder()).toString()));
            groups = new Camera[in.readShort()][];
            for (int i = 0; i < groups.length; i++) {
                groups[i] = new Camera[in.readShort()];
                for (int j = 0; j < groups[i].length; j++) {
                    groups[i][j] = new Camera();
                    groups[i][j].read(in);
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.register(this);
    }

    /** The paths of a group; the index must be below the group count read. */
    public Camera[] getLayers(int group) {
        return groups[group];
    }

    @Override
    public void dispose() {
        groups = null;
    }
}
