package com.app;

import java.io.IOException;

/**
 * Writes the small scene files a test plays: the tile map (ResourceLoader.appendCount, "count"
 * + id), its units ("units" + id) and its event tables ("indexed" + id).
 */
public final class Scenes {
    private Scenes() {
    }

    /** A map of cols x rows 32-pixel tiles, none drawn, no sprites or objects, walls (kind 127) in the given columns. */
    public static void map(int id, int cols, int rows, int... wallColumns) throws IOException {
        int[] tiles = new int[cols * rows];
        int[] kinds = new int[cols * rows];
        for (int column : wallColumns) {
            for (int row = 0; row < rows; row++) {
                kinds[row * cols + column] = 127;
            }
        }
        new DataFile().i(0).s(32, 32, cols, rows, 1, 1, 0, 0, 0, 0).i(0).i(3).s(-1, 0, 0)
                .s(tiles).s(0).s(0).s(kinds).save("count" + id);
    }

    /**
     * One unit per kind (0 hero, 1 NPC, else plain): unit i stands at (32 * i, 32), has id
     * 100 + i, save key i and two script values.
     */
    public static void units(int id, int... kinds) throws IOException {
        DataFile units = new DataFile().bool(false, true).s(0, kinds.length);
        for (int i = 0; i < kinds.length; i++) {
            int[] tpl = new int[28];
            tpl[0] = kinds[i];
            tpl[1] = i;
            tpl[7] = 32 * i;
            tpl[8] = 32;
            tpl[10] = 100 + i;
            tpl[24] = i;
            units.s(tpl.length).s(tpl).s(2).i(0, 0).s(0).bool(true);
        }
        units.s(0).save("units" + id);
    }

    /** A whole scene: a map of cols x rows without walls, one unit per kind (as units) and no event tables. */
    public static void scene(int id, int cols, int rows, int... kinds) throws IOException {
        map(id, cols, rows);
        units(id, kinds);
        events(id, new DataFile().s(0));
    }

    /** The scene's event tables, one per unit in unit order: a short count, then the tables. */
    public static void events(int id, DataFile tables) throws IOException {
        tables.save("indexed" + id);
    }
}
