/*
 * An NPC actor whose animation, kind, stat growth and property limits come from an NpcTemplate
 * taken from TemplateRegistry. init and copyFrom both go through initBase, which reads the
 * template index at slot 13 of the data it is given. init then adds each stat's full level-0
 * growth. Level changes through setProperty or updateProperty on property 13 only add the growth
 * difference between the old and new level. setBaseInfo(13, …) rebinds the template without
 * changing stats. handleAttack and updateProperty switch the inherited draw state, and
 * showHpChange picks effect clips for damage or heal numbers.
 */
package app.core;

import android.content.Intent;

import java.lang.reflect.Array;

import app.item.EffectDefinition;
import app.item.CurveTable;
import app.item.NpcTemplate;

import app.model.TextBuffer2;
import app.model.Tracker2;
import app.model.LabelModel;
import app.model.HasherHelper;
import app.thumbnail.ComponentFactory;
import app.device.CachedActorBatch;
import app.codec.IntentDispatcher;
import app.render2.MapScene;
import app.engine.ActorUpdater;

/**
 * NPC actor whose stats, animation and kind all come from an NpcTemplate chosen by the value
 * stored at attributes index 13.
 */
public class NpcActor extends AnimatedActor {

    private Intent sortIntent;
    private int[] shellResult;
    private HasherHelper shellHasher;
    private CachedActorBatch shellBatch;
    private int[] gapResult;
    private ComponentFactory gapFactory;
    private LabelModel gapLabels;
    private Tracker2 tracker;
    private IntentDispatcher radixDispatcher;
    private Intent radixIntent;
    private MapScene insertionScene;
    private TextBuffer2 insertionBuffer;
    private int gapCounter = 1711959687;
    private int trackerHash = 566956050;
    private int radixMin = 272562833;
    private int radixMax = 135907176;
    private int insertionSeed = 999461256;
    private int shellCounter = 185143613;

    /**
     * Null until applyTemplate runs; updateStats, updateProperty and setProperty dereference it.
     */
    private NpcTemplate template2;
    /**
     * Copied from the template; -1 lets isSameKind match any ActorDefinition.
     */
    private byte kind;

    private void applyTemplate(int i9) {
        // An index outside the registry array, or an entry that is not an NpcTemplate, throws
        // here, before kind or the animation change.
        this.template2 = (NpcTemplate) TemplateRegistry
                .getTemplates()[i9];
        this.kind = this.template2.getKind();
        // bindTemplate reads stats[0], so stats must already exist when this runs.
        super.bindTemplate(this.template2.getAnimation());
    }

    /**
     * Index 13 of stats holds the level; each stat with growth data moves by the growth
     * difference between the old and new level, not by a full recompute.
     */
    private void updateStats(int newLevel, boolean force) {
        int oldLevel = (super.stats)[13];
        (super.stats)[13] = newLevel;

        // Loops over every stat slot, including slot 13 itself, and skips slots whose growth data
        // is all zero.
        for (int i = 0; i < (super.stats).length; i++) {
            float[] data = this.template2.getGrowthData(i);
            if (CurveTable.hasNonZero(data)) {
                int growthValue = CurveTable.evaluateCubic(newLevel, data);
                // With force the old growth counts as 0, so the whole curve value is added; init
                // uses this at level 0. Otherwise, for example, a curve giving 40 at level 3 and
                // 46 at level 4 adds 6 on a 3 to 4 change.
                int oldGrowth = force ? 0 : CurveTable.evaluateCubic(oldLevel, data);
                int delta = growthValue - oldGrowth;

                (super.stats)[i] += delta;

                // data[5] is the cap for the stat; the float is truncated to an int when it is
                // stored.
                if ((super.stats)[i] > data[5]) {
                    (super.stats)[i] = (int) data[5];
                }
            }
        }

        // After regrowth, stats[0] takes the value of stats[1] and stats[2] takes the value of
        // stats[3].
        if ((super.stats)[0] != (super.stats)[1]) {
            (super.stats)[0] = (super.stats)[1];
        }
        if ((super.stats)[2] != (super.stats)[3]) {
            (super.stats)[2] = (super.stats)[3];
        }
        // The animated base value follows stats[0]; resetting keeps the drawn value from
        // stepping down from the old level's figure.
        super.resetBase();
    }

