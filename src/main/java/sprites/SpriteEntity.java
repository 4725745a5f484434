/*
 * A pooled sprite instance, driven by a SpritePart template, that moves, draws its frames through
 * its owner actor and switches between animation phases. configure binds the template, owner,
 * target, style and flag bits, sets the start position and initial velocity, and calls resetState.
 * After that, the scene calls update once per tick and render once per frame. A hit or an ending
 * only sets stage, and the next update copies it into phase and restarts the animation player. The
 * three collision listeners are handed to the owner's draw calls, link the actors and apply the
 * part's effects. dispose releases the player and listeners.
 */
package sprites;

import animation.AnimationBank;
import app.animation.AnimationPlayer;
import app.animation.EntryRecord;

import app.render.Canvas2;

import java.util.ArrayList;
import java.util.List;

import app.item.StatSource;

import app.model.MoveAction;
import app.model.Table;
import app.model.ScratchBuffer;
import app.model.Namer;

import app.device.ItemListScreen;
import app.engine.GameEngine;
import app.render2.BattleScene;
import anim.sprite.TileMap;

import app.core.Actor;
import app.core.ActionContext;
import app.binding.AnimationHost;
import phz449.SpriteBank;
import phz449.SpritePart;
import phz449.TileRef;

import app.flags.BitFlags;
import app.camera.CameraData;
import app.camera.Camera;
import app.util.Checker;
import zWJ455.BaseEffect;
import app.geometry.Bounds;
import geometry.CollisionGrid;
import app.lifecycle.Disposable;

/**
 * 运行时精灵实例(对象池化)
 */
public class SpriteEntity extends AnimationHost implements Disposable {

    /**
     * Supplies the child sprite that the collision handler takes with getSprite(0) when the part
     * has mask bit 8.
     */
    private SpriteBank  spawner;
    private SpritePart     part;
    private AnimationBank   context;
    /**
     * Built on the animation bank in the constructor. It is flushed by resetState, cleared on
     * every phase change and asked whether it has finished or wrapped.
     */
    private AnimationPlayer motionTracker;

    /**
     * Kept as a float so that fractional velocities add up over ticks. It is truncated to short
     * for draw calls and to int for the getters.
     */
    private float positionX;
    private float positionY;

    /**
     * Added to the owner's position when the start delay elapses, but only if followsParent is
     * set.
     */
    private short offsetX;
    private short offsetY;

    /**
     * Passed unchanged to dispatch and to the owner's draw calls. The local depth in update is a
     * separate computed value that hides this field.
     */
    private short  depth;
    private byte   colorIndex;
    /**
     * The short value 0x8000 means "no scale". Any other value scales the computed depth as a
     * percentage and is also used as the z-order.
     */
    private short  scale;

    /**
     * When true, a stat modifier replaces or multiplies the depth. When false, the modifier's
     * amount is added to the depth.
     */
    private boolean relativeModifier;
    private StatSource statModifiers;
    private short levelBonus;

    /**
     * Degrees, equal to the aim angle plus 90. It is only set when the part has mask bit 16384 and
     * is only used by the rotated draw in render.
     */
    private float facingAngle;

    /**
     * Starts at -1 after resetState, so the first update raises it to 0. It is compared against
     * the part's frame offset (the start delay) and its state index.
     */
    private int      lifeTicks;
    /**
     * The phase being played: 0 runs movement and collision tests, 1 ends with the part's second
     * sub-part and 2 ends with its third. It is -1 until resetState runs.
     */
    private int      phase = -1;
    /**
     * The requested phase. Writing it does not switch the animation; update applies it on the next
     * tick.
     */
    private int      stage;

    private Actor owner;

    private Actor target;

    /**
     * Allocated only on activation when the part has both mask bits 8 and 8192. It is handed to
     * drawSpriteBasic and is cleared and nulled whenever the sprite deactivates.
     */
    private List<Actor> hitTargets;

    private float velocityX;
    private float velocityY;
    /**
     * Magnitude used by kind 1. configure seeds it with the part width, and moveAlongTarget adds
     * getAlpha to it every tick.
     */
    private float speed;

    /**
     * Set only on children spawned by the collision handler. It makes update skip the delay,
     * shadow and drawing block.
     */
    private boolean spawned;

    /**
     * Ticks counted after the delay. It times the shadow-frame emissions in update.
     */
    private int elapsedFrames;

    /**
     * Bitset filled by configure from its boolean parameters and read back in update, where each
     * bit selects a draw option.
     */
    private short flags;

    private boolean followsParent;

    /**
     * Index into the part's curve offsets for kind 6. configure resets it to 0.
     */
    private int frameIndex;

