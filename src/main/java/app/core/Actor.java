package app.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import anim.sprite.TileMap;
import animation.AnimationEntry;
import app.animation.AnimPlayer;
import app.animation.Animation;
import app.animation.AnimationPlayer;
import app.animation.EntryRecord;
import app.codec.MouseEventInfo;
import app.engine.ActorUpdater;
import app.geometry.Bounds;
import app.render.Canvas2;
import app.render2.BattleScene;
import app.render2.MapScene;
import app.resources.Level;
import app.resources.Resolver;
import app.skill.SkillTarget;
import app.item.SkillData;
import taltavo.ImageHandle;

/**
 * A unit on the map: its four data arrays (attributes, stats, slots, extraB, as the scene saves
 * them), flag words, links to other actors, bindings (from BindingHost) and the skill and hit
 * handling that scripts and effects drive. attributes[1] is its index in the scene, [7]/[8] its
 * position, [10] its id, [24] its save key; stats[0]/[1] are the current and full health.
 */
public abstract class Actor extends Level {

    /** Called when a skill's hit lands: attacker, the skill's stats, defender. */
    public interface HitListener {
        void onHit(Actor attacker, StatProvider source, Actor defender);
    }

    /** Called before, after and at the end of a skill application. */
    public interface Listener {
        void onEvent(Actor obj, ActionContext ctx, Actor target);
    }

    /** Called when a moving sprite of one actor touches another. */
    public interface CollisionListener {
        void onCollide(Actor unit, ActionContext ctx, Actor actor);
    }

    /** The attribute indexes that a save keeps for a plain actor: its position. */
    public static final byte[] DEFAULT_KEY = {7, 8};

    // The one set of data arrays; callers that named them otherwise were pointed here:
    // attributes (also attrs, coords, ids, baseInfo), stats (also properties, sceneVersion,
    // statusValues, statOffsets), slots (script values: also values, variables, slotValues, position,
    // indexes, extraValues, extraA, viewportWidth), extraB (also modifiers, viewportHeight, state).
    public short[] attributes;
    public int[] stats;
    public int[] slots;
    public int[] extraB;
    /** attributes[1] of the actor this one was copied from. */
    protected int resumeListener;
    protected int targetId = -1;
    protected int skillId = -1;
    protected int opacity = 127;
    protected int tick;

    private final MapScene scene;
    private BattleScene battle;
    private Actor parent;
    private final List<Actor> children = new ArrayList<>();
    private Actor link;
    private Actor linkedFrom;
    private byte owner;
    private int flags;
    private int highFlags;
    private int status;
    private int pausedStatus;
    private boolean visible = true;
    private boolean enabled = true;
    private boolean locked;
    private boolean changed;
    private boolean retired;
    private boolean animating;
    private boolean held;
    private boolean paused;
    private short holdTime;
    /** The animation of the unit's template id (attributes[10]) and the player stepping its action. */
    private AnimationEntry animation;
    private AnimationPlayer player;
    /** The frame shown now and its boxes (body, attack, hit, B, C, D) round the actor's position. */
    private EntryRecord frame;
    private final Bounds[] layers = new Bounds[7];
    private ImageHandle image;
    private int shader = -1;
    private byte shaderMode;
    private int tintR = 255, tintG = 255, tintB = 255;
    private byte alpha = 127;
    private byte blendMode;
    private byte direction;
    private byte moveDirection;
    private short level;
    private int source = -1;
    private int target = -1;
    private short rangeFrom, rangeTo;
    private int rangeValue;
    private int offsetX, offsetY, offsetZ;
    private int vSpeed;
    private int pinnedX = Integer.MIN_VALUE;
    private int pinnedY = Integer.MIN_VALUE;
    /** The action of its animation that the actor plays (AnimationSelector sets it). */
    private short animationId;
    private int nonsceneAnimationId = -1;
    private int spineSkinId = -1;
    private final List<short[]> frameDelays = new ArrayList<>();
    private final List<Object[]> tips = new ArrayList<>();
    private final List<RisingNumber> numbers = new ArrayList<>();
    private final List<TimedSkill> timedSkills = new ArrayList<>();
    private final List<Resolver> resolvers = new ArrayList<>();
    private final EventQueue eventQueue = new EventQueue();
    private final Mover mover = new Mover();
    private SkillData skillData;
    private short skillLevel;
    private boolean skillScaled;

    public Actor(MapScene scene) {
        this.scene = scene;
    }

    // ---- data arrays ------------------------------------------------------------------------

