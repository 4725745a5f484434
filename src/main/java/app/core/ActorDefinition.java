package app.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.engine.GameEngine;
import app.item.ConsumableItem;
import app.item.EquipmentData;
import app.item.GameDataLoader;
import app.render2.MapScene;

/**
 * A hero: a party unit that wears one piece of equipment in each of the eight slots of its party
 * record (one slot per equipment type). The goods it is given go into the bag (Inventory). Its
 * equipment goes into its save.
 */
public class ActorDefinition extends Actor {
    public EquipmentData[][] equipSlots = new EquipmentData[8][1];

    public ActorDefinition(MapScene scene) {
        super(scene);
        // A hero's 39 properties (as an item's or an NPC's), all 0 until play or a save sets them.
        stats = new int[39];
    }

    public EquipmentData[] getPutOnEquipment(byte type) {
        return equipSlots[type];
    }

    /** The slot a new piece of that type goes to: the first empty one, else the first. */
    public int getSlotCount(byte type) {
        EquipmentData[] slots = equipSlots[type];
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return 0;
    }

    public boolean contains(ConsumableItem item) {
        return Inventory.getInstance().hasGoods(item);
    }

    /** Puts count of the goods with that id into the bag, as far as its capacity allows. */
    public void addGoods(short id, short count) {
        Inventory.getInstance().addGoods(GameEngine.getInstance().getGameDataAddin().getGoods(id), count);
    }

    @Override
    public Object clone() {
        ActorDefinition copy = new ActorDefinition(getScene());
        copy.copyFrom(this);
        copy.attributes = attributes.clone();
        copy.stats = stats == null ? null : stats.clone();
        copy.slots = slots == null ? null : slots.clone();
        copy.extraB = extraB == null ? null : extraB.clone();
        copy.equipSlots = new EquipmentData[equipSlots.length][];
        for (int i = 0; i < equipSlots.length; i++) {
            copy.equipSlots[i] = equipSlots[i].clone();
        }
        return copy;
    }

    /** After the actor's own state: per slot the equipment id (-1 for none) and its state. */
    @Override
    public void writeExtra(DataOutputStream out) throws IOException {
        super.writeExtra(out);
        for (EquipmentData[] type : equipSlots) {
            for (EquipmentData data : type) {
                out.writeShort(data == null ? -1 : data.getEquipment().getId());
                if (data != null) {
                    data.save(out);
                }
            }
        }
    }

    @Override
    public void readExtra(DataInputStream in) throws IOException {
        super.readExtra(in);
        GameDataLoader gameData = GameEngine.getInstance().getGameDataAddin();
        for (EquipmentData[] type : equipSlots) {
            for (int i = 0; i < type.length; i++) {
                short id = in.readShort();
                type[i] = id == -1 ? null : gameData.getEquipment(id).create();
                if (type[i] != null) {
                    type[i].read(in);
                }
            }
        }
    }
}