    /**
     * Runs when a drawn frame collides: links the two actors, handles the first hit while still
     * moving, then applies the stat offset and the child effects.
     */
    private Actor.CollisionListener collisionHandler = new Actor.CollisionListener() {
        @Override
        public void onCollide(Actor unit, ActionContext ctx, Actor actor) {
            actor.linkTo(unit);
            unit.linkFrom(actor);
            // Hit handling only happens while the sprite is in phase 0 and has not already
            // requested stage 1.
            if (SpriteEntity.this.phase == 0 && SpriteEntity.this.stage != 1) {

                // With mask bit 8, the sprite keeps flying and a pooled child is placed at the
                // struck actor. The child starts in phase 0 with stage 1, so its next update
                // switches it straight to the hit phase. Actors with the Integer.MIN_VALUE flag
                // set get no child, and the sprite itself stops instead.
                boolean hasChildEffect = SpriteEntity.this.part.matchesMask(8);
                if (hasChildEffect && !actor.checkFlag(Integer.MIN_VALUE)) {
                    if (hasChildEffect) {
                        SpriteEntity child = SpriteEntity.this.spawner.getSprite(0);
                        child.active       = true;
                        child.positionX    = actor.getX();
                        child.positionY    = actor.getY();
                        child.spawned      = true;
                        child.phase        = 0;
                        child.part = SpriteEntity.this.part;
                        child.part.flush(child.motionTracker);
                        child.part.resolveParts(child.context.getEntries());
                        child.stage = 1;
                    }
                } else {
                    // Without a child effect, this sprite enters the hit phase itself on its next
                    // update.
                    SpriteEntity.this.stage = 1;
                }
                // The main frame is dispatched in both branches, at this sprite's own position.
                SpriteEntity.this.dispatch(SpriteEntity.this.part.getMainFrame());
            }
            // The part's blend-mode byte serves both as the stat index and as the first argument
            // to applyOffset. The new value is the actor's current stat plus the part's sequence
            // value.
            byte dir = SpriteEntity.this.part.getBlendMode();
            actor.applyOffset(dir, actor.stats[dir] + SpriteEntity.this.part.getSequence(), true, unit.attributes[27]);

            BaseEffect[] effects = SpriteEntity.this.part.getChildren();
            if (effects != null) {
                for (BaseEffect fx : effects) {
                    fx.apply(unit, ctx, actor);
                }
            }
        }
    };
    /**
     * Applies the part's frame-list effects without linking the actors.
     */
    private Actor.CollisionListener animCallback = new Actor.CollisionListener() {
        @Override
        public void onCollide(Actor unit, ActionContext ctx, Actor actor) {
            BaseEffect[] effects = SpriteEntity.this.part.getFrameList();
            if (effects != null) {
                for (BaseEffect fx : effects) {
                    fx.apply(unit, ctx, actor);
                }
            }
        }
    };
    /**
     * Links the actors like the collision handler does, but applies the overlay effects and has no
     * phase logic.
     */
    private Actor.CollisionListener bounceHandler = new Actor.CollisionListener() {
        @Override
        public void onCollide(Actor unit, ActionContext ctx, Actor actor) {
            actor.linkTo(unit);
            unit.linkFrom(actor);
            BaseEffect[] effects = SpriteEntity.this.part.getOverlayList();
            if (effects != null) {
                for (BaseEffect fx : effects) {
                    fx.apply(unit, ctx, actor);
                }
            }
        }
    };

    /**
     * Cleared when the sprite goes off screen, when a phase-1 or phase-2 animation ends, when the
     * owner loses flag 8 during pinned movement, or on dispose.
     */
    private boolean active;

    /**
     * Hands the frame the owner, the truncated position and this sprite's style values. Flag bit
     * 16384 is passed as a boolean. A null frame draws nothing, so callers can pass optional
     * frames directly.
     */
    private void dispatch(TileRef drawer) {
        if (drawer == null) {
            return;
        }
        drawer.draw(owner,
                    (short) (int) positionX,
                    (short) (int) positionY,
                    colorIndex,
                    scale,
                    depth,
                    BitFlags.hasBit(flags, 16384),
                    layerIndex,
                    statModifiers,
                    levelBonus,
                    relativeModifier);
    }

    /**
     * part stays null until configure runs, so configure must be called before resetState, update
     * or render.
     */
    public SpriteEntity(SpriteBank m, AnimationBank ctx) {
        this.spawner = m;
        this.context = ctx;
        this.motionTracker = new AnimationPlayer(ctx);
    }

    /**
     * Adds the part's per-tick acceleration (getAlpha for x, getScaleX for y), then moves. With
     * mask bit 1024, each move is scaled by the world's percentages: vx 4 with a map marker of 50
     * moves 2 pixels.
     */
    private void integrateVelocity() {
        velocityX += part.getAlpha();
        velocityY += part.getScaleX();
        if (part.matchesMask(1024)) {
            BattleScene world = owner.getWorld();
            positionX += velocityX * world.getMapMarker() / 100.0f;
            positionY += velocityY * world.getMapIndex() / 100.0f;
        } else {
            positionX += velocityX;
            positionY += velocityY;
        }
    }

