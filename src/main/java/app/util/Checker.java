package app.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Random;

import app.flags.BitFlags;

/**
 * Static helpers shared by the script conditions, the save code and the engine: value comparison
 * by an operator code, point-in-area tests, angle and distance, number packing, random numbers,
 * array streaming, number parsing and reflective method lookup.
 */
public class Checker {

    private static final Random RANDOM = new Random();

    /**
     * Compares value with operand by op: 0 equal, 1 not equal, 2 greater, 3 greater or equal,
     * 4 less, 5 less or equal. Any other op never passes.
     */
    public static boolean compare(int value, byte op, int operand) {
        switch (op) {
            case 0: return value == operand;
            case 1: return value != operand;
            case 2: return value > operand;
            case 3: return value >= operand;
            case 4: return value < operand;
            case 5: return value <= operand;
            default: return false;
        }
    }

    public static boolean test(int value, byte op, int operand) {
        return compare(value, op, operand);
    }

    public static boolean check(int value, byte op, int operand) {
        return compare(value, op, operand);
    }

    public static boolean checkCell(int cell, byte op, int operand) {
        return compare(cell, op, operand);
    }

    /** True when value equals target. */
    public static boolean check(int value, int target) {
        return value == target;
    }

    /** True when the point (x, y) lies in the area starting at (left, top), of width by height. */
    public static boolean rectsOverlap(int x, int y, int left, int top, int width, int height) {
        return x >= left && x < left + width && y >= top && y < top + height;
    }

    public static boolean checkArea(int x, int y, int left, int top, int width, int height) {
        return rectsOverlap(x, y, left, top, width, height);
    }

    /** Angle of the vector (dx, dy) in whole degrees, 0 to 359. */
    public static int angleOf(int dx, int dy) {
        int angle = (int) Math.round(Math.toDegrees(Math.atan2(dy, dx)));
        return (angle + 360) % 360;
    }

    /** Length of the vector (dx, dy), truncated. */
    public static int distanceOf(int dx, int dy) {
        return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
    }

    /** X part of a step of the given length along angle degrees. */
    public static int offsetX(short length, int angle) {
        return (int) Math.round(length * Math.cos(Math.toRadians(angle)));
    }

    /** Y part of a step of the given length along angle degrees. */
    public static int offsetY(short length, int angle) {
        return (int) Math.round(length * Math.sin(Math.toRadians(angle)));
    }

    /**
     * Adjusts value by op with operand: 1 add, 2 subtract, 3 multiply, 4 divide, 5 remainder;
     * 0, any other op, or a division by zero leaves it unchanged.
     */
    public static int adjustInt(int value, byte op, int operand) {
        return op >= 1 && op <= 5 ? BitFlags.apply(op, value, operand, 0) : value;
    }

    public static double adjustDouble(double value, byte op, int operand) {
        return op >= 1 && op <= 5 ? BitFlags.apply(op, value, operand, 0) : value;
    }

    public static long combine(int high, int low) {
        return ((long) high << 32) | (low & 0xFFFFFFFFL);
    }

    public static int high(long value) {
        return (int) (value >>> 32);
    }

    public static int low(long value) {
        return (int) value;
    }

    /** Packs a level into the high half and a count into the low half of one int. */
    public static int packHeader(short level, short count) {
        return (level << 16) | (count & 0xFFFF);
    }

    public static int extractLevel(int header) {
        return (short) (header >> 16);
    }

    public static short extractFlags(int header) {
        return (short) header;
    }

    /** A random number from min to max, both included. */
    public static int randomBetween(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + (int) (RANDOM.nextDouble() * ((long) max - min + 1));
    }

    public static int randomInt(int start, int end) {
        return randomBetween(start, end);
    }

    /** Writes a length (int) and the values; null is written as an empty array. */
    public static void writeInts(int[] values, DataOutputStream out) throws IOException {
        writeArray(values, out);
    }

    public static int[] readInts(DataInputStream in) throws IOException {
        return (int[]) readArray(int.class, in);
    }

    /** Writes a length (int) and the shorts; readShorts reads them back. */
    public static void writeKind(short[] values, DataOutputStream out) throws IOException {
        writeArray(values, out);
    }

    public static short[] readShorts(DataInputStream in) throws IOException {
        return (short[]) readArray(short.class, in);
    }

    /** Writes the length of an int[] or short[] (an int; 0 for null), then each value at its width. */
    private static void writeArray(Object values, DataOutputStream out) throws IOException {
        int n = values == null ? 0 : Array.getLength(values);
        out.writeInt(n);
        for (int i = 0; i < n; i++) {
            if (values instanceof short[]) {
                out.writeShort(Array.getShort(values, i));
            } else {
                out.writeInt(Array.getInt(values, i));
            }
        }
    }

    /** Reads what writeArray wrote into a new array of type (int or short). */
    private static Object readArray(Class<?> type, DataInputStream in) throws IOException {
        Object values = Array.newInstance(type, in.readInt());
        for (int i = 0; i < Array.getLength(values); i++) {
            if (type == short.class) {
                Array.setShort(values, i, in.readShort());
            } else {
                Array.setInt(values, i, in.readInt());
            }
        }
        return values;
    }

    /** True when text parses as an int. */
    public static boolean isInteger(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isNumeric(String text) {
        return isInteger(text);
    }

    /**
     * Finds a method of that name and parameter types declared by the target's class or one of its
     * superclasses, whatever its access; null when there is none.
     */
    public static Method findMethod(Object target, String name, Class<?>... types) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
