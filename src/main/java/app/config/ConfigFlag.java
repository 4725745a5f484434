package app.config;

/**
 * Rendering switches. forcePowerOfTwo pads images to power-of-two sides when GL 2.0 is absent.
 */
public class ConfigFlag {
    public static boolean forcePowerOfTwo = true;
}