    /**
     * Homing movement. Each tick the sprite re-aims at the target's attribute slots 7 and 8, or at
     * the focus unit when the target is null, and speed grows by getAlpha. For example, dx 3, dy
     * -4 and speed 5 give vx 3 and vy -4.
     */
    private void moveAlongTarget(Actor actor) {
        speed += part.getAlpha();

        Actor t = actor == null ? BattleScene.getFocusUnit() : actor;
        short[] coords = t.attributes;

        int dx = (int) (coords[7] - positionX);
        int dy = (int) (coords[8] - positionY);

        // atan2 returns values in (-π, π]; adding 2π maps negative angles into [0, 2π) before the
        // degree conversion.
        double angle = Math.atan2(dy, dx);
        if (angle < 0) {
            angle += 2 * Math.PI;
        }

        if (part.matchesMask(16384)) {
            facingAngle = (float) (Math.toDegrees(angle)) + 90f;
        }

        velocityX = (float) (speed * Math.cos(angle));
        velocityY = (float) (speed * Math.sin(angle));
        if (part.matchesMask(1024)) {
            BattleScene world = owner.getWorld();
            positionX += velocityX * world.getMapMarker() / 100.0f;
            positionY += velocityY * world.getMapIndex() / 100.0f;
        } else {
            positionX += velocityX;
            positionY += velocityY;
        }
    }

    /**
     * Follows a fixed offset path from the part's curve. The index is incremented before use, so
     * starting from 0 the first step uses index 1. With 3 offsets the order is 1, 2, 0, 1 and so
     * on. The y offsets are read at the same index as the x offsets.
     */
    private void advanceByCurve() {
        Camera curve = part.getAnimation();
        short[] xs = curve.getOffsetsX();
        short[] ys = curve.getOffsetsY();

        frameIndex++;
        if (frameIndex >= xs.length) {
            frameIndex = 0;
        }
        positionX += xs[frameIndex];
        positionY += ys[frameIndex];
    }

    /**
     * Phase-0 tick: move according to the part's kind, drop off-screen sprites, end on animation
     * completion, then test terrain.
     */
    private void updateByPhase(BattleScene world) {
        // Saved so the terrain test can tell whether the sprite moved up this tick.
        float prevY = positionY;
        // Kinds 0 and 4 accelerate freely, kind 1 homes, kinds 2, 3 and 5 pin x, y or both to the
        // owner, and kind 6 follows the curve.
        switch (part.getKind()) {
            case 0:
            case 4:
                integrateVelocity();
                break;
            case 1:
                moveAlongTarget(target);
                break;
            case 2:
                applyVelocity(true, false);
                break;
            case 3:
                applyVelocity(false, true);
                break;
            case 5:
                applyVelocity(true, true);
                break;
            case 6:
                advanceByCurve();
                break;
            default:
                if (guardA < -2120700336) {
                    int[] data = {1441034848, 844583549, 1750421467, 574157045, 181459104, 239020177, 802230242, 1638339995};
                    insertionSort(data);
                }
                if (guardB < -253076232 && scratch2 == null) {
                    guardB = (scratch2 = prepareLookup("yNbujmRHQomAy", new int[]{2093926497, 773193701, 1745924331, 27709372, 210401706})).length + textBuffer.toString().length();
                }
                if (guardC < -50917259) {
                    quickSort(new int[]{1564997244, 287898222, 1180324195, 270623629}, 1071026190, 442609473);
                }
                break;
        }

        // Going off screen clears active and the hit list, but the rest of this method still runs
        // for this tick.
        if (!isOnScreen()) {
            active = false;
            if (hitTargets != null) {
                hitTargets.clear();
                hitTargets = null;
            }
        }

        // Unless the part has mask bit 2, a finished or wrapped animation ends the flight with the
        // left frame, and the terrain test is skipped.
        if (!part.matchesMask(2) && (motionTracker.isFinished() || motionTracker.hasWrapped())) {
            stage = 2;
            dispatch(part.getLeftFrame());
            return;
        }

        boolean hitTerrain = false;
        // A cell value of 127 on tile layer 2 counts as a hit, whatever the part's mask. The
        // per-cell test only runs for parts with mask bit 1, and a result of 0 counts as a hit.
        int cellType = world.getMap().getTileAt((byte) 2, (int) positionX, (int) positionY);
        if (cellType == 127) {
            hitTerrain = true;
        } else if (part.matchesMask(1)) {
            boolean isRising = positionY < prevY;
            int result = world.hitTestCell((int) positionX, (int) positionY, false, isRising);
            if (result == 0) {
                hitTerrain = true;
            }
        }

        // The terrain hit only requests stage 1; the phase switch and animation restart happen in
        // the next update.
        if (hitTerrain) {
            stage = 1;
            dispatch(part.getMainFrame());
        }
    }

