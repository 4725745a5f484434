/*
 * Builds effect lists byte by byte with DataFile, reads them back through BaseEffect.readEffects,
 * and checks both the class each entry's type byte picks and what applying the effects in order
 * does to a target actor.
 */
package zWJ455;

import app.core.BasicActor;
import app.core.Actor;

import com.app.DataFile;
import com.app.GameTest;

import effect.IndexedEffect;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Effect lists as sprite parts read them, applied from one actor to another.
 */
public class BaseEffectTest extends GameTest {
    /**
     * A bare actor with zeroed attributes and 39 property slots, so the stats checked below start
     * from 0.
     */
    private Actor actor() throws Exception {
        BasicActor actor = new BasicActor(engine.getSceneAddin());
        actor.init(new short[28], new int[4], null);
        actor.setProperties(new int[39]);
        return actor;
    }

    @Test
    public void eachTypeReadsItsOwnBodyAndAppliesToTheTarget() throws Exception {
        // The count 5 comes first, and each entry then begins with its type byte, 0 to 4, which
        // picks the effect class asserted below.
        DataFile list = new DataFile().i(5)
                // 0: stat 9 += the constant 4
                .b(0, 2).s(9).b(1, 3).i(4)
                // 1: add to stat 9 the literal 7 (negative numbers are literals)
                .b(1).s(1).bool(false).i(-9).s(-7)
                // 2: remove buff 3
                .b(2).i(3, 0, 0)
                // 3: set stat 12 to 50
                .b(3).s(0).b(0).i(-12).s(-50).i(-1).bool(false)
                // 4: offset
                .b(4).i(1, 2, 3);
        BaseEffect[] effects = BaseEffect.readEffects(list.in());
        assertEquals(5, effects.length);
        assertTrue(effects[0] instanceof ChannelEffect);
        assertTrue(effects[1] instanceof ActorEffect);
        assertTrue(effects[2] instanceof RemoveBuffEffect);
        assertTrue(effects[3] instanceof IndexedEffect);
        assertTrue(effects[4] instanceof TranslateEffect);

        Actor source = actor();
        Actor target = actor();
        for (BaseEffect effect : effects) {
            effect.apply(source, null, target);
        }
        // 11 is the constant 4 of entry 0 plus the literal 7 of entry 1, both added to stat 9 of
        // the target, while the source's stat stays 0.
        assertEquals(11, target.stats[9]);
        assertEquals(50, target.stats[12]);
        assertEquals(0, source.stats[9]);
    }

    @Test
    public void anEmptyListIsNullAndAnUnknownTypeFails() throws Exception {
        // A count of 0 gives null rather than an empty array, and type byte 9 matches no effect
        // class, so reading it throws IOException.
        assertNull(BaseEffect.readEffects(new DataFile().i(0).in()));
        try {
            BaseEffect.readEffects(new DataFile().i(1).b(9).in());
            fail();
        } catch (IOException expected) {
        }
    }
}
