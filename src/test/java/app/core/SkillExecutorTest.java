package app.core;

import com.app.GameTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Skills, timed effects and NPC actors over the shipped game data: the enemy template (health 100
 * + 10 a level, magic 20 + 5 a level up to 30), skill 0 (curves level + 10, stat 5 scaled, hit
 * modifier stat 9 += 5, at most 5 ticks) and state 0 (at most 3 ticks).
 */
public class SkillExecutorTest extends GameTest {
    private NpcActor npc() throws Exception {
        NpcActor actor = new NpcActor(engine.getSceneAddin());
        actor.init(new short[28], new int[4], null);
        return actor;
    }

    @Test
    public void aHitTakesTheScaledStatTimesPowerSpreadByStat15AndMergesTheModifiers() throws Exception {
        NpcActor caster = npc();
        NpcActor target = npc();
        caster.stats[5] = 50000;
        SkillExecutor skill = SkillExecutor.obtain(0, (short) 3);
        skill.start(30, caster, (byte) 0, 150, Short.MIN_VALUE);
        assertEquals(5, skill.remaining);
        skill.execute(target);
        // 50000 x 13 / 10000 = 65, at 150% 97, spread by 13 per mille: 96..98.
        int damage = 100 - target.stats[0];
        assertTrue("damage " + damage, damage >= 96 && damage <= 98);
        assertEquals(5, target.stats[9]);
        assertTrue(target.checkFlag(131072));
    }

    @Test
    public void healingKeepsTheExactValueAndPoolsReuseOnlyFinishedEntries() throws Exception {
        NpcActor caster = npc();
        NpcActor target = npc();
        target.setProperty(0, 50);
        SkillExecutor.disposeAll();
        PooledSkill.disposeAll();
        SkillExecutor heal = SkillExecutor.obtain(1, (short) 3);
        heal.start(4, caster, (byte) 2, 200, Short.MIN_VALUE);
        heal.execute(target);
        // Stat 21 is not scaled: 13 at level 3, at 200% 26, not spread.
        assertEquals(76, target.stats[0]);
        // A running executor is not handed out again; a finished one is.
        assertNotSame(heal, SkillExecutor.obtain(1, (short) 1));
        heal.resetRemaining();
        heal.start(4, caster, (byte) 2, 200, Short.MIN_VALUE);
        SkillExecutor other = SkillExecutor.obtain(1, (short) 1);
        other.start(4, caster, (byte) 2, 200, Short.MIN_VALUE);
        heal.resetRemaining();
        assertSame(heal, SkillExecutor.obtain(1, (short) 1));

        PooledSkill state = PooledSkill.obtain(0, (short) 2);
        assertEquals(12, state.baseStats[4]);
        assertEquals(12, state.currentStats[4]);
        state.start(10, target);
        assertEquals(3, state.remaining);
        assertNotSame(state, PooledSkill.obtain(0, (short) 2));
        PooledSkill.disposeAll();
        SkillExecutor.disposeAll();
    }

    @Test
    public void aLevelChangeAddsTheGrowthUpToTheCapAndRefillsHealthAndMagic() throws Exception {
        NpcActor actor = npc();
        assertEquals(100, actor.stats[1]);
        assertEquals(100, actor.stats[0]);
        assertEquals(20, actor.stats[2]);
        actor.setProperty(0, 40);
        actor.stats[1] += 7;
        actor.setProperty(13, 3);
        assertEquals(3, actor.stats[13]);
        // Only the growth from level 0 to 3 is added, so the bonus of 7 stays.
        assertEquals(137, actor.stats[1]);
        assertEquals(137, actor.stats[0]);
        assertEquals(30, actor.stats[3]);
        assertEquals(30, actor.stats[2]);

        NpcActor copy = (NpcActor) actor.clone();
        assertEquals(137, copy.stats[1]);
        copy.setProperty(0, 10);
        assertEquals(137, actor.stats[0]);
    }

    @Test
    public void aClonedActorGetsItsOwnCopyOfTheValuesSlotsAndModifiers() throws Exception {
        BasicActor actor = new BasicActor(engine.getSceneAddin());
        short[] attributes = new short[28];
        attributes[7] = 40;
        actor.init(attributes, new int[] {1, 2}, new int[] {3});
        actor.setProperties(new int[39]);
        actor.stats[0] = 60;
        BasicActor copy = (BasicActor) actor.clone();
        assertEquals(40, copy.getX());
        assertEquals(2, copy.slots[1]);
        assertEquals(3, copy.extraB[0]);
        assertEquals(60, copy.stats[0]);
        copy.slots[1] = 9;
        copy.extraB[0] = 9;
        copy.setProperty(0, 10);
        copy.attributes[7] = 9;
        assertEquals(2, actor.slots[1]);
        assertEquals(3, actor.extraB[0]);
        assertEquals(60, actor.stats[0]);
        assertEquals(40, actor.getX());
        // The copy is live on the map but not yet placed in a unit slot.
        assertEquals(-1, copy.attributes[24]);
        assertTrue(copy.checkFlag(8));
    }
}