    /**
     * Sprite-to-sprite clashes. Only parts with mask bit 4, without bit 8 and not in phase 1 take
     * part. On overlap both sprites request stage 1 and dispatch their main frames, each at most
     * once, because stage is checked first. Each call scans the whole list, so the cost per frame
     * grows with the square of the number of sprites.
     */
    private void propagateToNeighbors(EntryRecord entry, ArrayList<SpriteEntity> list) {
        if (!part.matchesMask(4) || part.matchesMask(8) || phase == 1) {
            return;
        }

        // Uses this frame's collision rectangle at the current position.
        Bounds bounds = entry.obtainRectEAt((short) (int) positionX, (short) (int) positionY, (short) -1);

        for (int i = 0, size = list.size(); i < size; ++i) {
            SpriteEntity other = list.get(i);
            // Skips this sprite and any inactive pool entries. Inactive sprites stay in the list.
            if (other == this || !other.active) {
                continue;
            }

            // The other sprite's rectangle comes from its own current animation frame and phase,
            // and a sprite with no frame is skipped.
            EntryRecord otherRecord = other.part.getPartDescriptor(other.motionTracker, other.phase);
            if (otherRecord == null) {
                continue;
            }

            Bounds otherBounds = otherRecord.obtainBoundsA(
                    (short) (int) other.positionX,
                    (short) (int) other.positionY, (short) -1);

            if (bounds.intersects(otherBounds)) {
                if (stage != 1) {
                    stage = 1;
                    dispatch(part.getMainFrame());
                }
                if (other.part.matchesMask(4) && !other.part.matchesMask(8) && other.phase != 1 && other.stage != 1) {
                    other.stage = 1;
                    other.dispatch(other.part.getMainFrame());
                }
            }
        }
    }

    /**
     * With mask bit 32, the world position is tested against the whole tile map. Otherwise the
     * position is moved into view space (camera minus camera offset) and tested against the view
     * size. Both cases use the same point-in-rectangle call as intersectsRect, with the rectangle
     * at origin 0, 0.
     */
    private boolean isOnScreen() {
        int cx = TileMap.getCameraX() - TileMap.getCameraOffsetX();
        int cy = TileMap.getCameraY() - TileMap.getCameraOffsetY();

        int tx, ty, tw, th;

        if (part.matchesMask(32)) {
            TileMap tm = owner.getTileMap();
            tx = (int) positionX;
            ty = (int) positionY;
            tw = tm.getWidth();
            th = tm.getHeight();
        } else {
            tx = (int) (positionX - cx);
            ty = (int) (positionY - cy);
            tw = TileMap.getViewWidth();
            th = TileMap.getViewHeight();
        }

        return Checker.rectsOverlap(tx, ty, 0, 0, tw, th);
    }

    /**
     * For parts with mask bit 16, keeps the sprite moving with the scrolling map. In modes 0 to 3
     * it shifts by the scroll offset on ticks divisible by the period, as long as the camera is
     * not at that edge. For example, with period 3 and offset 2 in mode 0, y drops by 2 on ticks
     * 3, 6 and 9. The period check of at least 1 avoids a modulo by zero. Other modes add the
     * camera's movement since its saved position.
     */
    private void applyOffsetByMode() {
        if (!part.matchesMask(16)) {
            return;
        }

        TileMap map = owner.getTileMap();

        short scrollPeriodX = TileMap.getScrollPeriodX();
        int scrollOffset = TileMap.getScrollOffset();

        int frameTick = GameEngine.getInstance().ticks;

        byte mode = TileMap.getScrollDirection();
        switch (mode) {
            case 0:
                if (TileMap.getCameraY() > 0 && scrollPeriodX >= 1 && frameTick % scrollPeriodX == 0) {
                    positionY -= scrollOffset;
                }
                break;
            case 1:
                if (TileMap.getCameraYTotal() < map.getHeight() && scrollPeriodX >= 1 && frameTick % scrollPeriodX == 0) {
                    positionY += scrollOffset;
                }
                break;
            case 2:
                if (TileMap.getCameraX() > 0 && scrollPeriodX >= 1 && frameTick % scrollPeriodX == 0) {
                    positionX -= scrollOffset;
                }
                break;
            case 3:
                if (TileMap.getCameraXTotal() < map.getWidth() && scrollPeriodX >= 1 && frameTick % scrollPeriodX == 0) {
                    positionX += scrollOffset;
                }
                break;
            default:
                positionX += TileMap.getCameraX() - TileMap.getSavedCameraX();
                positionY += TileMap.getCameraY() - TileMap.getSavedCameraY();
                break;
        }
    }

    /**
     * Phase 1 ends when the part has no second sub-part or when the hit animation has wrapped
     * once.
     */
    private void deactivateIfIdle() {
        if (part.getPart(1) == null || motionTracker.hasWrapped()) {
            active = false;
            if (hitTargets != null) {
                hitTargets.clear();
                hitTargets = null;
            }
        }
    }

