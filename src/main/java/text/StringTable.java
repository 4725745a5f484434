package text;

/**
 * The program's table of hidden strings, read by index (promo config keys, intent extras and
 * actions, module prefix and hook names). Its text is hidden by the program's encoding and is not
 * part of these sources, so the entries stay unset here: no decoder and no plain text stand in
 * for it. ENTRIES and values are the same table under the names its other readers use.
 */
public class StringTable {
    /** One past the highest index that the readers use. */
    private static final int SIZE = 59;

    public static final String[] entries = new String[SIZE];
    public static final String[] ENTRIES = entries;
    public static final String[] values = entries;

    /**
     * Readies the table before use. There is no hidden text to load into it.
     */
    public static void init() {
    }
}
