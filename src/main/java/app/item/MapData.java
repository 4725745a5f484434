package app.item;

import java.io.DataInputStream;

import app.data.Shop;

/**
 * A map record of the game database (table 11), which the script shops are (getShops): the goods
 * (table 6) and the equipment (table 5) that a shop sells.
 */
public class MapData extends GameRecord implements Shop {
    private short[] goodsIds;
    private short[] equipmentIds;

    protected MapData(GameDataLoader gameData) {
        super(gameData);
    }

    /** Reads short n and n short goods ids, then short n and n short equipment ids. */
    @Override
    public BaseCommand read(DataInputStream in) throws Exception {
        goodsIds = readIds(in);
        equipmentIds = readIds(in);
        return this;
    }

    private static short[] readIds(DataInputStream in) throws Exception {
        short[] ids = new short[in.readShort()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = in.readShort();
        }
        return ids;
    }

    @Override
    public short[] getGoodsIds() {
        return goodsIds;
    }

    @Override
    public short[] getEquipmentIds() {
        return equipmentIds;
    }
}