    /**
     * Phase 2 works the same way, using the part's third sub-part.
     */
    private void deactivateIfNotTracked() {
        if (part.getPart(2) == null || motionTracker.hasWrapped()) {
            active = false;
            if (hitTargets != null) {
                hitTargets.clear();
                hitTargets = null;
            }
        }
    }

    private void setFlag(int bitIndex, boolean value) {
        if (value) {
            flags = BitFlags.addFlag(flags, bitIndex);
        } else {
            flags = BitFlags.clearFlag(flags, bitIndex);
        }
    }

    public byte getMode() {
        return part.getPriority();
    }

    /** The map position, truncated to whole pixels. */
    public int getX() {
        return (int) positionX;
    }

    public int getY() {
        return (int) positionY;
    }

    /**
     * 活跃?
     */
    public boolean isActive3() {
        return active;
    }

    /**
     * Rewinds counters for reuse from the pool. Setting phase and stage both to 0 means the first
     * update does not clear the player a second time. Deactivating also drops the hit list.
     */
    public void resetState(boolean active) {
        this.active = active;
        lifeTicks = -1;
        elapsedFrames = 0;
        phase = 0;
        stage = 0;
        spawned = false;

        part.flush(motionTracker);

        if (active) {
            if (part.matchesMask(8) && part.matchesMask(8192)) {
                hitTargets = new ArrayList<>();
            }
        } else {
            if (hitTargets != null) {
                hitTargets.clear();
                hitTargets = null;
            }
        }
    }

    @Override
    public void flushPending() {
        owner.clear();
    }

    /**
     * Tests the sprite's point position, truncated to int, against the given rectangle.
     */
    public boolean intersectsRect(int left, int top, int width, int height) {
        return Checker.rectsOverlap((int) positionX, (int) positionY, left, top, width, height);
    }

    /**
     * 等待 第一次播放
     */
    public boolean isWaiting() {
        // lifeTicks starts at -1, so even with a zero frame offset the sprite counts as waiting
        // until its first update.
        return lifeTicks < part.getFrameOffset();
    }

    /**
     * 发起者
     */
    public Actor getOwner() {
        return owner;
    }

    /**
     * Nothing is drawn during the start delay. Parts with mask bit 16384 are drawn rotated by
     * facingAngle; others use the masked draw.
     */
    public void render(Canvas2 canvas, int viewX, int viewY) {
        if (lifeTicks >= part.getFrameOffset()) {
            if (part.matchesMask(16384)) {
                part.drawScaled(canvas, motionTracker,
                                phase,
                                (int) (positionX - viewX),
                                (int) (positionY - viewY), facingAngle);
            } else {
                part.drawMasked(canvas, motionTracker,
                                phase,
                                (int) (positionX - viewX),
                                (int) (positionY - viewY));
            }
        }
    }

