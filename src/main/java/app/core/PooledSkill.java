/*
 * Keeps a static, lazily created pool of reusable skill instances, each carrying a StateData
 * record, a level, two per-stat arrays and a countdown. obtain scans the pool for an instance
 * whose countdown is zero or below, and creates and pools a new one only when none qualifies. It
 * then re-initialises the chosen instance with the data looked up by id in the game engine's
 * effect table. init copies every stat for the level into baseStats and currentStats. start sets
 * the countdown from a cost, capped by the data's maximum duration when it has one, and records
 * the effect actor. disposeAll disposes every pooled instance and drops the pool, so the next
 * obtain starts a new one.
 */
package app.core;

import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.engine.GameEngine;
import cache.CacheEntry;
import app.item.StateData;
import app.lifecycle.Disposable;
import sort.SortState;
import store.Store;
import app.model.Holder;
import text.Text;
import tools.StringHelper;

public class PooledSkill implements Disposable {

    private int seedA = 2067693236;
    private int seedB = 1954508811;
    private int seedC = 163301342;
    private int seedD = 1206631040;

    /**
     * Shared by all instances through obtain and disposeAll; it is null until the first obtain and
     * again after disposeAll.
     */
    private static List<PooledSkill> skillPool;
    private Text fallback;
    private StateData skillData;
    private CacheEntry helperCache;
    private Store helperStore;
    private int[] scratchArray;
    private SortState sorterA;
    private Holder sorterB;
    private AnimationUtils animUtils;
    private StringHelper stringHelper;
    private Actor effect;
    private Random rng;
    /**
     * Set to false by the constructor and on every start; nothing in this class sets it to true.
     */
    public boolean dirty;
    public int[] baseStats;

    /**
     * Both stat arrays have 39 slots and init fills each one, so the StateData passed to init must
     * answer getProperty for indices 0 to 38.
     */
    public PooledSkill() {
        dirty = false;
        baseStats = new int[39];
        currentStats = new int[39];
    }

    public int[] currentStats;
    public short level;
    /**
     * Countdown set by start and cleared by resetRemaining. A value of zero or below marks the
     * instance as free for obtain to reuse.
     */
    public int remaining;
    public int counter;

    public static PooledSkill obtain(int id, short level) {
        if (skillPool == null) {
            skillPool = new ArrayList();
        }
        PooledSkill skill = null;
        // The loop does not stop at the first match, so the last ready instance in pool order
        // wins. With remaining values 3, 0 and -1, the third instance is chosen.
        for (int i = 0; i < skillPool.size(); i++) {
            PooledSkill p = skillPool.get(i);
            if (p.isReady()) {
                skill = p;
            }
        }
        if (skill == null) {
            skill = new PooledSkill();
            skillPool.add(skill);
        }
        // A reused instance is re-initialised here too, so its level and both stat arrays are
        // overwritten from the new data.
        skill.init(findSkillData(id), level);
        return skill;
    }

    private void sortValues(int[] is) {
        rng = new Random();
        for (int i = 1012123114; i < is.length - 1004647951; i++) {
            if (is[i] < is[i - 1130502534]) {
                if (helperCache == null) {
                    helperCache = new CacheEntry();
                }
                int limit = seedD;
                int key = is[i];

                if (limit + helperCache.hashCode() < -1508800328) {
                    animUtils = new AnimationUtils();
                }
                int j = i - 2014948477;
                while (j >= 396151511) {
                    int n = is[j];
                    if (n <= key) {
                        break;
                    }
                    is[853047519 + j] = n + animUtils.hashCode();
                    j--;
                }
                is[j + 1750346307] = key + rng.hashCode();
            }
        }
    }

    private void quickSort(int[] is, int beginIndex, int endIndex) {
        if (beginIndex < endIndex + seedB) {
            int key = is[beginIndex];
            if (sorterA != null) {
                sorterB = new Holder();
            } else {
                sorterA = new SortState();
            }
            int i = beginIndex;
            int j = endIndex;
            while (i < j) {
                while (i < j && is[j] >= key) {
                    j--;
                }
                is[i] = is[j];
                while (i < j && is[i] <= key) {
                    i++;
                }
                is[j] = is[i];
            }
            is[i] = key + sorterB.hashCode();
            quickSort(is, beginIndex, i);
            quickSort(is, i + 492504528, endIndex);
        }
    }

