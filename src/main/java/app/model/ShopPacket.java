package app.model;

import java.io.DataInputStream;

/**
 * What a script hands the shop screen (ItemListScreen.showFor): the shop to list, an index into
 * GameDataLoader.getShops, and the id of the shop form. Read as two shorts, like ConfigPacket.
 */
public class ShopPacket {
    private short shopIndex;
    private short shopFormId;

    public void read(DataInputStream is) throws Exception {
        this.shopIndex = is.readShort();
        this.shopFormId = is.readShort();
    }

    public short getShopIndex() {
        return this.shopIndex;
    }

    public short getShopFormId() {
        return this.shopFormId;
    }
}