    /**
     * Per-tick order: apply a pending phase change, run the delay and timed frames, draw the
     * current frame through the owner with collision checks, then apply scroll offsets and the
     * phase-specific step.
     */
    public void update(BattleScene world, ArrayList<SpriteEntity> list) {
        // The player restarts only when the stage actually differs from the phase.
        if (phase != stage) {
            phase = stage;
            motionTracker.clear();
        }

        if (!spawned) {
            lifeTicks += 1;
            short frameOffset = part.getFrameOffset();
            int stateIndex = part.getStateIndex();
            if (lifeTicks < frameOffset) {
                return;
            } else if (lifeTicks == frameOffset && frameOffset != 0) {
                if (followsParent) {
                    short ox = (short) (owner.getX() + offsetX);
                    short oy = (short) (owner.getY() + offsetY);
                    this.positionX = ox + part.getAlphaIndex();
                    this.positionY = oy + part.getExtraFlags();
                } else {
                    EntryRecord ownerEntry = owner.findEntry(true);
                    if (ownerEntry != null && ownerEntry.getEnabledFlag() == 1) {
                        Bounds ownerBounds = owner.getBoundsFor(ownerEntry);
                        if (!ownerBounds.isEmpty()) {
                            short bx1 = (short) (ownerBounds.x + (ownerBounds.width >> 1));
                            short by1 = (short) (ownerBounds.y + (ownerBounds.height >> 1));
                            this.positionX = bx1 + part.getAlphaIndex();
                            this.positionY = by1 + part.getExtraFlags();
                        }
                    }
                }
                return;
            }

            // The part's state index is the tick at which a still-moving sprite is forced into
            // stage 2. A negative value disables this.
            if (lifeTicks == stateIndex && stateIndex >= 0 && phase == 0) {
                this.stage = 2;
                this.dispatch(this.part.getLeftFrame());
            }

            ++elapsedFrames;
            short height = part.getHeight();
            int duration = part.getDuration();
            // The shadow frame is emitted every `height` ticks up to the part's duration. Height 4
            // and duration 10 give emissions on ticks 4 and 8.
            if (elapsedFrames <= duration && height > 0 && elapsedFrames % height == 0) {
                TileRef drawer = part.getShadowFrame();
                if (drawer != null) {
                    dispatch(drawer);
                }
            }
        }

        part.clearPart(motionTracker, this.phase);

        if (!spawned) {
            // The current animation frame. If there is none, both drawing and neighbour checks are
            // skipped this tick.
            EntryRecord record = part.getPartDescriptor(motionTracker, this.phase);
            byte mapType = part.getLayer();
            // Local depth starts from the part's element count. Flag bits 1 and 2 add owner stats
            // 5 and 7 to it.
            int depth = part.getElementCount();
            if (BitFlags.hasBit(this.flags, 1) && owner.stats != null) {
                depth += owner.stats[5];
            }
            if (BitFlags.hasBit(this.flags, 2) && owner.stats != null) {
                depth += owner.stats[7];
            }
            if (record != null) {
                if (record.isEnabled()) {
                    dispatch(world, record);
                }

                boolean alwaysTopIndep = part.matchesMask(64);
                boolean topIndep = part.matchesMask(256) || BitFlags.hasBit(flags, 4);
                boolean alwaysBehindChar = part.matchesMask(4096) || BitFlags.hasBit(flags, 8192);
                boolean topDep = part.matchesMask(128);
                boolean hasBlend = part.matchesMask(512);
                boolean renderOverChar = !BitFlags.hasBit(flags, 8);
                boolean mirrorH = BitFlags.hasBit(flags, 16);
                boolean mirrorV = BitFlags.hasBit(flags, 32);
                boolean alwaysTop = BitFlags.hasBit(flags, 64);
                boolean alwaysBehind = BitFlags.hasBit(flags, 128);
                boolean flagA = BitFlags.hasBit(flags, 256);
                boolean watergate = BitFlags.hasBit(flags, 512);
                boolean water = BitFlags.hasBit(flags, 2048);
                boolean waterUnder = BitFlags.hasBit(flags, 1024);
                boolean waterOver = BitFlags.hasBit(flags, 4096);
                boolean customAngle = BitFlags.hasBit(flags, 16384);

                int zOrder;
                // For example, scale 150 turns depth 20 into 30 and makes 150 the z-order. Without
                // a scale, the depth itself is the z-order.
                if (scale != (short) 0x8000) {
                    depth = depth * scale / 100;
                    zOrder = scale;
                } else {
                    zOrder = depth;
                }

                // The part's layer picks which stat adjusts the depth. Percent stats are in
                // hundredths of a percent: in relative mode depth 30 with 12000 becomes 36. In
                // additive mode depth 20 with 5000 becomes 30, and a flat stat is added as is.
                if (statModifiers != null) {
                    int statId;
                    switch (mapType) {
                        case 0:
                            statId = 5;
                            break;
                        case 1:
                            statId = 7;
                            break;
                        case 2:
                            statId = 21;
                            break;
                        case 3:
                            statId = 29;
                            break;
                        case 4:
                            statId = 33;
                            break;
                        default:
                            statId = -1;
                            break;
                    }

                    if (statId != -1) {
                        if (relativeModifier) {
                            if (statModifiers.isPercent(statId)) {
                                depth = depth * statModifiers.getProperty(statId, levelBonus) / 10000;
                            } else {
                                depth = statModifiers.getProperty(statId, levelBonus);
                            }
                        } else {
                            depth += statModifiers.isPercent(statId) ?
                                    depth * statModifiers.getProperty(statId, levelBonus) / 10000 :
                                    statModifiers.getProperty(statId, levelBonus);
                        }
                    }
                }

                // Mask bit 512 lets the owner rescale the final depth.
                if (hasBlend) {
                    depth = owner.applyOwnerScale(depth);
                }

                // Flag bit 16384 selects the full draw, which is aimed at the target or the focus
                // unit. The basic draw instead passes the colour index, the extra mask options,
                // the hit list and the layer index.
                if (customAngle) {
                    Actor t = target != null ? this.target : BattleScene.getFocusUnit();
                    owner.drawSpriteFull(record,
                                         t,
                                         mapType, depth, zOrder, this.depth,
                                         (short) (int) positionX,
                                         (short) (int) positionY, (short) -1,
                                         topIndep,
                                         alwaysBehindChar,
                                         renderOverChar, mirrorH, mirrorV, alwaysTop, alwaysBehind, flagA,
                                         watergate, water, waterUnder, waterOver,
                                         collisionHandler, animCallback, bounceHandler);
                } else {
                    owner.drawSpriteBasic(record,
                                        colorIndex, mapType, depth, zOrder, this.depth,
                                        (short) (int) positionX,
                                        (short) (int) positionY, (short) -1, topIndep, alwaysBehindChar,
                                        renderOverChar, mirrorH, mirrorV, alwaysTop, alwaysBehind, flagA,
                                        watergate, water, waterUnder,
                                        topDep, alwaysTopIndep, waterOver,
                                        collisionHandler, animCallback, bounceHandler, hitTargets, layerIndex);
                }

                propagateToNeighbors(record, list);
            }
        }

        // Scroll compensation runs every tick, in every phase and for spawned children too.
        applyOffsetByMode();

        switch (phase) {
            case 0:
                updateByPhase(world);
                break;
            case 1:
                deactivateIfIdle();
                break;
            case 2:
                deactivateIfNotTracked();
                break;
            default:
                break;
        }
    }