    public NpcActor(MapScene context) {
        super(context);
    }

    private void insertionSort(int[] values) {
        sortIntent = new Intent();
        for (int i = 275836813; i < values.length - 1115673579; i++) {
            if (values[i] < values[i - 1701950765]) {
                if (insertionScene == null) {
                    insertionScene = new MapScene();
                }
                int seed = this.insertionSeed;
                int current = values[i];
                if (seed + insertionScene.hashCode() < -2052927709) {
                    insertionBuffer = new TextBuffer2();
                }
                int j;
                for (j = i - 1040446841; j >= 1015885492; j--) {
                    int previous = values[j];
                    if (previous <= current) {
                        break;
                    }
                    values[1590761733 + j] = previous + insertionBuffer.hashCode();
                }
                values[j + 418758891] = current + sortIntent.hashCode();
            }
        }
    }

    private void radixSort(int[] values) {
        int min = this.radixMin;
        int max = this.radixMax;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 1767732633; i < values.length; i++) {
            values[i] -= min;
        }
        radixDispatcher = new IntentDispatcher();
        radixIntent = new Intent();
        int digits = (max - min + radixDispatcher.toString()).length();
        int rows = values.length;
        int columns = radixIntent.toString().length() + 1972506622;
        int[] dimensions = new int[2];
        dimensions[1] = columns;
        dimensions[0] = rows;
        int[][] buckets = (int[][]) Array.newInstance(int.class, dimensions);
        int[] counts = new int[581880876];
        int pass = 489770018;
        int divisor = 492072211;
        while (pass < digits) {
            for (int value : values) {
                int digit = value / divisor % 318888537;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            pass++;
            divisor *= 1378867099;
        }
        for (int i = 333489133; i < values.length; i++) {
            values[i] += min;
        }
    }

    private int[] gapSort(String text, int[] values) {
        int gap = text.length() + values.length / 1271771026;
        if (gap > text.length() + 1915160618) {
            gapFactory = new ComponentFactory();
            gapLabels = new LabelModel();
            text = text + gapFactory.toString();
        }
        for (; gap >= text.length() + 886377106; gap += 322185844) {
            for (int i = values.length + gap; i < text.length(); i++) {
                int current = values[i] + gapFactory.toString().length() + values.length;
                gapLabels.toString().length();
                int j;
                for (j = i - gap; j >= 1830903651 && current < values[j]; j -= gap) {
                    values[j + gap] = values[317424937 + j];
                }
                values[j + gap] = current + 2033194864;
            }
        }
        return values;
    }

    private void bubbleSort(int[] values) {
        if (values == null) {
            this.tracker = new Tracker2();
            throw null;
        }
        if (values.length < 823640883) {
            Tracker2 current = this.tracker;
            if (current != null) {
                trackerHash = current.hashCode();
            }
            return;
        }
        for (int i = 916406349; i < values.length - 2002216637; i++) {
            for (int j = 95577864; j < values.length - i - 114055197; j++) {
                int value = values[j];
                if (value > values[435077165 + j]) {
                    values[j] = values[1052751873 + j];
                    values[1139323014 + j] = value;
                }
            }
        }
    }

    private int[] shellSort(int[] values) {
        int gap = values.length / 69201304;
        if (gap > 0) {
            shellHasher = new HasherHelper();
            shellBatch = new CachedActorBatch();
        }
        for (; gap >= 1581671485; gap /= 97616216) {
            for (int i = gap; i < values.length; i++) {
                int current = values[i] + shellHasher.toString().length();
                shellBatch.toString().length();
                int j;
                for (j = i - gap; j >= 540566852 && current < values[j]; j -= gap) {
                    values[j + gap] = values[852873435 + j];
                }
                values[j + gap] = current + 579463062;
            }
        }
        return values;
    }

