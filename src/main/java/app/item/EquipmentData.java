package app.item;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One piece of equipment: its item, the animation it shows, its level and the 39 property values
 * that its item's level table gives at that level. The item holds a template of it and derives
 * the pieces a hero carries.
 */
public class EquipmentData {
    private final EquipmentItem equipment;
    private short animationId;
    private short level;
    private int[] propertyDatas = new int[39];
    private float[][] table;

    public EquipmentData(EquipmentItem equipment, boolean derived) {
        this.equipment = equipment;
    }

    /** Reads the animation id and level; save writes the same two fields. */
    public void read(DataInputStream in) throws IOException {
        animationId = in.readShort();
        level = in.readShort();
        if (table != null) {
            applyTable(0, table, true);
        }
    }

    public void save(DataOutputStream out) throws IOException {
        out.writeShort(animationId);
        out.writeShort(level);
    }

    /**
     * Raises the level by the given levels and sets each property from the table's curve at the
     * new level, clamped to the curve's minimum and maximum; with reset the values replace the
     * old ones, else they add.
     */
    public void applyTable(int levels, float[][] table, boolean reset) {
        this.level += levels;
        this.table = table;
        for (int i = 0; i < propertyDatas.length && i < table.length; i++) {
            float[] curve = table[i];
            int v = Math.max((int) curve[4], Math.min((int) curve[5], CurveTable.evaluateCubic(level, curve)));
            propertyDatas[i] = reset ? v : propertyDatas[i] + v;
        }
    }

    /** A new piece of the same equipment at this template's level. */
    public EquipmentData derive(float[][] table) {
        EquipmentData data = new EquipmentData(equipment, true);
        data.animationId = animationId;
        data.level = level;
        data.applyTable(0, table, true);
        return data;
    }

    public EquipmentItem getEquipment() {
        return equipment;
    }

    public short getAnimationId() {
        return animationId;
    }

    public int[] getPropertyDatas() {
        return propertyDatas;
    }

    public void dispose() {
        propertyDatas = null;
        table = null;
    }
}