    /** Takes the three data arrays from the scene and marks the actor live on the map. */
    public void init(short[] attributes, int[] slots, int[] extraB) throws Exception {
        rebuild(attributes, slots, extraB);
        flags |= 8 | 16;
        if (attributes.length > 24 && attributes[24] >= 0) {
            flags |= 32;
        }
    }

    /** Points the actor at the given arrays again, as after a copy. */
    public void rebuild(short[] attributes, int[] slots, int[] extraB) {
        this.attributes = attributes;
        this.slots = slots;
        this.extraB = extraB;
        changed = true;
    }

    /** Restores the saved arrays over the current ones; an actor with none takes the saved ones. */
    public void applyState(short[] attributes, int[] slots, int[] extraB) {
        if (this.attributes == null) {
            rebuild(attributes, slots, extraB);
            return;
        }
        System.arraycopy(attributes, 0, this.attributes, 0, Math.min(attributes.length, this.attributes.length));
        if (slots != null && this.slots != null) {
            System.arraycopy(slots, 0, this.slots, 0, Math.min(slots.length, this.slots.length));
        }
        if (extraB != null && this.extraB != null) {
            System.arraycopy(extraB, 0, this.extraB, 0, Math.min(extraB.length, this.extraB.length));
        }
        changed = true;
    }

    /** The attribute, stat, slot and extra tables a save keeps: index lists, null for none. */
    public byte[][] getBindings() {
        return new byte[][] {DEFAULT_KEY, null, null, null};
    }

    public int[] getProperties() {
        return stats;
    }

    /** Takes a copy of the given values, so a clone's stats are its own. */
    public void setProperties(int[] stats) {
        this.stats = stats == null ? null : stats.clone();
    }

    public int getProperty(int index) {
        return stats[index];
    }

    public void setProperty(int index, int value) {
        updateProperty(index, value, false, -1);
    }

    /**
     * Stores a stat; when shown, its change is shown (showHpChange, by the stat's index) in the
     * clip of the value-change effect of that id (game.db table 3), -1 for none.
     */
    public void updateProperty(int index, int value, boolean showEffect, int effect) {
        int old = stats[index];
        stats[index] = value;
        if (showEffect) {
            showHpChange(index, value - old, effect);
        }
        changed = true;
        onAction((byte) 2, index);
    }

    /** Sets a stat from a hit or effect, as updateProperty: the effect id (attributes[27] of the attacker) gives the clip. */
    public void applyOffset(byte index, int value, boolean showEffect, int effect) {
        updateProperty(index, value, showEffect, effect);
    }

    public void setBaseInfo(int index, short value) {
        attributes[index] = value;
    }

    public int getStat(int index) {
        return getProperty(index);
    }

    public int getSlot(byte index) {
        return slots[index];
    }

    public void setSlot(byte index, int value) {
        slots[index] = value;
    }

    public short getCode() {
        return attributes[0];
    }

    public short getShortY() {
        return (short) getY();
    }

    public int getCell(int table, byte index) {
        return table == 0 ? attributes[index] : slots[index];
    }

    public void replaceMLG(short from, short to) {
        for (int i = 0; i < attributes.length; i++) {
            if (attributes[i] == from) {
                attributes[i] = to;
            }
        }
    }

    // ---- copies -------------------------------------------------------------------------------

    /** An actor that cannot be copied returns null. */
    @Override
    public Object clone() {
        return null;
    }

    /** Copies the state that is not in the data arrays; subclasses copy the arrays. */
    public void copyFrom(Actor other) {
        owner = other.owner;
        flags = other.flags;
        highFlags = other.highFlags;
        visible = other.visible;
        enabled = other.enabled;
        animation = other.animation;
        player = other.player == null ? null
                : new AnimationPlayer(scene != null ? scene.getAnimator() : other.scene.getAnimator());
        animationId = other.animationId;
        battle = other.battle;
    }

    public boolean isSameKind(Actor other) {
        return other != null && other.getClass() == getClass();
    }

    public boolean accepts(Actor other, byte kind) {
        return isSameKind(other);
    }

    public void apply(Actor target) {
        target.copyFrom(this);
    }

    public boolean isReusable() {
        return retired;
    }

    public boolean canReuseFor(Actor other) {
        return other.isSameKind(this);
    }

    /** Back to the state after init: no status, not held, not paused. */
    public void reset() {
        status = 0;
        pausedStatus = 0;
        timedSkills.clear();
        held = false;
        paused = false;
        holdTime = 0;
        retired = false;
        tick = 0;
    }

    public void invalidate() {
        changed = true;
        setFrame(null);
    }

    public boolean isInvalid() {
        return retired || attributes == null;
    }

