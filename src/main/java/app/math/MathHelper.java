package app.math;

/**
 * Integer helpers for texture sizes.
 */
public class MathHelper {
    /**
     * The smallest power of two not below value, for example 100 gives 128 and 64 gives 64.
     */
    public static int nextPowerOfTwo(int value) {
        int power = 1;
        while (power < value) {
            power <<= 1;
        }
        return power;
    }
}