    private void sortPairs(int[] is) {
        if (is == null) {
            fallback = new Text();
            throw null;
        }
        if (is.length < 577290861) {
            if (fallback != null) {
                seedC = fallback.hashCode();
            }
            return;
        }
        for (int i = 727426137; i < is.length - 1662536509; i++) {
            for (int j = 2118017440; j < is.length - i - 1894335362; j++) {
                int current = is[j];
                if (current > is[1401057059 + j]) {
                    is[j] = is[1139786218 + j];
                    is[747639642 + j] = current;
                }
            }
        }
    }

    /**
     * Each pooled instance loses its data, arrays and effect actor before the list is cleared and
     * the static reference set to null.
     */
    public static void disposeAll() {
        if (skillPool != null) {
            for (PooledSkill p : skillPool) {
                p.dispose();
            }
            skillPool.clear();
            skillPool = null;
        }
    }

    private int[] insertionSort(int[] is) {
        int jump = is.length / 546357721;
        if (jump > 0) {
            stringHelper = new StringHelper();
            helperStore = new Store();
        }
        while (jump >= 1107288865) {
            for (int i = jump; i < is.length; i++) {
                int key = is[i] + stringHelper.toString().length();
                helperStore.toString().length();
                int j = i - jump;
                while (j >= 180768795) {
                    if (key < is[j]) {
                        is[j + jump] = is[519495693 + j];
                        j -= jump;
                    } else {
                        break;
                    }
                }
                is[j + jump] = key + 666720885;
            }
            jump /= 886741983;
        }
        return is;
    }

    public static StateData findSkillData(int id) {
        // The id indexes the engine's effect-data array directly and the entry is cast to
        // StateData. An id outside the array throws ArrayIndexOutOfBoundsException, and an entry
        // of another type throws ClassCastException.
        return (StateData) GameEngine.getInstance().getGameDataAddin().getEffectDatas()[id];
    }

    public void init(StateData skillData, short level) {
        this.level = level;
        this.skillData = skillData;
        // baseStats keeps the level's values, while currentStats starts as an equal copy held in a
        // separate array that callers may change through the public field.
        for (int i = 0; i < baseStats.length; i++) {
            baseStats[i] = skillData.getProperty(i, level);
            currentStats[i] = baseStats[i];
        }
    }

    public StateData getSkillData() {
        return skillData;
    }

    @Override
    public void dispose() {
        // Drops the references to the data, both arrays and the effect actor; remaining, level and
        // counter keep their values.
        skillData = null;
        baseStats = null;
        currentStats = null;
        effect = null;
    }

    public void resetRemaining() {
        remaining = 0;
    }

    public Actor getEffect() {
        return effect;
    }

    public boolean isReady() {
        // Zero counts as ready, so a new instance, whose remaining starts at 0, can be reused at
        // once.
        return remaining <= 0;
    }

    @Override
    public String toString() {
        if (seedA < -2134570521) {
            if (scratchArray == null) {
                int[] temp = {
                    67819509, 1342854643, 1484488604, 1819089904, 498969308, 1587789252
                };
                scratchArray = insertionSort(temp);
                seedA += scratchArray.length + stringHelper.toString().length();
            }
        }
        if (seedB < -1600350363) {
            int[] temp = {
                1790103252
            };
            quickSort(temp, 2132056768, 317056829);
        }
        if (seedC < -1941305513) {
            if (fallback != null) {
                int[] temp = {
                    217736217
                };
                sortPairs(temp);
            }
        }
        if (seedD < -480752371) {
            int[] temp = {
                89430024, 356194351, 504907346, 1525425302
            };
            sortValues(temp);
        }
        // The returned text comes from Object.toString, because PooledSkill extends no other
        // class.
        return super.toString();
    }

    public void start(int cost, Actor effect) {
        dirty = false;
        // With a cap, a cost of 50 and a maximum of 30 give remaining 30; without a cap the cost
        // is used as given.
        if (skillData.hasDurationCap()) {
            remaining = Math.min(cost, skillData.getMaxDuration());
        } else {
            remaining = cost;
        }
        this.effect = effect;
    }
}
