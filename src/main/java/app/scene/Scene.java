package app.scene;

import java.util.HashMap;

/**
 * The parameter table of a play scene (the base of app.render2.SceneBase, so every BattleScene is
 * one): script actions (app.model.MoveParamAction) set an entry under a short index, a flag, two
 * bytes and a value that the caller bounds by the config's limit. No scene data defines the table
 * further, so this is its plainest working form: the limit is the largest short.
 */
public class Scene {
    /** The table's settings. */
    public static class Config {
        public short getParamLimit() {
            return Short.MAX_VALUE;
        }
    }

    /** One entry of the table. */
    private static class Param {
        final boolean flag;
        final byte first;
        final byte second;
        final short value;

        Param(boolean flag, byte first, byte second, short value) {
            this.flag = flag;
            this.first = first;
            this.second = second;
            this.value = value;
        }
    }

    private final Config config = new Config();
    private final HashMap<Short, Param> params = new HashMap<>();

    public Config getConfig() {
        return config;
    }

    /** Sets the entry at index; a later call for the same index replaces it. */
    public void setParam(boolean flag, short index, byte first, byte second, short value) {
        params.put(index, new Param(flag, first, second, value));
    }
}
