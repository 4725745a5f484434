/*
 * Checks the game database records read through the engine's game data addin. Goods carry a price,
 * flags, names looked up in the current language and compose references. Equipment templates make
 * pieces scaled to the template's level. Skills keep their modifiers and duration caps. One test
 * saves a data file holding a single int and expects the reload to report an EOFException.
 */
package app.item;

import app.render.ResourceLoader;

import com.app.DataFile;
import com.app.GameTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The game database's records as the game loads the shipped game.db at its start.
 */
public class GameDataLoaderTest extends GameTest {
    @Test
    public void goodsReadTheirFlagsTextsAndComposeReferences() {
        GameDataLoader data = engine.getGameDataAddin();
        ConsumableItem potion = data.getGoods(1);
        assertEquals(1, potion.getId());
        assertEquals(20, potion.getPrice());
        assertTrue(potion.canUse() && potion.canSell() && potion.canDrop());
        assertEquals("Continue", potion.getName());
        // Texts are looked up on each call, so they follow the language.
        engine.setLanguage("fr");
        assertEquals("Continuer", potion.getName());
        // Goods 0 composes equipment 0 (kind 0) and goods 1 (kind 1 in the high half).
        Item[] composes = data.getGoods(0).getCanComposeItems();
        assertSame(data.getEquipment(0), composes[0]);
        assertSame(potion, composes[1]);
        assertNull(potion.getCanComposeItems());
    }

    @Test
    public void aGameDataFileThatEndsEarlyIsReported() throws Exception {
        // A file with only one int, saved under the name appendStreamTag builds, is too short for
        // the records, so reading it runs out of bytes.
        new DataFile().i(1).save(ResourceLoader.appendStreamTag(new StringBuilder()).toString());
        // errorsOf collects what was reported while setCallback ran, so the failure is logged
        // rather than thrown out of the call.
        assertTrue(errorsOf(() -> engine.getGameDataAddin().setCallback(engine)).contains("EOFException"));
    }

    @Test
    public void equipmentPiecesTakeTheLevelTableAtTheTemplatesLevel() {
        GameDataLoader data = engine.getGameDataAddin();
        EquipmentItem sword = data.getEquipment(0);
        assertEquals("Settings", sword.getName());
        EquipmentData piece = sword.create();
        // Every curve is level + 1, and the template is at level 2.
        assertEquals(3, piece.getPropertyDatas()[4]);
        assertSame(sword, piece.getEquipment());
        // addData is true only the first time a piece is added; the same piece again is refused
        // and returns false.
        assertTrue(sword.addData(piece));
        assertFalse(sword.addData(piece));
        // Releasing empties the sword's list of pieces and clears the piece's property data, so
        // the piece is unusable afterwards.
        data.releaseEquipments();
        assertTrue(sword.datas.isEmpty());
        assertNull(piece.getPropertyDatas());
    }

    @Test
    public void skillsKeepTheirHitModifiersCurvesAndDurationCaps() {
        GameDataLoader data = engine.getGameDataAddin();
        SkillData capped = data.getSkillData(0);
        assertNull(capped.getIntroTracks());
        assertEquals(1, capped.getModifiers().length);
        assertEquals(9, capped.getModifiers()[0].code);
        assertTrue(capped.hasDurationCap());
        assertEquals(5, capped.getMaxDuration());
        assertFalse(data.getSkillData(1).hasDurationCap());
        // isScaled is true at 5, the same value as the maximum duration, and false just below it
        // at 4.
        assertTrue(capped.isScaled(5));
        assertFalse(capped.isScaled(4));
        // Curve level + 10, clamped to 0..999.
        assertEquals(13, capped.getProperty(4, 3));
    }
}
