/*
 * Tests the singleton bag against the goods and equipment in the engine's game data, with goods 0
 * and 1 standing as potion and herb. A goods count lives on the item object, so adding, consuming,
 * saving and reading the bag all show up in getCount. Equipment is created from a template and
 * moved between the bag and a hero's worn slots, and the hero's stats are read before and after
 * each move.
 */
package app.core;

import app.item.ConsumableItem;
import app.item.EquipmentData;
import app.item.GameDataLoader;

import com.app.DataFile;
import com.app.GameTest;
import com.app.Scenes;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayInputStream;

import static org.junit.Assert.*;

/**
 * The bag: goods stacked up to its capacity of kinds and consumed, equipment put on and taken off
 * a hero (changing the hero's properties), and the bag's part of a save.
 */
public class InventoryTest extends GameTest {
    private Inventory bag;
    private GameDataLoader data;
    private ConsumableItem potion, herb;

    /**
     * Runs before each test, so the fields hold the bag and items of the engine that test runs on.
     */
    @Before
    public void openBag() {
        bag = Inventory.getInstance();
        data = engine.getGameDataAddin();
        potion = data.getGoods(0);
        herb = data.getGoods(1);
    }

    @Test
    public void goodsStackUpToTheKindCapacityAndConsumingFreesTheirSlot() {
        // A new game's bag has the capacities of the scene header.
        assertEquals(-1, bag.addGoods(potion, 0));
        // The first add opens a kind and the second stacks onto it: 2 + 3 = 5.
        assertEquals(0, bag.addGoods(potion, 2));
        assertEquals(0, bag.addGoods(potion, 3));
        assertEquals(5, potion.getCount());
        // With potion already held, a capacity of 1 leaves no room for a second kind, so the herb
        // is refused with -1.
        bag.setGoodsCapacity(1);
        assertEquals(-1, bag.addGoods(herb, 1));

        // Consuming 4 of 5 leaves 1, which is returned, and the kind stays in the bag.
        assertEquals(1, bag.consumeGoods(potion, 4));
        assertTrue(bag.hasGoods(potion));
        // Using up the last one removes the kind, so the herb now fits and is first in the list.
        assertEquals(0, bag.consumeGoods(potion, 1));
        assertFalse(bag.hasGoods(potion));
        assertEquals(0, bag.addGoods(herb, 1));
        assertSame(herb, bag.getGoodsList().get(0));
    }

    @Test
    public void goodsAPageGivesTheHeroGoIntoTheBagUpToItsCapacity() throws Exception {
        Scenes.map(3, 4, 3);
        Scenes.units(3, 0);
        // the hero's page, once: give 2 of goods 0, then 1 of goods 1
        Scenes.events(3, new DataFile().s(1, 1).b(0, 0, 4).s(1).s(0).s(2).s(20).s(0, 0, 2).s(20).s(0, 1, 1));
        // Set before entering the scene, so only one kind fits when the page gives its goods.
        bag.setGoodsCapacity(1);
        ActorDefinition hero = (ActorDefinition) enter(3).getUnitAt(0);
        // Gives the hero's page time to run its two give steps.
        frames(300);
        assertEquals(2, potion.getCount());
        assertSame(potion, bag.getGoodsList().get(0));
        assertTrue(hero.contains(potion));
        // A second kind is past the bag's capacity: it is not given.
        assertEquals(0, herb.getCount());
        assertFalse(hero.contains(herb));
    }

    @Test
    public void usingGoodsAddsTheirPropertiesToTheActorUnlessTooFewAreHeld() {
        ActorDefinition hero = new ActorDefinition(engine.getSceneAddin());
        bag.setGoodsCapacity(2);
        bag.addGoods(potion, 2);
        // Each potion now adds 10 to property 0 when used.
        potion.getPropertyDatas()[0] = 10;
        // Asking for 3 with 2 held returns 2 and leaves stat 0 untouched.
        assertEquals(2, bag.applyGoodsProperties(hero, potion, 3));
        assertEquals(0, hero.stats[0]);
        // Two potions at 10 each: 0 + 2 × 10 = 20.
        assertEquals(0, bag.applyGoodsProperties(hero, potion, 2));
        assertEquals(20, hero.stats[0]);
    }

