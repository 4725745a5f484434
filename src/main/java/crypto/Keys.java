package crypto;

/**
 * The key of the shell's hidden strings; this build holds none.
 */
public final class Keys {
    public static byte[] key() {
        return new byte[0];
    }
}