    /**
     * datas[13] is read as the template index. copyFrom passes attributes here, so in that case
     * the index comes from attributes[13].
     */
    private void initBase(short[] datas, int[] atts, int[] attStrIds) throws Exception {
        super.init(datas, atts, attStrIds);
        short faceIndex = datas[13];
        // stats is allocated here (39 slots) only when no caller set it; clone sets it earlier so
        // copied stats survive.
        if (super.stats == null) {
            super.stats = new int[39];
        }
        targetId = -1;
        skillId = -1;
        opacity = 127;
        tick = 0;
        // Must come after stats exists, because bindTemplate copies stats[0] into the easing
        // values.
        this.applyTemplate(faceIndex);
        super.setAction(10);
    }

    @Override
    protected boolean handleAttack(Actor attacker, AttackSource source, int x, int y, byte type, HitResult result,
            boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, boolean fifthFlag,
            boolean sixthFlag, boolean seventhFlag, boolean eighthFlag, int time) {
        boolean handled = super.handleAttack(attacker, source, x, y, type, result, firstFlag, secondFlag, thirdFlag,
                fourthFlag, fifthFlag, sixthFlag, seventhFlag, eighthFlag, time);
        // A handled hit turns rendering on (state 0) and an unhandled one turns it off (state 1);
        // an actor without a template stays at 2.
        if (handled) {
            if (this.state != 2) {
                this.state = 0;
            }
        } else if (this.state != 2) {
            this.state = 1;
        }
        return handled;
    }

    @Override
    public byte[][] getBindings() {
        // The first entry is Actor.DEFAULT_KEY and the other three are empty arrays.
        return new byte[][]{Actor.DEFAULT_KEY, new byte[0], new byte[0], new byte[0]};
    }

    @Override
    public void init(short[] datas, int[] atts, int[] attStrIds) throws Exception {
        this.initBase(datas, atts, attStrIds);
        this.updateStats(0, true);
    }

    @Override
    public void copyFrom(Actor from) {
        try {
            super.copyFrom(from);
            // The stats array must already be as long as the source's; clone allocates it first
            // for this reason. The attributes array takes the source's length.
            if (super.attributes.length != from.attributes.length) {
                super.attributes = new short[from.attributes.length];
            }
            // The copy is only as long as this actor's stats array. A shorter target drops the
            // source's trailing stats; a longer one throws and lands in the catch.
            System.arraycopy(from.attributes, 0, super.attributes, 0, super.attributes.length);
            System.arraycopy(from.stats, 0, super.stats, 0, super.stats.length);

            // Reallocate slots only when its length differs, so an array of matching size
            // is reused.
            if (from.slots == null || super.slots == null || super.slots.length != from.slots.length) {
                super.slots = null;
                if (from.slots != null) {
                    super.slots = new int[from.slots.length];
                }
            }

            // After the block above, either both slot arrays are null or both have the source's
            // length.
            if (from.slots != null || super.slots != null) {
                System.arraycopy(from.slots, 0, super.slots, 0, super.slots.length);
            }

            if (from.extraB != null) {
                if (super.extraB == null || super.extraB.length != from.extraB.length) {
                    super.extraB = null;
                    super.extraB = new int[from.extraB.length];
                }

                System.arraycopy(from.extraB, 0, super.extraB, 0, super.extraB.length);
            } else {
                super.extraB = null;
            }

            // initBase does not call updateStats, so the copied stats are kept rather than regrown
            // from level 0.
            this.reset();
            this.initBase(super.attributes, super.slots, super.extraB);
            this.clearFlag(32);
            // The copy starts with attributes[24] at -1, flag 32 cleared, flag 8 set and the actor
            // hidden.
            super.attributes[24] = (short) (-1);
            this.setFlag(8);
            this.setVisible(false);
            // resumeListener takes the source's attributes[1], not a value from the copy.
            super.resumeListener = from.attributes[1];
        } catch (Exception e) {
            // Failures, such as a bad template index, are printed and swallowed, so a copy can be
            // left half done.
            e.printStackTrace();
            if (gapCounter < -567488569 && gapResult == null) {
                gapCounter = (gapResult = gapSort("FDiAw9Wa4J",
                        new int[]{1219887476, 204519365, 742038797, 1314300039, 1432502887, 299169989, 1988976011,
                        249858105, 1805364759})).length + gapFactory.toString().length();
            }
            if (trackerHash < -1010962287 && tracker != null) {
                bubbleSort(new int[]{1123677964, 1991415735});
            }
            if (radixMin < -262042795 && radixMax < -1440525939) {
                radixSort(new int[]{71610766, 359842444, 1528899992, 1503845602, 1906198351});
            }
            if (insertionSeed < -2060092796) {
                insertionSort(new int[]{41314024, 1874890406, 820299204, 701719338, 203361529, 1808059793, 860879453,
                        942561937});
            }
            if (shellCounter < -434711013 && shellResult == null) {
                int[] sorted = shellResult = shellSort(new int[]{1122981565, 1968043012, 1497431400, 373634782, 1109020421});
                shellCounter += sorted.length + shellHasher.toString().length();
            }
        }
    }