    @Test
    public void equippingAddsTheEquipmentsPropertiesAndUnequippingTakesThemBack() {
        ActorDefinition hero = new ActorDefinition(engine.getSceneAddin());
        bag.setEquipmentCapacity(2);
        EquipmentData sword = data.getEquipment(0).create();
        assertEquals(0, bag.addEquipment(sword));
        int[] adds = sword.getPropertyDatas();
        // Property 4 must be positive, or the stat 4 check after equipping would show no change.
        assertTrue(adds[4] > 0);

        // Level (property 13) below the equipment's limit.
        assertEquals(-1, bag.equipInSlotNoUi(hero, sword, 0));
        // Level 1 meets the sword's limit where level 0 was refused.
        hero.stats[13] = 1;
        hero.stats[0] = 50;
        hero.stats[1] = 100;
        hero.stats[4] = 7;
        // The slot is picked by the bag, and the worn piece leaves it.
        assertEquals(0, bag.equipAutoNoUi(hero, sword));
        assertSame(sword, hero.getPutOnEquipment((byte) 0)[0]);
        assertFalse(bag.hasEquipment(sword.getEquipment()));
        assertEquals(7 + adds[4], hero.stats[4]);
        assertEquals(100 + adds[1], hero.stats[1]);
        // The current value follows its maximum: 50 of 100 is half of the new maximum.
        assertEquals(50 * (100 + adds[1]) / 100, hero.stats[0]);
        // The level and properties 12 to 16 are not the equipment's to change.
        assertEquals(1, hero.stats[13]);

        // Unequipping puts the piece back in the bag and takes back exactly what it added: stat 4
        // returns to 7 and stat 1 to 100.
        assertEquals(0, bag.unequip(hero, sword));
        assertNull(hero.getPutOnEquipment((byte) 0)[0]);
        assertTrue(bag.hasEquipment(sword.getEquipment()));
        assertEquals(7, hero.stats[4]);
        assertEquals(100, hero.stats[1]);
    }

    @Test
    public void swappingWornEquipmentInAFullBagPutsTheOldPieceInTheFreedSlot() {
        ActorDefinition hero = new ActorDefinition(engine.getSceneAddin());
        hero.stats[13] = 1;
        // One slot: the worn piece leaves it when equipped, so the sword can take it.
        bag.setEquipmentCapacity(1);
        EquipmentData worn = data.getEquipment(0).create(), sword = data.getEquipment(0).create();
        bag.addEquipment(worn);
        bag.equipAutoNoUi(hero, worn);
        assertEquals(0, bag.addEquipment(sword));
        // The swap sends the old piece into the slot the sword freed, so the count stays at 1.
        assertEquals(0, bag.equipInSlotNoUi(hero, sword, 0));
        assertSame(sword, hero.getPutOnEquipment((byte) 0)[0]);
        assertSame(worn, bag.getEquipmentList().get(0));
        assertEquals(1, bag.getEquipmentCount());
    }

    @Test
    public void theBagSavesAndReadsBackItsGoodsEquipmentAndCapacities() throws Exception {
        bag.setGoodsCapacity(2);
        bag.setEquipmentCapacity(3);
        bag.addGoods(potion, 4);
        EquipmentData sword = data.getEquipment(0).create();
        bag.addEquipment(sword);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        bag.save(new DataOutputStream(saved));

        // Changes made after the save, which reading it back must undo.
        potion.setCount(1);
        bag.addGoods(herb, 1);
        bag.addEquipment(data.getEquipment(0).create());
        bag.setGoodsCapacity(0);
        bag.read(new DataInputStream(new ByteArrayInputStream(saved.toByteArray())));
        assertEquals(4, potion.getCount());
        assertTrue(bag.hasGoods(potion));
        assertTrue(bag.hasEquipment(sword.getEquipment()));
        // The herb added after the save is gone, leaving one kind.
        assertEquals(1, bag.getGoodsKindCount());
        assertEquals(1, bag.getEquipmentCount());
        // One more kind still fits the capacity read back.
        herb.setCount(0);
        // Not -1, so the herb was taken, as it was not when the capacity was 1.
        assertEquals(1, bag.addGoods(herb, 1));
    }
}