    public void refresh() {
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setRetired(boolean retired) {
        this.retired = retired;
    }

    /** Leaves the scene: unlinks, unbinds and stops being drawn. */
    public void release() {
        detach();
        link = null;
        linkedFrom = null;
        clearBindingObjects();
        flags &= ~(8 | 16);
    }

    /** Ends this actor's part: it is retired and leaves the scene. */
    public void finish() {
        setRetired(true);
        release();
    }

    /** Finishes now when nothing is bound to this actor any more; reports whether it did. */
    public boolean tryFinish() {
        if (getBindingCount() > 0) {
            return false;
        }
        finish();
        return true;
    }

    public void onPendingRemoved() {
        release();
    }

    @Override
    public void dispose() {
        release();
        // A disposed actor is invalid: whoever holds it by id looks the id up again.
        retired = true;
        super.dispose();
        animation = null;
        player = null;
        setFrame(null);
    }

    // ---- flags ------------------------------------------------------------------------------

    public boolean checkFlag(int mask) {
        return (flags & mask) != 0;
    }

    public boolean testBit(int mask) {
        return checkFlag(mask);
    }

    public boolean checkHighFlag(int mask) {
        return (highFlags & mask) != 0;
    }

    public void setFlag(int mask) {
        flags |= mask;
    }

    public void clearFlag(int mask) {
        flags &= ~mask;
    }

    /** Sets or clears flag bit n (0-63; 32 and up are the high word). */
    public void applyFlag(byte bit, boolean on) {
        if (bit < 32) {
            flags = on ? flags | (1 << bit) : flags & ~(1 << bit);
        } else {
            highFlags = on ? highFlags | (1 << (bit - 32)) : highFlags & ~(1 << (bit - 32));
        }
    }

    public short getFlags() {
        return (short) flags;
    }

    public boolean hasStatus(int mask) {
        return (status & mask) != 0;
    }

    /** Sets or clears status bit n. */
    public void setActive(byte bit, boolean on) {
        status = on ? status | (1 << bit) : status & ~(1 << bit);
    }

    public boolean isActive() {
        return isActive2();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Buffs stop counting while the state is saved, and come back after. */
    public void pauseBuffs() {
        pausedStatus = status;
        status = 0;
    }

    public void resumeBuffs() {
        status |= pausedStatus;
        pausedStatus = 0;
    }

    /** Removes the buff of that type (its status bit) when the level and turns allow it. */
    public void removeBuff(int type, int level, int turns) {
        if (level >= this.level || turns <= 0) {
            status &= ~(1 << type);
        }
    }

    public byte getOwner() {
        return owner;
    }

    public void setOwner(byte owner) {
        this.owner = owner;
    }

    public void setLevel(short level) {
        this.level = level;
    }

    public void assignIndex(short index) {
        attributes[1] = index;
    }

    public short getState() {
        return (short) (status & 0xffff);
    }

    public void setStats(short health, short fullHealth, byte owner, byte direction, boolean visible) {
        stats[0] = health;
        stats[1] = fullHealth;
        this.owner = owner;
        this.direction = direction;
        this.visible = visible;
    }

    public int clampValue(int value) {
        return Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
    }

    // ---- scene, parent, links ------------------------------------------------------------

    public MapScene getScene() {
        return scene;
    }

    public MapScene getHost() {
        return getScene();
    }

    public void attachTo(BattleScene battle) {
        this.battle = battle;
    }

    public BattleScene getWorld() {
        return battle;
    }

    public BattleScene getRenderer() {
        return getWorld();
    }

    public BattleScene getMapView() {
        return getWorld();
    }

    public BattleScene getUnitManager() {
        return getWorld();
    }

    public TileMap getTileMap() {
        return battle == null ? null : battle.getMap();
    }

    /** Becomes a child of the given actor (its child list). */
    public void attachTo(Actor parent) {
        detach();
        this.parent = parent;
        parent.children.add(this);
    }

    public void detach() {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
    }

    public Actor getParent() {
        return parent;
    }

    /** The party this actor fights in: its battle scene's units. */
    public BattleScene getTeam() {
        return getWorld();
    }

    public List<Actor> getChildren() {
        return children;
    }

    /** The child whose id (attributes[10]) is the given one, or null. */
    public Actor child(short id) {
        for (Actor c : children) {
            if (c.attributes != null && c.attributes[10] == id) {
                return c;
            }
        }
        return null;
    }

    /** The actor of this one's scene that has the node's id, or the node itself. */
    public Actor resolve(Actor node) {
        if (battle != null && node.attributes != null) {
            Actor found = battle.findUnitById(node.attributes[10]);
            if (found != null) {
                return found;
            }
        }
        return node;
    }

    public Actor combine(Actor node) {
        return resolve(node);
    }

    public Actor findChildOf(Actor node) {
        return resolve(node);
    }

    public List<Actor> childrenOfKind(byte kind) {
        return getBindings(kind);
    }

    public List<Actor> findAll(byte kind) {
        return getBindings(kind);
    }

    public List<Actor> findByType(byte kind) {
        return getBindings(kind);
    }

    public List<Actor> findChildren(byte kind) {
        return getBindings(kind);
    }

    public List<Actor> getSelected(byte kind) {
        return getBindings(kind);
    }

    public void addActive(Actor actor) {
        addActiveBinding(actor);
    }

    public void addInactive(Actor actor) {
        addInactiveBinding(actor);
    }

    public boolean bindObject(Actor actor, int capacity, short kind) {
        return addBindingWithLimit(actor, capacity);
    }

    public void linkTo(Actor other) {
        link = other;
    }

    public void linkFrom(Actor other) {
        linkedFrom = other;
    }

    public void addResolver(Resolver resolver) {
        resolvers.add(resolver);
    }

    // ---- position and movement ------------------------------------------------------------

    public int getX() {
        return attributes[7];
    }

    public int getY() {
        return attributes[8];
    }

    public int getPinnedX() {
        return pinnedX;
    }

    public int getPinnedY() {
        return pinnedY;
    }

    public void setOffset(int x, int y, int z) {
        offsetX = x;
        offsetY = y;
        offsetZ = z;
    }

    public int getVSpeed() {
        return vSpeed;
    }

    public void setVSpeed(int vSpeed) {
        this.vSpeed = vSpeed;
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }

    public int getFacing() {
        return direction;
    }

    public int getMoveDirection() {
        return moveDirection;
    }

    /** Holds the actor in place until released; with a duration, for that many ticks. */
    public void hold(boolean held) {
        holdFor(held, (short) -1);
    }

    public void holdFor(boolean held, short ticks) {
        this.held = held;
        holdTime = ticks;
    }

    /** Takes the value as the actor's move step. */
    public void applyValue(int step) {
        mover.setStep((short) step);
    }

    public Mover getMover() {
        return mover;
    }

    public void setRange(short from, short to, int value) {
        rangeFrom = from;
        rangeTo = to;
        rangeValue = value;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public EventQueue getEventQueue() {
        return eventQueue;
    }

    // ---- bounds -------------------------------------------------------------------------------

    /** The tile-sized box that this actor stands in, its position at the middle of the bottom edge. */
    private Bounds tileBounds() {
        Bounds b = new Bounds();
        TileMap map = getTileMap();
        b.width = map == null ? 0 : map.getTileWidth();
        b.height = map == null ? 0 : map.getTileHeight();
        b.x = getX() - b.width / 2;
        b.y = getY() - b.height;
        return b;
    }

    /** A box of a frame moved to the actor's position; null for none. */
    private Bounds at(Bounds box) {
        if (box == null) {
            return null;
        }
        Bounds b = new Bounds(box.x, box.y, box.width, box.height);
        b.translate(getX(), getY());
        return b;
    }

    /** The body box of the frame at the actor's position (empty when it has none); the tile box without a frame. */
    public Bounds getBounds(EntryRecord record) {
        return record == null ? tileBounds() : at(record.obtainRectA());
    }

    public Bounds getBoundsFor(EntryRecord record) {
        return getBounds(record);
    }

    public Bounds getBounds() {
        return getBounds(frame);
    }

    /** The box of that layer of the current frame (null when it has none); the tile box without a frame. */
    private Bounds frameBox(int layer) {
        return frame == null ? tileBounds() : at(layers[layer]);
    }

    /** The hit box (frameBox). */
    public Bounds getHitBounds() {
        return frameBox(2);
    }

    /** The attack box (frameBox). */
    public Bounds getAreaBounds() {
        return frameBox(1);
    }

    public EntryRecord findComponent(boolean current) {
        return frame;
    }

    public EntryRecord findEntry(boolean current) {
        return findComponent(current);
    }

    public EntryRecord findRecord(boolean current) {
        return findComponent(current);
    }

    /**
     * The collision boxes of the current frame at the actor's position, by layer: body, attack,
     * hit, B, C, D; null when the frame has none (a frame has six boxes, so the effect layer none).
     */
    public Bounds backLayer() {
        return at(layers[0]);
    }

    public Bounds midLayer() {
        return at(layers[1]);
    }

    public Bounds frontLayer() {
        return at(layers[2]);
    }

    public Bounds topLayer() {
        return at(layers[3]);
    }

    public Bounds shadowLayer() {
        return at(layers[4]);
    }

    public Bounds overlayLayer() {
        return at(layers[5]);
    }

    public Bounds effectLayer() {
        return at(layers[6]);
    }

    /** Shows the frame: keeps it and copies its boxes, an empty box as none. */
    private void setFrame(EntryRecord record) {
        frame = record;
        Bounds[] boxes = record == null ? new Bounds[0] : new Bounds[] {record.obtainRectA(), record.obtainRectE(),
                record.obtainTmpRect(), record.obtainRectB(), record.obtainRectC(), record.obtainRectD()};
        for (int i = 0; i < layers.length; i++) {
            Bounds box = i < boxes.length ? boxes[i] : null;
            layers[i] = box == null || box.isEmpty() ? null : new Bounds(box.x, box.y, box.width, box.height);
        }
    }

    public boolean collidesRect(int x, int y, int w, int h) {
        int px = getX(), py = getY();
        return px >= x && py >= y && px < x + w && py < y + h;
    }

    public boolean collidesAny() {
        TileMap map = getTileMap();
        return map != null && collidesRect(0, 0, map.getWidth(), map.getHeight());
    }

    public boolean hitTest(short x, short y, short w, short h, byte kind) {
        return checkFlag(8) && collidesRect(x, y, w, h);
    }

    public boolean isTouchedBy(MouseEventInfo event) {
        return getBounds().contains(event.getX(), event.getY());
    }

    // ---- look ---------------------------------------------------------------------------------

    public AnimPlayer getAnimation() {
        return animation;
    }

    /**
     * Takes the animation of its template id (attributes[10]) that the scene loaded for it, with a
     * player over the scene's images and sounds.
     */
    public AnimPlayer loadAnimation() {
        short id = attributes[10];
        if (scene != null && id >= 0 && id < scene.getAnimator().getEntries().length && scene.loadAnimation(id)) {
            animation = scene.getAnimationAt(id);
            player = new AnimationPlayer(scene.getAnimator());
        }
        return animation;
    }

    /** The action it plays, null when its animation does not hold (or did not load) that one. */
    private Animation currentAction() {
        Animation[] actions = animation == null ? null : animation.getAnimations();
        return actions == null || animationId < 0 || animationId >= actions.length ? null : actions[animationId];
    }

    /** Its action starts again from the first frame. */
    public void resetAnim() {
        setFrame(null);
        tick = 0;
        if (player != null) {
            player.clear();
        }
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /** Drops the hits and texts still waiting to be shown. */
    public void clear() {
        tips.clear();
        numbers.clear();
        frameDelays.clear();
        eventQueue.entries.clear();
    }

    public void setAnimationId(short id) {
        animationId = id;
        resetAnim();
    }

    public void setNonsceneActorAnimationId(int id) {
        nonsceneAnimationId = id;
    }

    public void setSpineSkinId(int id) {
        spineSkinId = id;
    }

    public void addFrameDelay(short frame, short delay) {
        frameDelays.add(new short[] {frame, delay});
    }

    public void setImage(ImageHandle image) {
        this.image = image;
    }

    public void setShader(int shader) {
        this.shader = shader;
    }

    public void applyShader(int shader, byte mode, boolean now) {
        this.shader = shader;
        shaderMode = mode;
    }

    public void setTint(int r, int g, int b) {
        tintR = r;
        tintG = g;
        tintB = b;
    }

    public void setAlpha(byte alpha, boolean now) {
        this.alpha = alpha;
        opacity = alpha;
    }

    public void setBlendMode(byte blendMode) {
        this.blendMode = blendMode;
    }

    /** A text shown over the actor: text, colour, size, style, alignment and its box. */
    public void addTipsText(String text, int color, int size, byte style, byte align, short x, short y,
            short w, short h) {
        tips.add(new Object[] {text, color, size, style, align, x, y, w, h});
    }

    public void render(Canvas2 canvas, int x, int y) {
        if (visible) {
            draw(canvas, x, y);
            drawNumbers(canvas, x, y);
        }
    }

    /** The damage and heal numbers, centred at their place in a view at (x, y); each rises a step. */
    private void drawNumbers(Canvas2 canvas, int x, int y) {
        for (int i = numbers.size() - 1; i >= 0; i--) {
            RisingNumber number = numbers.get(i);
            canvas.drawTextCentered(number.text, number.x - x, number.y - y, 3, 0, number.color);
            if (++number.held >= number.hold) {
                number.held = 0;
                number.y -= number.rises[number.step++];
                if (number.step >= number.rises.length) {
                    numbers.remove(i);
                }
            }
        }
    }

    /** Draws its current frame at its place in a view at (x, y). */
    public void draw(Canvas2 canvas, int x, int y) {
        if (frame != null) {
            player.drawSet(canvas, animation, animationId, getX() - x, getY() - y, false, 1f, 1f, 1f, (byte) -1);
        }
    }

    /** Draws the texts shown over the actor (addTipsText), each in its box from the actor's place. */
    public void renderOverlay(Canvas2 canvas, int x, int y) {
        for (Object[] tip : tips) {
            canvas.setColor((Integer) tip[1]);
            canvas.drawText((String) tip[0], getX() - x + (Short) tip[5], getY() - y + (Short) tip[6], (Byte) tip[4],
                    (Short) tip[7], (Short) tip[8], -1);
        }
    }

    // ---- turns and updates ------------------------------------------------------------------

    public void activate() {
        flags |= 8;
    }

    public void beginUpdate() {
        setChanged(false);
    }

    /** One step of the actor: once its animation is loaded, its action steps on to the frame shown next. */
    public void update() {
        tick++;
        Animation action = currentAction();
        if (action != null) {
            player.playSet(animation, animationId, null, false);
            setFrame(player.currentFrame(action));
        }
    }

    public void endUpdate() {
        update();
    }

    public void finishUpdate() {
        setChanged(false);
    }

    /** A frame of time: each timed skill on the actor counts down and, when it ends, runs its finish listener. */
    public void tick() {
        for (int i = timedSkills.size() - 1; i >= 0; i--) {
            TimedSkill timed = timedSkills.get(i);
            if (--timed.skill.remaining <= 0) {
                timedSkills.remove(i);
                if (timed.finish != null) {
                    timed.finish.onEvent(timed.skill.getEffect(), timed.context, this);
                }
            }
        }
    }

    public void idleUpdate() {
        tick++;
    }

    /**
     * The updates the actor still sits out: BattleScene stalls it while this is above 0. A hold
     * (hold, holdFor) gives its ticks left, or 1 while it lasts without a duration.
     */
    public int getHealth() {
        return !held ? 0 : holdTime < 0 ? 1 : holdTime;
    }

    /** The actor sits out this update (its update pauses until finishTurn): a hold's ticks count down. */
    public void stall() {
        paused = true;
        if (held && holdTime > 0 && --holdTime == 0) {
            held = false;
        }
    }

    public void finishTurn() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void process(Resolver unit) {
        update();
    }

    /** The value at (kind, index) changed: the listeners registered for it, else the script, hear of it. */
    public void onAction(byte key, int action) {
        ActorUpdater.getInstance().dispatchToActor(this, key, action);
    }

    public void setAction(int action) {
        onAction((byte) 0, action);
    }

    // ---- skills and hits --------------------------------------------------------------------

    public void setSkillData(SkillData data, short level, boolean scaled) {
        skillData = data;
        skillLevel = level;
        skillScaled = scaled;
    }

    /** A value raised by the current skill's level when the skill scales. */
    public int applyOwnerScale(int value) {
        return skillScaled ? value * skillLevel / 100 : value;
    }

    /**
     * Applies a skill's value to one target: the before listener, the hit, the after listener when
     * it landed, then the finish listener. Without a skill index (-1) the value hits the target's
     * health (a heal in mode 2). With one, the hit is that skill's (table 4) through a pooled
     * SkillExecutor at the current skill level and baseValue percent; when the skill lasts
     * (duration, capped by the skill's), the target keeps it until its time has run out and the
     * finish listener runs then.
     */
    private void hit(ActionContext context, Actor target, byte mode, int value, int baseValue, short index,
            int duration, Listener before, Listener after, Listener finish) {
        if (target == null) {
            return;
        }
        if (before != null) {
            before.onEvent(this, context, target);
        }
        SkillExecutor skill = null;
        boolean landed;
        if (index < 0) {
            landed = strike(target, mode, value);
        } else {
            skill = SkillExecutor.obtain(index, skillLevel);
            skill.start(duration, this, mode, baseValue, Short.MIN_VALUE);
            landed = target.canBeHit();
            skill.execute(target);
        }
        if (landed && after != null) {
            after.onEvent(this, context, target);
        }
        if (skill != null && !skill.isReady()) {
            target.timedSkills.add(new TimedSkill(skill, context, finish));
        } else if (finish != null) {
            finish.onEvent(this, context, target);
        }
    }

    /** A skill on the target given; it lasts the skill record's duration. */
    public void applyDirect(SkillTarget skill, Actor target, byte mode, int value, int baseValue, short index,
            short x, short y, short ref, boolean override, boolean exclusive, boolean retrigger, boolean stack,
            boolean replace, boolean pre, boolean limit, boolean immediate, boolean recast, boolean removeEffects,
            boolean removeBuff, boolean removeDebuff, Listener before, Listener after, Listener finish) {
        hit(skill, target, mode, value, baseValue, index, skill.getDuration(), before, after, finish);
    }

    /** A timed skill lands on the actor this one is linked to, or on itself, for the duration given. */
    public void applyTimed(byte layer, byte mode, int value, int baseValue, short index, Listener before,
            Listener after, Listener finish, boolean override, boolean exclusive, boolean retrigger, boolean stack,
            boolean replace, boolean pre, boolean limit, boolean immediate, boolean recast, boolean removeEffects,
            boolean removeBuff, boolean removeDebuff, int duration) {
        hit(null, link != null ? link : this, mode, value, baseValue, index, duration, before, after, finish);
    }

    /** Hits each of the given targets, or the linked actor when none are given, for the skill record's duration. */
    public void applyDefault(SkillTarget skill, byte aiMode, byte mode, int value, int baseValue, short index,
            short x, short y, short ref, boolean override, boolean exclusive, boolean retrigger, boolean stack,
            boolean replace, boolean pre, boolean limit, boolean immediate, boolean recast, boolean removeBuff,
            boolean removeEffects, boolean p, boolean q, boolean removeDebuff, Listener before, Listener after,
            Listener finish, List<Actor> targets, int seed) {
        for (Actor t : targets == null ? Collections.singletonList(link) : targets) {
            hit(skill, t, mode, value, baseValue, index, skill.getDuration(), before, after, finish);
        }
    }

    /** A plain hit of the value on the target (a heal in mode 2), as receiveHit reports it. */
    private boolean strike(Actor target, byte mode, int value) {
        return target.receiveHit(this, null, null, value, 100, mode, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, null, null);
    }

    /**
     * A sprite's hit frame touching a target, its attack box at (x, y) meeting the target's hit
     * box: the collision listeners run around the hit. A frame without an attack box touches
     * nothing. Reports whether it touched.
     */
    private boolean collide(EntryRecord record, Actor target, short x, short y, byte mode, int value,
            CollisionListener before, CollisionListener after, CollisionListener finish) {
        Bounds attack = record.obtainRectEAt(x, y, (short) -1);
        Bounds hit = target == null ? null : target.getHitBounds();
        if (attack.isEmpty() || hit == null || !attack.intersects(hit)) {
            return false;
        }
        if (before != null) {
            before.onCollide(this, record, target);
        }
        if (strike(target, mode, value) && after != null) {
            after.onCollide(this, record, target);
        }
        if (finish != null) {
            finish.onCollide(this, record, target);
        }
        return true;
    }

    public void drawSpriteFull(EntryRecord record, Actor target, byte mode, int value, int baseValue, short z,
            short x, short y, short ref, boolean a, boolean b, boolean c, boolean d, boolean e, boolean f,
            boolean g, boolean h, boolean i, boolean j, boolean k, boolean l, CollisionListener before,
            CollisionListener after, CollisionListener finish) {
        collide(record, target, x, y, mode, value, before, after, finish);
    }

    /**
     * The sprite's frame touches the live units of the scene but this actor, those in the skip
     * list aside; with a list, each unit touched joins it, so it is hit once.
     */
    public void drawSpriteBasic(EntryRecord record, byte color, byte mode, int value, int baseValue, short z,
            short x, short y, short ref, boolean a, boolean b, boolean c, boolean d, boolean e, boolean f,
            boolean g, boolean h, boolean i, boolean j, boolean k, boolean l, boolean m, boolean n,
            CollisionListener before, CollisionListener after, CollisionListener finish, List<Actor> skip,
            int layer) {
        if (battle == null) {
            return;
        }
        for (Actor unit : new ArrayList<>(battle.getAllUnits())) {
            if (unit != this && unit.checkFlag(8) && (skip == null || !skip.contains(unit))
                    && collide(record, unit, x, y, mode, value, before, after, finish) && skip != null) {
                skip.add(unit);
            }
        }
    }

    /** Applies an effect value to this actor's stat at the slot, by kind (0 set, else add). */
    public void applyEffect(short kind, Actor source, int index, boolean mirrored, short value) {
        int v = mirrored ? -value : value;
        setProperty(index, kind == 0 ? v : stats[index] + v);
    }

    public void applyEffect(short kind, Actor source, int index, short value, byte mode, int salt, short limit) {
        int v = kind == 0 ? value : stats[index] + value + salt;
        setProperty(index, limit == Short.MIN_VALUE ? v : Math.min(v, limit));
    }

    /**
     * Takes a hit of the given damage on health (stats[0]) unless the actor is not live, and reports
     * whether the hit landed; the caller then tells its listeners.
     */
    public boolean receiveHit(Actor attacker, StatProvider source, Bounds area, int damage, int power, byte mode,
            boolean a, boolean b, boolean c, boolean d, boolean e, boolean f, boolean g, boolean h, boolean i,
            boolean j, boolean k, boolean l, boolean m, boolean n, Listener listener, HitListener hitListener) {
        if (!canBeHit()) {
            return false;
        }
        int old = stats[0];
        int value = mode == 2 ? old + damage : old - damage;
        updateProperty(0, Math.max(0, Math.min(value, stats[1])), true, attacker == null ? -1 : attacker.attributes[27]);
        handleAttack(attacker, null, getX(), getY(), mode, null, false, false, false, false, false, false, false, false, 0);
        return true;
    }

    /** A live actor with stats takes hits. */
    public boolean canBeHit() {
        return checkFlag(8) && stats != null;
    }

    protected boolean handleAttack(Actor attacker, AttackSource source, int x, int y, byte type, HitResult result,
            boolean a, boolean b, boolean c, boolean d, boolean e, boolean f, boolean g, boolean h, int time) {
        return checkFlag(8) && stats[0] > 0;
    }

    /** A change of health (type 0) rises as a number over the actor. */
    public void showHpChange(int type, int diff, int effect) {
        if (type != 0) {
            return;
        }
        if (diff < 0) {
            showDamage(diff, (short) -1, attributes[7], attributes[8], null, null);
        } else if (diff > 0) {
            showHeal(diff, (short) -1, null, null);
        }
    }

    /** A red damage number at x, y that rises by the quick, then the slow frames, each held speed draws. */
    public void showDamage(int diff, short speed, short x, short y, short[] quickFrames, short[] slowFrames) {
        numbers.add(new RisingNumber(String.valueOf(diff), 0xFFFF0000, x, y, speed, quickFrames, slowFrames));
    }

    public void showHeal(int diff, short speed, short[] quickFrames, short[] slowFrames) {
        numbers.add(new RisingNumber("+" + diff, 0xFF00FF00, attributes[7], attributes[8], speed, quickFrames, slowFrames));
    }

    /**
     * A number shown over the map: the pixels it rises on each step are the quick frames, then the
     * slow frames (without any, 20 steps of one pixel); each step is held speed draws (at least one).
     */
    private static final class RisingNumber {
        final String text;
        final int color;
        final int x;
        int y;
        final int hold;
        final short[] rises;
        int step;
        int held;

        RisingNumber(String text, int color, int x, int y, short speed, short[] quick, short[] slow) {
            this.text = text;
            this.color = color;
            this.x = x;
            this.y = y;
            hold = Math.max(1, speed);
            int q = quick == null ? 0 : quick.length;
            int s = slow == null ? 0 : slow.length;
            rises = new short[q + s == 0 ? 20 : q + s];
            if (q + s == 0) {
                java.util.Arrays.fill(rises, (short) 1);
            } else {
                if (q > 0) {
                    System.arraycopy(quick, 0, rises, 0, q);
                }
                if (s > 0) {
                    System.arraycopy(slow, 0, rises, q, s);
                }
            }
        }
    }

    /** A skill that lasts on this actor, with the context and finish listener of its cast. */
    private static final class TimedSkill {
        final SkillExecutor skill;
        final ActionContext context;
        final Listener finish;

        TimedSkill(SkillExecutor skill, ActionContext context, Listener finish) {
            this.skill = skill;
            this.context = context;
            this.finish = finish;
        }
    }

    // ---- saves ----------------------------------------------------------------------------------

    public void writeExtra(DataOutputStream out) throws IOException {
        out.writeInt(status);
    }

    public void readExtra(DataInputStream in) throws IOException {
        status = in.readInt();
    }

    public void writeTail(DataOutputStream out) throws IOException {
        out.writeInt(flags);
        out.writeInt(highFlags);
    }

    public void readTail(DataInputStream in) throws IOException {
        flags = in.readInt();
        highFlags = in.readInt();
    }

    /** Frame events queued by scripts: start offset and repeat count each. */
    public static class EventQueue {
        private final List<int[]> entries = new ArrayList<>();

        public void enqueue(short start, int repeat) {
            entries.add(new int[] {start, repeat});
        }
    }

    /** The actor's step size when it moves. */
    public static class Mover {
        private short step;

        public void setStep(short step) {
            this.step = step;
        }
    }
}
