package app.render;

import app.core2.Gdx;
import app.lifecycle.Disposable;

/**
 * The GL program that renderers draw with when no effect is set, made on first use.
 */
public class RenderContext implements Disposable {
    private static final RenderContext instance = new RenderContext();
    private int program;

    public static RenderContext getInstance() {
        return instance;
    }

    public int getProgram() {
        if (program == 0) {
            program = Gdx.gl.glCreateProgram();
        }
        return program;
    }

    @Override
    public void dispose() {
        if (program != 0) {
            Gdx.gl.glDeleteProgram(program);
            program = 0;
        }
    }
}