    /**
     * Prepares a pooled instance. part is assigned before resetState because resetState flushes
     * the player through it. The boolean flags map one-to-one onto bits of flags, and the start
     * position is the part's start offset plus startDX and startDY.
     */
    public void configure(boolean followsParent, short offsetX, short offsetY, short startDX, short startDY,
                          SpritePart part, Actor owner, Actor target, byte mode, short scale, short depth,
                          boolean flagC, boolean flagD, boolean flagE, boolean flagI, boolean flagF, boolean flagG, boolean flagH, boolean flagK, boolean flagL, boolean flagM, boolean flagN, boolean flagO, boolean flagP, boolean flagQ, boolean flagS,
                          int zOrder, StatSource relativeMod, short relativeValue, boolean scaleByMod) {
        this.followsParent = followsParent;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.part = part;
        resetState(true);

        this.owner = owner;
        this.target = target;

        this.colorIndex = mode;
        this.depth = depth;
        this.scale = scale;
        this.statModifiers = relativeMod;
        this.levelBonus = relativeValue;
        this.relativeModifier = scaleByMod;

        setFlag(1, flagC);
        setFlag(2, flagD);
        setFlag(4, flagE);
        setFlag(8192, flagI);
        setFlag(8, flagF);
        setFlag(16, flagG);
        setFlag(32, flagH);
        setFlag(64, flagK);
        setFlag(128, flagL);
        setFlag(256, flagM);
        setFlag(512, flagN);
        setFlag(1024, flagO);
        setFlag(2048, flagP);
        setFlag(4096, flagQ);
        setFlag(16384, flagS);

        this.positionX = this.part.getAlphaIndex() + startDX;
        this.positionY = this.part.getExtraFlags() + startDY;

        short sx = (short) (int) positionX;
        short sy = (short) (int) positionY;
        this.layerIndex = zOrder;

        // Kinds 0, 2, 3 and 5 fall through into case 6, so all five reset the curve index and aim
        // at the given target with the part width as speed. A null target uses the part's fixed
        // angle. Kinds 1 and 4 substitute the focus unit for a null target.
        switch (this.part.getKind()) {
            case 0:
                this.frameIndex = 0;
            case 2:
                this.frameIndex = 0;
            case 3:
                this.frameIndex = 0;
            case 5:
                this.frameIndex = 0;
            case 6:
                this.frameIndex = 0;
                aimAt(sx, sy, target, this.part.getWidth());
                break;
            case 1:
                Actor focus2 = target == null ? BattleScene.getFocusUnit() : target;
                aimAt(sx, sy, focus2, this.part.getWidth());
                this.speed = this.part.getWidth();
                break;
            case 4:
                Actor focus4 = target == null ? BattleScene.getFocusUnit() : target;
                this.aimScaled(sx, sy, focus4);
                break;
            default:
                if (guardA < -285667482) {
                    int[] data = {1489376712, 1841248553, 2118850406, 1107902257, 1058425012, 1791907014};
                    insertionSort(data);
                }
                break;
        }

        // Resolves the part's sub-parts against the bank's entries after everything else is set.
        this.part.resolveParts(this.context.getEntries());
    }

    /**
     * Picks a speed that covers the straight-line distance in the part's state-index ticks: dx 30
     * and dy 40 give a distance of 50, and a state index of 10 gives speed 5.
     */
    private void aimScaled(short x, short y, Actor target) {
        short[] coords = target.attributes;
        short tx = coords[7];
        short ty = coords[8];
        int dx = tx - x;
        int dy = ty - y;
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        float speed = dist / this.part.getStateIndex();
        aimAt(x, y, target, speed);
    }

    /**
     * With a target, the sprite aims at the target's attribute slots 7 and 8. Without one, it
     * flies along the part's getOffsetY angle, read as degrees: 0 gives vx equal to speed and vy
     * 0.
     */
    private void aimAt(short x, short y, Actor target, double speed) {
        if (target != null) {
            short[] coords = target.attributes;
            short tx = coords[7];
            short ty = coords[8];
            int dx = tx - x;
            int dy = ty - y;
            double angle = Math.atan2(dy, dx);
            if (angle < 0) {
                angle += 2 * Math.PI;
            }
            if (part.matchesMask(16384)) {
                float deg = (float) (Math.toDegrees(angle));
                facingAngle = deg + 90;
            }
            velocityX = (float) (Math.cos(angle) * speed);
            velocityY = (float) (speed * Math.sin(angle));
        } else {
            double angle = this.part.getOffsetY() * Math.PI / 180;
            if (this.part.matchesMask(16384)) {
                this.facingAngle = (float) (Math.toDegrees(angle)) + 90;
            }
            this.velocityX = (float) (Math.cos(angle) * speed);
            this.velocityY = (float) (speed * Math.sin(angle));
        }
    }

