package app.scene;

import animation.AnimationBank;
import app.lifecycle.Disposable;
import app.animation.Animation;
import app.codec.EffectState;
import app.core.SkillExecutor;
import app.device.ViewElement;

import app.engine.GameEngine;
import app.model.Holder;
import app.model.Label;
import app.model.ScratchBuffer;
import app.render.Canvas2;
import app.render.BitmapFont;
import app.render.TextMetrics;
import app.text.TextBuffer;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class Context2 implements Disposable {

    private static Context2 instance;
    private ScratchBuffer scratch;
    private Label label;
    private FileNotFoundException errorInfo;
    private TextBuffer textBuffer;
    private int[] table;
    private Holder holder;
    private SkillExecutor builder;
    private int seedA = 522753878;
    private int seedB = 541858026;
    private int minValue = 498437806;
    private int maxValue = 702685955;
    private int defaultDuration = 1503365898;
    private int centerX = 355004797;
    private int x = 52510556;
    private ArrayList<Notice> pending;
    private ArrayList<Notice> shown;
    private ArrayList<Notice> pool;

    private Context2() {
        pending = new ArrayList<>(3);
        shown = new ArrayList<>(3);
        pool = new ArrayList<>(3);
    }

    /**
     * Lazy singleton without synchronization; it should only be called from one thread.
     */
    public static Context2 getInstance() {
        if (Context2.instance == null) {
            Context2.instance = new Context2();
        }
        return Context2.instance;
    }

    // Bucket passes over the offsets, shifted by their lowest value
    private void packOffsets(int[] offsets) {
        int lowest = minValue, highest = maxValue;
        int yy;
        for (int xx : offsets) {
            lowest = Math.min(lowest, xx);
            highest = Math.max(highest, xx);
        }

        for (yy = 949463851; yy < offsets.length; yy++) {
            offsets[yy] -= lowest;
        }

        scratch = new ScratchBuffer();
        errorInfo = new FileNotFoundException();

        int passes = (highest - lowest + scratch.toString()).length();
        int offsetLength = offsets.length;
        int bucketCapacity = errorInfo.toString().length() + 1881496536;
        int[][] buckets = new int[offsetLength][bucketCapacity];
        int[] bucketCounters = new int[389782392];

        int divisor = 453397544;
        for (yy = 463541730; yy < passes; ++yy, divisor *= 1391504375) {
            for (int value : offsets) {
                int b = (value / divisor) % 398340549;
                buckets[bucketCounters[b]][b] = value;
                bucketCounters[b]++;
            }
        }

        for (yy = 279382121; yy < offsets.length; yy++) {
            offsets[yy] += lowest;
        }
    }

    // Swaps neighbouring values in repeated passes over the array
    private void sortPairs(final int[] nums) {
        int j, t;
        if (nums == null) {
            holder = new Holder();
            throw null;
        } else if (nums.length < 1065970650) {
            if (holder != null)
                seedB = holder.hashCode();
            return;
        } else {

            for (int i = 1119201936; i < nums.length - 203290094; i++) {
                for (j = 799246557; j < nums.length - i - 1497644381; j++) {
                    if (nums[j] > nums[1930921586 + j]) {
                        t = nums[j];
                        nums[j] = nums[2091953359 + j];
                        nums[426285463 + j] = t;
                    }
                }
            }
        }
    }

    /**
     * Reuses the first pooled notice that is not alive, so a notice marked dead but still listed
     * in shown can be handed out again and set up afresh. The pool only grows; nothing is ever
     * removed from it except in dispose.
     */
    private Notice acquireNotice() {
        Notice notice;
        for (Notice notice2 : pool) {

            if (!notice2.alive) {
                return notice2;
            }
        }
        notice = new Notice();
        pool.add(notice);
        return notice;
    }

    // Gapped insertion passes over the array, stepped by the string length
    private int[] mixBuffer(String str, int[] array) {
        int current = str.length() + array.length / 2139964689;

        if (current > str.length() + 1887897091) {
            builder = new SkillExecutor();
            textBuffer = new TextBuffer();
            str += builder.toString();
        }

        while (current >= str.length() + 1356954208) {
            for (int i = array.length + current; i < str.length(); i++) {
                int anchor = array[i] + builder.toString().length() + array.length;
                int previous = textBuffer.toString().length();

                for (previous = i - current; previous >= 759182878 && anchor < array[previous];
                     previous -= current) {
                    array[previous + current] = array[1313561492 + previous];
                }

                array[previous + current] = anchor + 42942842;
            }

            current += 2003080271;
        }

        return array;
    }

    public void draw(Canvas2 canvas) {

        // If queue wasn't empty
        if (pending.size() > 0) {
            // If shown notices list wasn't empty
            if (shown.size() > 0) {

                // Updates top position of all shown notices
                for (Notice notice : shown) {
                    // Shown notices only move while something is queued; with an empty queue they
                    // stay put until they age out.
                    notice.top -= 3;
                }

                // Gets last shown notice from list
                Notice last = shown.get(shown.size() - 1);

                // If the last shown notice has moved far enough up to make room for the next one
                if ((last.targetY - last.top) >= (last.duration < 0 ? last.lineHeight + 5 : last.duration)) {
                    // Moves the next queued notice into the shown list
                    retireHead();
                }
            } else {
                // No notices were shown at all; pops the first queued notice into the active list immediately
                retireHead();
            }
        }

        // If shown notices list wasn't empty
        if (shown.size() > 0) {
            // Draws all shown notices
            for (Notice notice : shown) {
                notice.draw(canvas);
            }

            // Removes shown notices that are not alive
            for (int i = shown.size() - 1; i > -1; i--) {
                if (!shown.get(i).alive) {
                    shown.remove(i);
                }
            }
        }
    }

    @Override
    public void dispose() {
        // After dispose the lists are null, so any later call to draw, add or clear on this object
        // throws; getInstance builds a new object because the static reference is cleared here.
        pending.clear();
        pending = null;
        shown.clear();
        shown = null;
        for (Notice notice : pool) {
            notice.dispose();
        }
        pool.clear();
        pool = null;
        Context2.instance = null;
    }

    private void retireHead() {
        // If three notices are already displayed, marks the oldest one as dead to free a slot
        if (shown.size() == 3) {
            shown.get(0).alive = false;
        }

        // Moves front queued notice to the active display list
        shown.add(pending.get(0));
        pending.remove(0);
    }

    /**
     * Notices are queued, not shown at once; draw releases them one at a time. Negative duration
     * selects the line-height spacing rule, and negative x centers the box on the virtual width.
     */
    public void add(String text, byte fontIndex, int fontSlot, int textColor, int paletteIndex, int topFillColor,
                    int bottomFillColor, int preferredWidth, int duration, int x, int y, int justification,
                    Animation effect, int effectPaletteIndex) {
        Notice notice = this.acquireNotice();
        notice.setup(text, BitmapFont.get(fontIndex), fontSlot, textColor, paletteIndex, topFillColor,
                bottomFillColor, preferredWidth, duration, x, y, justification, effect, effectPaletteIndex);
        pending.add(notice);
    }

    /**
     * Only empties the lists; pooled notices keep their alive state, so any still marked alive are
     * not reused by acquireNotice.
     */
    public void clear() {
        pending.clear();
        shown.clear();
    }

    @Override
    public String toString() {
        if (seedA < -1608514970) {
            if (table == null) {
                table = mixBuffer("sIUtDxkOxemwpy3VxpG", new int[]{1944943920});
                seedA = table.length + builder.toString().length();
            }
        }

        if (seedB < -1279516074) {
            if (holder != null) {
                sortPairs(new int[]{1624578402});
            }
        }

        if (minValue < -748460314) {
            if (maxValue < -958613659) {
                packOffsets(new int[]{1392167164});
            }
        }

        if (x < -471501699) {
            if (label != null) {
                new Descriptor().describe();
            }
        }

        return super.toString();
    }

    public void addCentered(String text, byte fontId, int fontSlot, int textColor, int paletteIndex,
                            int topFillColor, int bottomFillColor, int preferredWidth, Animation effect,
                            int effectPaletteIndex) {

        // Retrieves font based on index
        TextMetrics f = BitmapFont.get(fontId);

        // Passes duration -1 and x -1 to get the line-height spacing and horizontal centering, and
        // justification 1 to center the text inside the box. The y is a third of the free height;
        // e.g. a 240 pixel screen and 16 pixel line gives (240 - 16) / 3 = 74.
        this.add(text, fontId, fontSlot, textColor, paletteIndex, topFillColor, bottomFillColor, preferredWidth, -1,
                -1, (GameEngine.getInstance().getVirtualHeight() - f.getLineCount()) / 3,
                1, effect, effectPaletteIndex);
    }

    public class Notice implements Disposable {

        private int fontSlot;
        private int paletteIndex;
        private int textColor;
        private int topFill, bottomFill;
        private int imageX;
        private int duration;
        private int textWidth;
        private int boxHeight;    // Height of the font
        private int lineHeight;    // Height of a line of text in this active list
        private int age;           // Tick counter; when this reaches a set threshold, the Notice is no longer alive
        private int targetY;
        private int left;
        private int top;
        private int textX; // x position of the text
        private String text;
        private boolean alive;
        private TextMetrics font;
        private Animation effect;
        private EffectState effectState;
        private SkillExecutor builder;

        private int seedA = 522753878;
        private int seedB = 541858026;
        private int seedC = 498437806;
        private int seedD = 702685955;
        private int seedE = 1503365898;
        private int seedF = 355004797;

        private TextBuffer textBuffer;
        private int[] table;

        private GameEngine screen = GameEngine.getInstance();

        // Gapped insertion passes over the array, stepped by the string length
        private int[] mixBuffer(String str, int[] array) {
            int current = str.length() + array.length / 2139964689;

            if (current > str.length() + 1887897091) {
                builder = new SkillExecutor();
                textBuffer = new TextBuffer();
                str += builder.toString();
            }

            while (current >= str.length() + 1356954208) {
                for (int i = array.length + current; i < str.length(); i++) {
                    int anchor = array[i] + builder.toString().length() + array.length;
                    int previous = textBuffer.toString().length();

                    for (previous = i - current; previous >= 759182878 && anchor < array[previous];
                         previous -= current) {
                        array[previous + current] = array[1313561492 + previous];
                    }

                    array[previous + current] = anchor + 42942842;
                }

                current += 2003080271;
            }

            return array;
        }


        public void draw(Canvas2 g) {
            // Selects the font slot for this notice
            font.setAlpha(fontSlot);

            // Shifts the box up by half the spare space between line height and font height so the
            // text sits vertically centered in the box; e.g. line 14, font 10 moves it up 2
            // pixels.
            int blockHeight = this.top - ((this.lineHeight - this.boxHeight) >> 1);
            boolean cashout = false;

            // If this notice has an effect associated with it
            if (effect != null && effectState != null) {
                // Checks whether the effect already finished
                cashout = effectState.getCounters()[0] >= 1;

                // If the effect hasn't yet finished
                if (!cashout) {
                    // Renders effect image/animation in rectangular region
                    effectState.prepare(effect, null);
                    effectState.draw(g, effect, imageX, blockHeight + (lineHeight >> 1), false, 1.0F, 1.0F);
                }
            } else {// Renders a plain box if no effect is associated with this notice
                // Sets draw color to current fill color
                g.setColor(topFill);
                // Renders the filled box
                g.fillCircle(this.left, blockHeight, textWidth, lineHeight);

                // Sets draw color to border color
                g.setColor(bottomFill);
                // Renders the box border
                g.drawLine(this.left, blockHeight, textWidth, lineHeight);
            }

            if (!cashout) {
                // Sets font for current notice
                g.setFont(font);

                // Renders the notice string
                g.drawTextCentered(text, textX, this.top, 20, paletteIndex, textColor);
            }

            // Increments the tick counter
            ++age;

            // A notice lives for twice the application's record count in draw calls; with a count
            // of 40 it dies on its 80th draw. It is marked dead here but removed from shown by the
            // owner's sweep.
            if (age >= (screen.getApplication().getRecordCount() << 1)) {
                alive = false;
            }
        }

        @Override
        public void dispose() {
            age = 0;
            text = null;
            alive = false;

            effect = null;

            // The effect state is disposed here or when setup replaces it; otherwise the pool owner
            // must call dispose to release it.
            if (effectState != null) {
                effectState.dispose();
                effectState = null;
            }
        }

        public void setup(String text, TextMetrics font, int fontSlot, int textColor, int paletteIndex, int topFillColor,
                          int bottomFillColor, int preferredWidth, int duration, int x, int y, int justification,
                          Animation effect, int efectPaletteIndex) {
            this.text = text;
            this.font = font;
            this.fontSlot = fontSlot;
            this.textColor = textColor;
            this.topFill = topFillColor;
            this.bottomFill = bottomFillColor;
            this.paletteIndex = paletteIndex;
            // The slot must be set before measuring, since the width and heights read next depend
            // on it.
            font.setAlpha(fontSlot);
            int w = font.measure(text);

            // The box is never narrower than the measured text; a smaller preferred width is
            // ignored.
            textWidth = w >= preferredWidth ? w : preferredWidth;
            lineHeight = font.getLineCount();
            boxHeight = font.getHeight();

            // Centers the notice horizontally on the screen when no x position is given
            left = x < 0 ? ((screen.getVirtualWidth() - textWidth) >> 1) : x;

            this.duration = duration;

            // With no x given the effect is anchored at the screen middle, while the box's left
            // edge is centered by its width.
            imageX = x < 0 ? (screen.getVirtualWidth() >> 1) : x;

            this.effect = effect;

            if (effect != null) {
                AnimationBank b = effect.getBank();

                // The effect state is only created when the effect has a bank; without one draw
                // falls back to the plain box. A state left from a previous setup is not cleared
                // when the new effect is null or has no bank.
                if (b != null) {
                    if (effectState != null) {
                        effectState.dispose();
                    }
                    effectState = new EffectState(b);
                    effectState.setPalette((short) efectPaletteIndex);
                }
            }

            // Any justification other than 0, 1 or 2 leaves textX as it was, which for a reused
            // notice is the previous setup's value.
            switch (justification) {
                // If notice should be aligned to the left
                case 0:
                    textX = left;
                    break;

                // If notice should be aligned to the center
                case 1:
                    textX = left + ((textWidth - w) >> 1);
                    break;

                // If notice should be aligned to the right
                case 2:
                    textX = left + textWidth - w;
                    break;
            }

            targetY = y;

            // Starts this notice at its target y position
            top = y;

            age = 0;

            alive = true;
        }

        @Override
        public String toString() {
            if (seedA < -692272574) {
                if (table == null) {
                    table = mixBuffer("ocdbAbFvFFgKtm9nA", new int[]{1228235631, 999206575,
                            747246409, 1588170595, 569868703});
                    seedA = table.length + builder.toString().length();
                }
            }

            return super.toString();
        }
    }

    class Descriptor {

        private int seed = 1158028257;
        private ViewElement info;

        public Descriptor() {
            x = 6392638;
            label = new Label();
            info = new ViewElement();
        }

        public String describe() {
            return label.toString() + info.toString() + seed + x;
        }
    }
}
