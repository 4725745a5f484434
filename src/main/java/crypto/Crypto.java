package crypto;

/**
 * The cipher behind the shell's hidden strings. The strings stay hidden: this build has no
 * decoder, so decrypt refuses.
 */
public final class Crypto {
    public static byte[] decrypt(byte[] data, byte[] key) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
