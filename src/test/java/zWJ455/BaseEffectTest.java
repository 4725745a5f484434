package zWJ455;

import app.core.BasicActor;
import app.core.Actor;

import com.app.GameTest;

import effect.IndexedEffect;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Effect lists as sprite parts read them, applied from one actor to another.
 */
public class BaseEffectTest extends GameTest {
    private static DataInputStream stream(ByteArrayOutputStream bytes) {
        return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }

    private Actor actor() throws Exception {
        BasicActor actor = new BasicActor(engine.getSceneAddin());
        actor.init(new short[28], new int[4], null);
        actor.setProperties(new int[39]);
        return actor;
    }

    @Test
    public void eachTypeReadsItsOwnBodyAndAppliesToTheTarget() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(5);
        // 0: stat 9 += the constant 4
        out.writeByte(0);
        out.writeByte(2);
        out.writeShort(9);
        out.writeByte(1);
        out.writeByte(3);
        out.writeInt(4);
        // 1: add to stat 9 the literal 7 (negative numbers are literals)
        out.writeByte(1);
        out.writeShort(1);
        out.writeBoolean(false);
        out.writeInt(-9);
        out.writeShort(-7);
        // 2: remove buff 3
        out.writeByte(2);
        out.writeInt(3);
        out.writeInt(0);
        out.writeInt(0);
        // 3: set stat 12 to 50
        out.writeByte(3);
        out.writeShort(0);
        out.writeByte(0);
        out.writeInt(-12);
        out.writeShort(-50);
        out.writeInt(-1);
        out.writeBoolean(false);
        // 4: offset
        out.writeByte(4);
        out.writeInt(1);
        out.writeInt(2);
        out.writeInt(3);
        BaseEffect[] effects = BaseEffect.readEffects(stream(bytes));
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
        assertEquals(11, target.stats[9]);
        assertEquals(50, target.stats[12]);
        assertEquals(0, source.stats[9]);
    }

    @Test
    public void anEmptyListIsNullAndAnUnknownTypeFails() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeInt(0);
        assertNull(BaseEffect.readEffects(stream(bytes)));
        bytes.reset();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(1);
        out.writeByte(9);
        try {
            BaseEffect.readEffects(stream(bytes));
            fail();
        } catch (IOException expected) {
        }
    }
}
