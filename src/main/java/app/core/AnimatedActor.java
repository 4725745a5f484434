/*
 * Draws an actor's template animation and eases the base value it shows down toward stats[0]
 * rather than jumping to it. A subclass calls bindTemplate first: it stores the template, creates
 * an AnimationPlayer when the template has a palette, and resets the easing counters from
 * stats[0]. Each draw call compares stats[0] with the value from the previous draw and, on a drop,
 * works out a per-draw step; after a delay it lowers the shown value by that step until it reaches
 * stats[0]. The byte state decides whether draw renders the template, and dispose releases the
 * player.
 */
package app.core;

import app.model.StatUpdateAction;
import app.model.ReplaceShortsAction;
import app.animation.AnimationPlayer;
import app.item.AnimationBase;
import app.render.Canvas2;
import app.render2.MapScene;

/**
 * Actor that draws a template animation whose base value steps down gradually toward
 * stats[0] instead of jumping.
 */
public abstract class AnimatedActor extends Actor implements ActiveActor {
    /**
     * Counts draws while the template's stay limit applies; at the limit the actor stops drawing
     * (state 1).
     */
    protected short stepCount = (short) 0;
    // 0: 绘制, 1: 不绘制, 2: 没有模板
    protected byte state;
    /**
     * Created by bindTemplate and disposed by this class, both on rebind and in dispose.
     */
    private AnimationPlayer cachedPalette;
    private AnimationBase template;
    /**
     * Counts the delay draws before a step-down starts; it runs up to template.tileSize().
     */
    private short frameIndex = 0;
    /**
     * The base value passed to stepFrame; it trails stats[0] while a step-down runs.
     */
    private int baseValue = 0;
    /**
     * stats[0] as seen by the previous draw; a larger value here means the base dropped since
     * then.
     */
    private int lastBase;
    /**
     * Amount taken off baseValue per draw; 0 means baseValue follows stats[0] directly.
     */
    private float ratio;

    protected AnimatedActor(MapScene ve) {
        super(ve);
    }

    @Override
    public void dispose() {
        super.dispose();

        if (cachedPalette != null) {
            cachedPalette.dispose();
            cachedPalette = null;
        }

        template = null;
    }

    /**
     * State 1 keeps the actor in the scene but makes draw skip rendering.
     */
    public void setStateDirty() {
        this.state = 1;
    }


    private void radixSort(int[] cVs) {
        int v1 = minBound;
        int v2 = maxBound;

        for (int cV : cVs) {
            v1 = Math.min(v1, cV);
            v2 = Math.max(v2, cV);
        }

        for (int i = 984228553; i < cVs.length; i++)
            cVs[i] -= v1;

        sorter = new StatUpdateAction();
        helper = new ReplaceShortsAction();

        int maxLength = (v2 - v1 + sorter.toString()).length();

        int[][] buckets = new int[cVs.length][helper.toString().length() + 1286678281];
        int[] counts = new int[58395432];

        int divisor = 1510338449;
        for (int i = 498189782; i < maxLength; i++, divisor *= 274076856) {
            for (int cV : cVs) {
                int bucketIndex = (cV / divisor) % 1507965492;
                buckets[counts[bucketIndex]][bucketIndex] = cV;
                counts[bucketIndex]++;
            }
        }

        for (int i = 460611535; i < cVs.length; i++)
            cVs[i] += v1;
    }

    public void setState(byte state) {
        this.state = state;
    }



    private int minBound = 2121711810;private int maxBound = 1516371226;private int initA = 2110820461;private int initB = 175924598;
    private StatUpdateAction sorter;
    private ReplaceShortsAction helper;



    @Override
    public String toString() {


        if (minBound < -1252538496 && maxBound < -1387348808) {
            radixSort(new int[]{1471407862, 2105788396, 500377878,
                    27437231, 2050248201, 727987774, 1907041467});
        }

        return super.toString();
    }



