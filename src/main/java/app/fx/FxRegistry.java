package app.fx;

import java.util.HashMap;
import java.util.Map;

import app.core2.Gdx;

/**
 * The GL programs of the canvas's shader effects, one per effect number, made on first use.
 */
public class FxRegistry {
    private static final Map<Integer, Integer> programs = new HashMap<Integer, Integer>();

    public static int program(int effect) {
        Integer program = programs.get(effect);
        if (program == null) {
            program = Gdx.gl.glCreateProgram();
            programs.put(effect, program);
        }
        return program;
    }

    public static void clear() {
        for (int program : programs.values()) {
            Gdx.gl.glDeleteProgram(program);
        }
        programs.clear();
    }
}