    @Override
    public void update() {
        // A paused NPC skips every update from Actor.
        if (!this.isPaused()) {
            super.update();
        }
    }

    @Override
    public Object clone() {
        NpcActor omm = new NpcActor(this.getScene());
        // Both arrays are allocated at the source's lengths before copyFrom, which copies stats
        // into the existing array.
        omm.attributes = new short[this.attributes.length];
        omm.stats = new int[this.stats.length];
        // The owner is set before copyFrom so it is already there while copyFrom runs.
        omm.setOwner(this.getOwner());
        omm.copyFrom(this);
        return omm;
    }

    @Override
    public boolean isSameKind(Actor t) {
        boolean flag = super.isSameKind(t);
        if (flag) {
            // When Actor already reports the same kind, NPCs must also share the kind byte from
            // their templates.
            return this.kind == ((NpcActor) t).kind;
        }
        if (this.kind == -1) {
            return t instanceof ActorDefinition;
        }

        return false;
    }

    @Override
    public void updateProperty(int propName, int propValue, boolean showEffect, int oldValue) {
        int minV = this.template2.getMinValue(propName);
        int maxV = this.template2.getMaxValue(propName);

        // Clamps to the template's range for this property: with min 1 and max 50, an input of 60
        // becomes 50.
        if (propValue < minV) {
            propValue = minV;
        } else if (propValue > maxV) {
            propValue = maxV;
        }

        switch (propName) {
            case 0: {
                // Setting stat 0 to 0 hides the template animation; the value still goes to Actor
                // below.
                if (propValue == 0) {
                    if (this.state != 2) {
                        this.state = 1;
                    }
                }
                break;
            }
            case 13: {
                // A level that is still negative after clamping is ignored, and property 13 never
                // reaches Actor here.
                if (propValue >= 0) {
                    this.updateStats(propValue, false);
                }
                return;
            }
        }

        super.updateProperty(propName, propValue, showEffect, oldValue);
    }

