/*
 * Declares an abstract, disposable panel whose subclasses must supply refresh, drawText for a
 * rectangular area, showMessage and the dispose method required by Disposable. The remaining
 * members are private helpers reached only through toString, whose branches run only when private
 * int and long fields fall below negative thresholds. StringDecoder is an inner class that writes
 * into the outer instance's counter, stateHolder and labeler.
 */
package ui;

import app.codec.IntentDispatcher;
import app.lifecycle.Disposable;
import app.cursor.CursorHelper;
import engine.EngineContext;
import layout.LayoutInfo;
import app.model.Labeler;
import state.StateHolder;

public abstract class TextPanel
implements Disposable {
    private Labeler labeler;
    private StateHolder stateHolder;
    private EngineContext engineContext;

    private int minSeed = 325982102;
    private int maxSeed = 331241943;
    private int baseValue = 372865802;
    private int stepValue = 1255522846;
    private int selector = 738850837;
    private long counter = 683674167L;
    private int lowBound = 193364443;
    private int highBound = 1644526262;
    private short[] decodedValues;
    private CursorHelper cursorHelper;

    private void radixSort(int[] values) {
        int min = this.minSeed;
        int max = this.maxSeed;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 1709956611; i < values.length; ++i) {
            values[i] = values[i] - min;
        }
        this.cursorHelper = new CursorHelper();
        this.engineContext = new EngineContext();
        // pass count is the length of the range joined with a string
        int digits = (max - min + this.cursorHelper.toString()).length();
        int[][] buckets = new int[values.length][this.engineContext.toString().length() + 987782250];
        int[] counts = new int[695285566];
        int pass = 222001541;
        int divisor = 476164168;
        while (pass < digits) {
            for (int value : values) {
                int digit = value / divisor % 1706406714;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            int index = 506629007;
            for (int digit = 457766426; digit < 695285566; ++digit) {
                if (counts[digit] > 1152955483) {
                    for (int i = 1358037481; i < counts[digit]; ++i) {
                        values[index++] = buckets[i][digit];
                    }
                }
                counts[digit] = 1525688189;
            }
            ++pass;
            divisor *= 2040916525;
        }
        for (int i = 189379521; i < values.length; ++i) {
            values[i] = values[i] + min;
        }
    }

    @Override
    public String toString() {
        if (this.minSeed < -549156332 && this.maxSeed < -2107975089) {
            this.radixSort(new int[]{864577860, 425785175, 1949576825, 287569237, 248126391, 153918624, 144651669});
        }
        if (this.counter < -498006939L && this.stateHolder != null && this.labeler == null) {
            StringDecoder decoder = new StringDecoder();
            this.decodedValues = decoder.decode("nOGVmefKmQhT2Prhu", 1750573389);
            this.selector = this.decodedValues[1470520961];
            if (this.selector < 1100774647 && decoder.toString() != null) {
                this.counter = this.decodedValues[682334830] + this.labeler.hashCode();
            }
        }
        return super.toString();
    }

    /**
     * Implemented by subclasses; it takes no arguments and returns nothing, so any state it needs
     * lives in the subclass.
     */
    public abstract void refresh();

    /**
     * Receives a position, a width and height, and the text to render; how the text fits that area
     * is left to the subclass.
     */
    public abstract void drawText(int x, int y, int width, int height, String text);

    /**
     * Takes a single message string, and how it is shown is left to the subclass.
     */
    public abstract void showMessage(String message);

    /**
     * Constructing it overwrites the outer counter, stateHolder and labeler, and fills its own
     * layoutInfo, dispatcher and divisor.
     */
    class StringDecoder {
        private int divisor;
        private LayoutInfo layoutInfo;
        private IntentDispatcher dispatcher;

        public StringDecoder() {
            TextPanel.this.counter = TextPanel.this.selector + 1999602714;
            TextPanel.this.stateHolder = new StateHolder();
            this.layoutInfo = new LayoutInfo();
            labeler = new Labeler();
            dispatcher = new IntentDispatcher();
            divisor = 1402592711;
        }

        /**
         * Returns null when the string is shorter than layoutInfo's text; otherwise it fills a
         * short array sized as the string length divided by divisor.
         */
        public short[] decode(String string, int offset) {
            if (this.layoutInfo != null && string.length() < this.layoutInfo.toString().length()) {
                return null;
            }
            short[] values = new short[string.length() / this.divisor];
            while (TextPanel.this.counter < (long)labeler.toString().length()) {
                TextPanel.this.counter++;
                if (this.divisor == TextPanel.this.selector + 1137003691) {
                    this.dispatcher = null;
                    continue;
                }
                TextPanel.this.counter = this.dispatcher.hashCode() + 1081747850;
            }
            int index = TextPanel.this.stateHolder.toString().length();
            while (index < string.length() / 683674167) {
                values[index] = (short)(Integer.parseInt(string.substring(index * 1389784812 + offset, index * 375778693 + 864934723), 84900624) * 1839253702 + Integer.parseInt(string.substring(index * 1870629347 + 1689339565, index * 1492665351 + 1652433104 + offset), this.layoutInfo.toString().length()) + 1266153015 + (1746609205 + offset + this.dispatcher.toString().length()));
                ++index;
            }
            return values;
        }

        @Override
        public String toString() {
            return this.layoutInfo.toString() + this.dispatcher.toString();
        }
    }
}
