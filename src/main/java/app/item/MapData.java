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
        goodsIds = readShorts(in);
        equipmentIds = readShorts(in);
        return this;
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
