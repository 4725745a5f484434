package app.flags;

import java.util.List;

import app.core.Actor;
import app.engine.ActorUpdater;
import app.engine.GameEngine;
import app.util.Checker;

/**
 * Static helpers shared by the script nodes, effects, forms and data records: bit tests on flag
 * words, the assignment operators that scripts use to change a value, the value channels that
 * scripts and listeners address by (actor, kind, index), and a few small list and text helpers.
 *
 * Channels: kind 0 is the actor's slots, 1 its attributes, 2 its stats (the kinds that need an
 * actor, as NodeLookup.findByIdIfValid also counts 5 and 8); kind 3 is the game's system
 * variables, which need no actor. Every channel holds whole numbers, so none has a ratio form.
 */
public class BitFlags {

    public static boolean hasFlag(int flags, int mask) {
        return (flags & mask) != 0;
    }

    public static boolean hasBit(int flags, int mask) {
        return hasFlag(flags, mask);
    }

    public static boolean test(int flags, int mask) {
        return hasFlag(flags, mask);
    }

    public static short addFlag(short flags, int mask) {
        return (short) (flags | mask);
    }

    public static boolean containsInt(List<Integer> list, int value) {
        return list != null && list.contains(value);
    }

    public static boolean containsShort(List<Short> list, short value) {
        return list != null && list.contains(value);
    }

    /** The opposite of direction 0-3 (0 and 1, 2 and 3 face away from each other). */
    public static byte flip(byte direction) {
        return direction >= 0 && direction < 4 ? (byte) (direction ^ 1) : direction;
    }

    /** Text from the text table with its written line breaks ("\n") turned into real ones. */
    public static String normalize(String text) {
        return text == null ? "" : text.replace("\\n", "\n");
    }

    /**
     * Applies an assignment operator to value: 0 sets a, 1 adds a, 2 subtracts a, 3 multiplies by
     * a, 4 divides by a, 5 takes the remainder by a, 6 sets a random number from a to b. A
     * division by zero or any other op leaves value unchanged.
     */
    public static int apply(byte op, int value, int a, int b) {
        switch (op) {
            case 0: return a;
            case 1: return value + a;
            case 2: return value - a;
            case 3: return value * a;
            case 4: return a == 0 ? value : value / a;
            case 5: return a == 0 ? value : value % a;
            case 6: return Checker.randomBetween(a, b);
            default: return value;
        }
    }

    public static double apply(byte op, double value, double a, double b) {
        switch (op) {
            case 0: return a;
            case 1: return value + a;
            case 2: return value - a;
            case 3: return value * a;
            case 4: return a == 0 ? value : value / a;
            case 5: return a == 0 ? value : value % a;
            case 6: return b <= a ? a : a + Math.random() * (b - a);
            default: return value;
        }
    }

    public static int combine(byte op, int value, int amount) {
        return apply(op, value, amount, amount);
    }

    public static int blendValue(byte op, int value, int a, int b) {
        return apply(op, value, a, b);
    }

    public static int blendSpeed(byte op, int value, int a, int b) {
        return apply(op, value, a, b);
    }

    /** True for the channels that need no actor. */
    public static boolean isGlobal(byte kind) {
        return kind == 3;
    }

    /** The value of channel kind at index, read from actor (ignored for a global channel). */
    public static int computeValue(Actor actor, byte kind, int index) {
        switch (kind) {
            case 0: return actor.slots[index];
            case 1: return actor.attributes[index];
            case 2: return actor.stats[index];
            case 3: return GameEngine.getInstance().getGameDataAddin().getSystemVariate(index).getValue();
            default: return 0;
        }
    }

    public static int computeIndex(Actor actor, byte kind, short index) {
        return computeValue(actor, kind, index);
    }

    public static int pack(Actor actor, byte kind, int index) {
        return computeValue(actor, kind, index);
    }

    /** The channel as a ratio; NaN, since every channel holds whole numbers. */
    public static double computeRatio(Actor actor, byte kind, short index) {
        return Double.NaN;
    }

    /** Stores value into channel kind at index through the assignment operator op. */
    public static void writeInt(Actor actor, byte kind, short index, int value, byte op) {
        int result = combine(op, computeValue(actor, kind, index), value);
        switch (kind) {
            case 0: actor.slots[index] = result; break;
            case 1: actor.attributes[index] = (short) result; break;
            case 2: actor.stats[index] = result; break;
            case 3: GameEngine.getInstance().getGameDataAddin().getSystemVariate(index).setValue(result); break;
            default: break;
        }
        if (isGlobal(kind)) {
            ActorUpdater.getInstance().dispatchToActor(null, kind, index);
        } else if (actor != null) {
            actor.onAction(kind, index);
        }
    }

    public static void writeDouble(Actor actor, byte kind, short index, double value, byte op) {
        double result = apply(op, computeValue(actor, kind, index), value, value);
        writeInt(actor, kind, index, (int) Math.round(result), (byte) 0);
    }

    public static void applyInt(Actor actor, byte kind, short index, int value, byte op) {
        writeInt(actor, kind, index, value, op);
    }

    public static void applyDouble(Actor actor, byte kind, short index, double value, byte op) {
        writeDouble(actor, kind, index, value, op);
    }

    public static short clearFlag(short flags, int mask) {
        return (short) (flags & ~mask);
    }
}