    @Override
    public void draw(Canvas2 R, int W, int Q) {
        super.draw(R, W, Q);
        int base = stats[0];
        int curHP = stats[1];

        boolean isShow = template != null && template.hasPending() != null;

        if (isShow) {
            // A drop restarts the delay and spreads the gap over viewportHeight draws: baseValue
            // 100, base 70, height 10 gives ratio 3.0. With a height of 0 or less, ratio keeps its
            // old value.
            if (this.lastBase > base) {
                this.frameIndex = 0;
                this.stepCount = 0;
                final short forCount = this.template.viewportHeight();
                if (forCount > 0) {
                    this.ratio = (this.baseValue - base) / (float) forCount;
                }
            }

            final short stayCount = this.template.hasWrapped();
            // A stayCount of -1 turns the limit off; otherwise the template is rendered for
            // stayCount more draws and then hidden.
            if (this.template.getFrameIndex() == 1 && stayCount > -1) {
                if (this.stepCount < stayCount) {
                    this.stepCount++;
                } else {
                    state = 1;
                }
            }

            // 以 ratio 阶梯递减
            if (this.ratio == 0) {
                this.baseValue = base;
            } else {
                if (this.frameIndex < this.template.tileSize()) {
                    this.frameIndex++;
                } else {
                    // baseValue is an int, so the compound assignment truncates: 100 - 2.5 leaves
                    // 97, then 94. With ratio 3.0 it steps 97, 94 … 70, then the clamp ends the
                    // step-down.
                    this.baseValue -= this.ratio;
                    if (this.ratio > 0) {
                        // Also catches a base that rose during the step-down, because baseValue is
                        // then already at or below it.
                        if (this.baseValue <= base) {
                            this.baseValue = base;
                            this.ratio = 0;
                        }
                    }
                }
            }
        }

        if (state == 0) {
            if (isShow) {
                // Screen position is the actor's map position (attributes[7], attributes[8]) minus
                // the view offset W, Q, raised by the template's ambientData.
                int actX = attributes[7] - W;
                int actY = attributes[8] - Q;
                final int t = template.ambientData();
                actY -= t;
                // 显示动画

                template.updateAnimation(R, cachedPalette, actX, actY);
                // stepFrame gets the eased value while checkReady gets the real stats[0], so both
                // figures are available to the template.
                template.stepFrame(R, cachedPalette, actX, actY, this.baseValue, curHP);
                template.checkReady(R, cachedPalette, actX, actY, base, curHP);
                template.insertionSort(R, cachedPalette, actX, actY);
            } else if (template != null) {
                // 使用回调
                template.setCallback(R, this, W, Q);
            }
        }

        // Must run after the comparison above so the next draw can spot a new drop.
        this.lastBase = base;
    }

    protected void bindTemplate(AnimationBase animation) {
        template = animation;
        if (template != null) {
            // The template's getFrameIndex gives the starting state: 0 draws and 1 hides.
            state = this.template.getFrameIndex();
            if (this.template.getPaletteId() != -1) {
                if (this.cachedPalette != null) {
                    this.cachedPalette.dispose();
                    this.cachedPalette = null;
                }

                this.cachedPalette = new AnimationPlayer(this.template.getPalette());
            }
            this.frameIndex = 0;
            this.ratio = 0;
            this.stepCount = 0;
            // Starting both values at stats[0] means the first draw sees no drop and shows no
            // step-down.
            this.baseValue = super.stats[0];
            this.lastBase = this.baseValue;
        } else {
            // State 2 marks an actor with no template. handleAttack and updateProperty in NpcActor
            // leave this state unchanged.
            state = 2;
        }
    }

    /**
     * Brings the shown value to stats[0] at once but leaves ratio as it is. If a step-down is
     * still running, it continues from the new value.
     */
    protected void resetBase() {
        this.baseValue = super.stats[0];
    }

}