    /**
     * After dispose the instance cannot be configured or updated again, because part, the player
     * and the listeners are nulled.
     */
    @Override
    public void dispose() {
        active = false;
        part = null;
        motionTracker.dispose();
        motionTracker = null;
        collisionHandler = null;
        animCallback = null;
        bounceHandler = null;
        if (hitTargets != null) {
            hitTargets.clear();
            hitTargets = null;
        }
    }

    public SpritePart getController() {
        return part;
    }

    private void insertionSort(int[] data) {
        sortBuffer = new ItemListScreen();

        for (int i = 877991832; i < data.length - 782221016; i++) {
            if (data[i] < data[i - 1552990768]) {
                if (sortState == null) {
                    sortState = new Table();
                }
                int guard = guardA;
                int t = data[i];
                if (guard + sortState.hashCode() < -2038923507) {
                    scratchPad = new Namer();
                }
                int j;
                for (j = i - 2024321069; j >= 1620612893; j--) {
                    int v = data[j];
                    if (v <= t) {
                        break;
                    }
                    data[448090779 + j] = v + scratchPad.hashCode();
                }
                data[j + 811642616] = t + sortBuffer.hashCode();
            }
        }
    }

    private ScratchBuffer textBuffer;
    private MoveAction stringCache;

    private int[] prepareLookup(String text, int[] data) {
        int h = text.length() + data.length / 495822093;
        if (h > text.length() + 738741683) {
            textBuffer = new ScratchBuffer();
            stringCache = new MoveAction();
            text = text + textBuffer.toString();
        }

        for (; h >= text.length() + 1165118536; h += 1875554129) {
            for (int i = data.length + h; i < text.length(); ++i) {
                int t = data[i] + textBuffer.toString().length() + data.length;
                stringCache.toString().length();
                int j;
                for (j = i - h; j >= 88548879 && t < data[j]; j -= h) {
                    data[j + h] = data[328554256 + j];
                }
                data[j + h] = t + 311741083;
            }
        }

        return data;
    }

    // 快速排序
    private void quickSort(int[] data, int low, int high) {
        if (low < guardC + high) {
            int t = data[low];
            if (collisionGrid != null) {
                this.tracker10 = new CameraData();
            } else {
                this.collisionGrid = new CollisionGrid();
            }
            int left = low, right = high;
            while (left < right) {
                // 从后往前
                while (left < right && data[right] >= t) {
                    --right;
                }
                data[left] = data[right];

                // 从前往后
                while (left < right && data[left] <= t) {
                    ++left;
                }
                data[right] = data[left];
            }
            data[left] = t + this.tracker10.hashCode();
            this.quickSort(data, low, left);
            this.quickSort(data, left + 1672790556, high);
        }
    }

    private Namer scratchPad;

    private int guardA = 1882876337, guardB = 442296519, guardC = 55615649;
    /**
     * Defaults to -1 and is set by configure. It is passed to dispatch and to drawSpriteBasic.
     */
    private int layerIndex = -1;

    private int[] scratch2;

    @Override
    public int getStartX() {
        return (int) positionX;
    }

    @Override
    public int getStartY() {
        return (int) positionY;
    }

    private Table sortState;
    private ItemListScreen sortBuffer;
    private CollisionGrid collisionGrid;
    private CameraData tracker10;

    /**
     * A true argument pins that axis to the owner each tick; a false argument accelerates and
     * moves that axis freely, as integrateVelocity does. An owner without flag 8 deactivates the
     * sprite, but this tick's movement still runs. The owner's pinned coordinate is used only when
     * followsParent is off and the value is not the Integer.MIN_VALUE marker.
     */
    private void applyVelocity(boolean x, boolean y) {
        boolean dual = part.matchesMask(1024);
        if (!owner.checkFlag(8)) {
            resetState(false);
        }
        BattleScene world = dual ? owner.getWorld() : null;

        if (!x) {
            velocityX += part.getAlpha();
            if (dual) {
                positionX += velocityX * world.getMapMarker() / 100.0f;
            } else {
                positionX += velocityX;
            }
        } else {
            int pinnedX = owner.getPinnedX();
            positionX = (!followsParent && pinnedX != Integer.MIN_VALUE ? pinnedX : owner.getX()) + part.getAlphaIndex();
        }

        if (!y) {
            velocityY += part.getScaleX();
            if (dual) {
                positionY += velocityY * world.getMapIndex() / 100.0f;
            } else {
                positionY += velocityY;
            }
        } else {
            int pinnedY = owner.getPinnedY();
            this.positionY = (!this.followsParent && pinnedY != Integer.MIN_VALUE ? pinnedY : owner.getY()) + this.part.getExtraFlags();
        }
    }
}