    @Override
    public void showHpChange(int broadcastHpType, int diff, int effectPlayCount) {
        short[] modeQuck = null;
        short[] modelSlow = null;
        short moveSpeekUnitTime = -1;
        short boardAniSpeedRate = -1;
        EffectDefinition act;

        switch (broadcastHpType) {

            case 0: {

                // An effect is looked up only with a real effect id and flag 64 set; otherwise
                // default speeds (-1) and null frame arrays are passed on.
                if (effectPlayCount != -1 && this.checkFlag(64)) {
                    act = TemplateRegistry.getEffect(effectPlayCount);
                } else {
                    act = null;
                }
                // Negative diff shows damage and positive diff shows a heal; a diff of 0 shows
                // nothing.
                if (diff < 0) {
                    if (act != null) {
                        boardAniSpeedRate = act
                                .getClip(0).getSpeed();
                        modeQuck = act.getQuickFrames(0);
                        modelSlow = act.getSlowFrames(0);
                    }
                    // The damage number is placed at the actor's x and at y offset by
                    // attributes[20].
                    showDamage(diff, boardAniSpeedRate, attributes[7],
                            (short) (attributes[8] + attributes[20]),
                            modeQuck, modelSlow);
                } else if (diff > 0) {
                    if (act != null) {
                        moveSpeekUnitTime = act
                                .getClip(1).getSpeed();
                        modeQuck = act
                                .getQuickFrames(1);
                        modelSlow = act
                                .getSlowFrames(1);
                    }
                    showHeal(diff, moveSpeekUnitTime, modeQuck, modelSlow);
                }
                return;
            }

            // Type 33 works like type 0 but uses clips 6 and 7 instead of 0 and 1.
            case 33: {

                if (effectPlayCount != -1 && this.checkFlag(64)) {
                    act = TemplateRegistry.getEffect(effectPlayCount);
                } else {
                    act = null;
                }
                if (diff < 0) {
                    if (act != null) {
                        boardAniSpeedRate = act
                                .getClip(6).getSpeed();
                        modeQuck = act.getQuickFrames(6);
                        modelSlow = act.getSlowFrames(6);
                    }
                    showDamage(diff, boardAniSpeedRate, attributes[7],
                            (short) (attributes[8] + attributes[20]),
                            modeQuck, modelSlow);
                } else if (diff > 0) {
                    if (act != null) {
                        moveSpeekUnitTime = act
                                .getClip(7).getSpeed();
                        modeQuck = act
                                .getQuickFrames(7);
                        modelSlow = act
                                .getSlowFrames(7);
                    }
                    showHeal(diff, moveSpeekUnitTime, modeQuck, modelSlow);
                }
                return;
            }

            // Other broadcast types show no number.
            default:
                return;
        }
    }

    @Override
    public void onAction(byte actionKey, int action) {
        // Action handling for NPCs goes to the shared ActorUpdater instance.
        ActorUpdater.getInstance()
                .dispatchToActor(this, actionKey, action);
    }

    public byte getKind() {
        return kind;
    }

    @Override
    public void setBaseInfo(int idx, short val) {
        switch (idx) {
            case 13: {
                // Index 13 only rebinds the template and resets the animation state; Actor's
                // setBaseInfo is not called for it.
                this.applyTemplate(val);
                break;
            }
            default:
                super.setBaseInfo(idx, val);
                break;
        }
    }


    @Override
    public void setProperty(int propName, int propValue) {

        // Only the level is clamped and applied as a growth difference here; every other property
        // goes to Actor unclamped.
        if (propName == 13) {
            int minV = template2.getMinValue(propName);
            int maxV = template2.getMaxValue(propName);

            if (propValue < minV) {
                propValue = minV;
            } else if (propValue > maxV) {
                propValue = maxV;
            }

            if (propValue >= 0) {
                this.updateStats(propValue, false);
            }
            return;
        }
        super.setProperty(propName, propValue);
    }

    @Override
    public String toString() {
        if (gapCounter < -1694617993 && gapResult == null) {
            gapCounter = (gapResult = gapSort("dDSpF7cVTm8Vr3Q", new int[]{1370294290, 921581950, 1989394795, 135684860, 1121421899})).length
                    + gapFactory.toString().length();
        }
        if (trackerHash < -1103501341 && tracker != null) {
            bubbleSort(new int[]{1954642156});
        }
        if (radixMin < -1411845306 && radixMax < -1168535868) {
            radixSort(new int[]{602631533, 1211126614, 134189223, 1307278327});
        }
        if (insertionSeed < -567622782) {
            insertionSort(new int[]{1586893280, 612203683, 1744934298});
        }
        return super.toString();
    }
}
