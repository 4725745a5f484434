package app.data;

/**
 * A script shop (GameDataLoader.getShops): the goods and the equipment it sells, as indexes into
 * the goods and equipment tables. ItemListScreen lists them.
 */
public interface Shop {
    short[] getGoodsIds();

    short[] getEquipmentIds();
}
