package app.item;

import java.io.DataInputStream;

import app.lifecycle.Disposable;

/** A recipe of an item: the money it costs and the parts it takes or gives. */
public class ItemPart implements Disposable {
    private int money;
    private ItemRecord[] parts;

    public void read(DataInputStream in) throws Exception {
        money = in.readInt();
        parts = new ItemRecord[in.readShort()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = new ItemRecord();
            parts[i].read(in);
        }
    }

    public int getMoney() {
        return money;
    }

    public ItemRecord[] getPartsElements() {
        return parts;
    }

    @Override
    public void dispose() {
        parts = null;
    }
}
