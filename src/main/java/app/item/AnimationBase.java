package app.item;

import java.io.DataInputStream;

import animation.AnimationBank;
import animation.AnimationEntry;
import app.animation.AnimationPlayer;
import app.core.Actor;
import app.engine.GameEngine;
import app.render.Canvas2;

/**
 * An NPC's health-bar template, read inside its NpcTemplate; AnimatedActor draws it under these
 * names (not the add-in base of app.animation2). It holds the state the bar starts in (0 shown, 1
 * hidden until a hit), the frames it stays after a hit (-1 for always), the frames a drop takes to
 * step down and the frames before it starts, its height above the actor, and the animation of the
 * game data's bank that draws it (actions 0 back, 1 stepping value, 2 value, 3 front); with no
 * animation (-1) a plain bar is drawn.
 */
public class AnimationBase implements BaseCommand {
    private static final int BAR_WIDTH = 32, BAR_HEIGHT = 4;

    private byte initialState;
    private short stayFrames;
    private short stepFrames;
    private short delayFrames;
    private int offsetY;
    private short animationId;

    @Override
    public BaseCommand read(DataInputStream in) throws Exception {
        initialState = in.readByte();
        stayFrames = in.readShort();
        stepFrames = in.readShort();
        delayFrames = in.readShort();
        offsetY = in.readInt();
        animationId = in.readShort();
        return this;
    }

    @Override
    public void dispose() {
    }

    /** The bar's animation once loaded in the bank, else null. */
    public AnimationEntry hasPending() {
        AnimationBank bank = animationId < 0 ? null : getPalette();
        AnimationEntry[] entries = bank == null ? null : bank.getEntries();
        return entries == null || animationId >= entries.length ? null : entries[animationId];
    }

    public short viewportHeight() {
        return stepFrames;
    }

    public short hasWrapped() {
        return stayFrames;
    }

    public byte getFrameIndex() {
        return initialState;
    }

    public short tileSize() {
        return delayFrames;
    }

    public int ambientData() {
        return offsetY;
    }

    public short getPaletteId() {
        return animationId;
    }

    public AnimationBank getPalette() {
        return GameEngine.getInstance().getGameDataAddin().getLibrary();
    }

    /** Steps the bar's animation and draws its back. */
    public void updateAnimation(Canvas2 canvas, AnimationPlayer player, int x, int y) {
        AnimationEntry entry = hasPending();
        player.playSet(entry, 0, null, false);
        player.drawSet(canvas, entry, 0, x, y, false, 1f, 1f, 1f, (byte) 0);
    }

    /** The stepping value, as a share of max. */
    public void stepFrame(Canvas2 canvas, AnimationPlayer player, int x, int y, int value, int max) {
        player.drawSet(canvas, hasPending(), 1, x, y, false, share(value, max), 1f, 1f, (byte) 0);
    }

    /** The current value, as a share of max. */
    public void checkReady(Canvas2 canvas, AnimationPlayer player, int x, int y, int value, int max) {
        player.drawSet(canvas, hasPending(), 2, x, y, false, share(value, max), 1f, 1f, (byte) 0);
    }

    public void insertionSort(Canvas2 canvas, AnimationPlayer player, int x, int y) {
        player.drawSet(canvas, hasPending(), 3, x, y, false, 1f, 1f, 1f, (byte) 0);
    }

    /** Without an animation: a plain bar of the actor's health over it, for a view at (viewX, viewY). */
    public void setCallback(Canvas2 canvas, Actor actor, int viewX, int viewY) {
        int x = actor.attributes[7] - viewX - BAR_WIDTH / 2;
        int y = actor.attributes[8] - viewY - offsetY;
        int color = canvas.getColor();
        canvas.setColor(0xFF303030);
        canvas.fillCircle(x, y, BAR_WIDTH, BAR_HEIGHT);
        canvas.setColor(0xFFE03030);
        canvas.fillCircle(x, y, (int) (BAR_WIDTH * share(actor.stats[0], actor.stats[1])), BAR_HEIGHT);
        canvas.setColor(color);
    }

    private static float share(int value, int max) {
        return max <= 0 ? 0f : Math.max(0f, Math.min(1f, value / (float) max));
    }
}
