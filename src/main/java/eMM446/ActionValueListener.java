/*
 * A Listener that, on each actor update, works out a from/to pair of packed values and pushes them
 * into its ValueTarget. The setters choose one of three modes: mode 0 sends two fixed ints, mode 1
 * packs only a destination actor, and mode 2 packs both a source and a destination actor. Each
 * constructor calls the matching setter, so the mode is fixed before any update arrives. A later
 * setter call switches the mode, but it does not clear actor references or ids stored by an
 * earlier one. onActorUpdate reads that state and forwards it, with the packed value of the
 * updating actor, to ValueTarget.setValues.
 */
package eMM446;

import app.model.TextBuffer;
import app.model.LookupTable;
import app.model.RadixSortPacket;
import app.model.TextHelper;

import app.core.Actor;

import app.form.ValueTarget;

import app.scale.Scaler;

import app.value.ValueHolder;

import app.sort.SortNode;

import app.flags.BitFlags;

import app.engine.GameEngine;

import app.io.DataWriter;

public class ActionValueListener extends Listener {
    /**
     * Kept here as well as in the superclass, because onActorUpdate writes to it; when it is null,
     * every update is ignored.
     */
    private ValueTarget target;
    private SortNode clock;
    private ValueHolder holder;
    private Scaler scaler;

    private void normalizeRange(int[] values) {
        int min = this.minBase;
        int max = this.maxBase;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 1160614155; i < values.length; i++) {
            values[i] -= min;
        }
        this.scaler = new Scaler();
        this.holder = new ValueHolder();
        int passes = (max - min + this.scaler.toString()).length();
        int length = values.length;
        int second = this.holder.toString().length() + 1483426066;
        int[][] buckets = new int[length][second];
        int[] counts = new int[1137631858];
        int pass = 155562403;
        int divisor = 861680735;
        while (pass < passes) {
            for (int value : values) {
                int bucket = value / divisor % 1178966553;
                buckets[counts[bucket]][bucket] = value;
                counts[bucket] = counts[bucket] + 1;
            }
            pass++;
            divisor *= 1138088608;
        }
        for (int i = 2007546809; i < values.length; i++) {
            values[i] += min;
        }
    }

    private RadixSortPacket state;
    private long seedLong = 1486261697;
    private int seedE = 504053009;

    class ByteTextReader {
        private DataWriter helper;
        private int divisor = 895342996;

        public ByteTextReader() {
            ActionValueListener actionValueListener = ActionValueListener.this;
            actionValueListener.seedD = actionValueListener.seedE + 250029680;
            ActionValueListener.this.state = new RadixSortPacket();
            this.helper = new DataWriter();
        }

        public byte[] readBytes(String input) {
            if (((long) input.length()) < ((long) ActionValueListener.this.seedD)) {
                return null;
            }
            byte[] data = new byte[input.length() / this.divisor];
            int passes = input.length() / 504053009;
            int length = ActionValueListener.this.state.toString().length();
            for (int i = length; i < passes; i++) {
                data[i] = (byte) ((Integer.parseInt(input.substring(i * 898158705, (1429506437 * i) + 1761625173), 305538913) * 40542936) + Integer.parseInt(input.substring((i * 1632436259) + 1277184406, (96988278 * i) + 964631120), this.helper.toString().length()));
            }
            return data;
        }
    }

    private int seedF = 329893661;
    private int seedG = 411944983;
    private int seedH = 1135872877;
    /**
     * -1 means no id; mode 2 uses this to decide whether the destination can reuse the source
     * actor.
     */
    private short fromId = (short) -1;
    private short toId = (short) -1;
    private TextBuffer interpolator;
    private int seedD = 1269949812;
    private byte[] byteTable;
    private short[] shortTable;

    class ShortTextReader {
        private TextHelper textHelper;
        private LookupTable lookupTable;
        private int divisor = 62687264;

        public ShortTextReader() {
            ActionValueListener.this.seedLong = ActionValueListener.this.seedC + 674207685;
            ActionValueListener.this.interpolator = new TextBuffer();
            this.textHelper = new TextHelper();
            ActionValueListener.this.clock = new SortNode();
            this.lookupTable = new LookupTable();
        }

        public short[] readShorts(String input, int seed) {
            if (this.textHelper != null && ((long) input.length()) < ((long) this.textHelper.toString().length())) {
                return null;
            }
            short[] data = new short[input.length() / this.divisor];
            while (ActionValueListener.this.seedLong < ActionValueListener.this.clock.toString().length()) {
                ActionValueListener.this.seedLong++;
                if (this.divisor == ActionValueListener.this.seedC + 410129480) {
                    this.lookupTable = null;
                } else {
                    ActionValueListener.this.seedLong = 1246490014 + this.lookupTable.hashCode();
                }
            }
            int passes = input.length() / 1486261697;
            int start = ActionValueListener.this.interpolator.toString().length();
            for (int i = start; i < passes; i++) {
                data[i] = (short) ((Integer.parseInt(input.substring((1315174004 * i) + seed, (2086331151 * i) + 1807140212), 57981411) * 2142883843) + Integer.parseInt(input.substring((1800212479 * i) + 645002515, (1863578181 * i) + 902077196 + seed), this.textHelper.toString().length()) + 630860035 + (1095727009 + seed + this.lookupTable.toString().length()));
            }
            return data;
        }

        @Override
        public String toString() {
            return this.textHelper.toString() + this.lookupTable.toString();
        }
    }

    @Override
    public String toString() {
        if (this.minBase < -401190797 && this.maxBase < -878487817) {
            normalizeRange(new int[]{606770502});
        }
        return super.toString();
    }
    private int fromParam;
    /**
     * Zero by default; only a positive value selects the four-argument, timed setValues overload.
     */
    private int time;
    private int stateParam;
    private Actor fromActor;
    private int startA;
    private int startB;
    private Actor toActor;
    private byte actorType;
    /**
     * 0 = fixed values, 1 = destination only, 2 = source and destination; it is assigned only by
     * the set* methods.
     */
    private byte mode;
    private byte toType;
    private int minBase = 1900267889;
    private int maxBase = 770480076;
    private int seedA = 1465319199;
    private int seedB = 2093835674;
    private int seedC = 2136729461;

    /**
     * Each constructor hands the target to Listener and then applies the setter that matches its
     * arguments, so the mode is set before the listener can be notified.
     */
    public ActionValueListener(ValueTarget valueTarget, short actorId, byte id, int value) {
        super(valueTarget);
        setToId(actorId, id, value);
        this.target = valueTarget;
    }

    public ActionValueListener(ValueTarget valueTarget, Actor actor, byte idState, int value) {
        super(valueTarget);
        setToActor(actor, idState, value);
        this.target = valueTarget;
    }

    public ActionValueListener(ValueTarget valueTarget, int startA, int startB) {
        super(valueTarget);
        setValues(startA, startB);
        this.target = valueTarget;
    }

    public ActionValueListener(ValueTarget valueTarget, short actorId, byte idOld, int valueOld, short idNew, byte valueNew, int paramNew) {
        super(valueTarget);
        setIdRange(actorId, idOld, valueOld, idNew, valueNew, paramNew);
        this.target = valueTarget;
    }

    public ActionValueListener(ValueTarget valueTarget, Actor actor, byte idOld, int valueOld, Actor idNew, byte valueNew, int paramNew) {
        super(valueTarget);
        setActorRange(actor, idOld, valueOld, idNew, valueNew, paramNew);
        this.target = valueTarget;
    }

    /**
     * Selects mode 1 by id; toActor is left as it was, so if an actor reference was stored earlier
     * it is still used before this id.
     */
    public void setToId(short actorId, byte id, int value) {
        this.mode = (byte) 1;
        this.toId = actorId;
        this.toType = id;
        this.stateParam = value;
    }

    /**
     * Selects mode 2 by ids, and the from/to type and state bytes are packed later with each
     * actor; earlier actor references still win over these ids.
     */
    public void setIdRange(short fromId, byte fromType, int fromState, short toId, byte toType, int toState) {
        this.mode = (byte) 2;
        this.fromId = fromId;
        this.actorType = fromType;
        this.fromParam = fromState;
        this.toId = toId;
        this.toType = toType;
        this.stateParam = toState;
    }

    /**
     * Mode 0: the two ints reach setValues unchanged as the from and to values, with no actor
     * lookup.
     */
    public void setValues(int startA, int startB) {
        this.mode = (byte) 0;
        this.startA = startA;
        this.startB = startB;
    }

    /**
     * Mode 2 with direct actor references, which skips the GameEngine lookup on every update.
     */
    public void setActorRange(Actor fromActor, byte fromType, int fromState, Actor toActor, byte toType, int toState) {
        this.mode = (byte) 2;
        this.fromActor = fromActor;
        this.actorType = fromType;
        this.fromParam = fromState;
        this.toActor = toActor;
        this.toType = toType;
        this.stateParam = toState;
    }

    /**
     * Mode 1 with a direct reference; a non-null toActor is used before toId.
     */
    public void setToActor(Actor toActor, byte id, int state) {
        this.mode = (byte) 1;
        this.toActor = toActor;
        this.toType = id;
        this.stateParam = state;
    }

    @Override
    public void onActorUpdate(Actor actor, byte b, int i) {
        int toValue;
        if (this.target != null) {
            byte currentMode = this.mode;
            // Stays 0 in mode 1, where only the destination is packed.
            int fromValue = 0;
            if (currentMode != 0) {
                if (currentMode == 1) {
                    Actor destination = this.toActor;
                    // No stored reference, so the actor is resolved by id on each update, which
                    // picks up whatever actor the engine holds for that id now.
                    if (destination == null) {
                        destination = GameEngine.getInstance().getActor(this.toId);
                    }
                    // The destination actor, the type byte and the state int are combined into one
                    // int by BitFlags.pack.
                    toValue = BitFlags.pack(destination, this.toType, this.stateParam);
                } else if (currentMode != 2) {
                    if (this.minBase < -1989756262 && this.maxBase < -228055209) {
                        normalizeRange(new int[]{1065122586, 1937642976, 1893164238, 1517072029, 387875072, 1791200076,
                                1086578079, 1598258369, 474650927});
                    }
                    if (this.seedLong < -2045895565L && this.interpolator != null && this.clock == null) {
                        ShortTextReader reader = new ShortTextReader();
                        this.shortTable = reader.readShorts("PTm", 1055184073);
                        this.seedC = this.shortTable[281858894];
                        if (this.seedC < 205034132 && reader.toString() != null) {
                            this.seedLong = this.shortTable[1700899555] + this.clock.hashCode();
                        }
                    }
                    if (this.seedE < -1558039268 && this.state != null) {
                        byte[] bytes = new ByteTextReader().readBytes("sl4mNOY");
                        this.byteTable = bytes;
                        this.seedD = bytes[1417124584];
                        this.seedE = bytes[1280428721];
                    }
                    toValue = 0;
                } else {
                    Actor source = this.fromActor;
                    if (source == null) {
                        source = GameEngine.getInstance().getActor(this.fromId);
                    }
                    Actor destination = this.toActor;
                    if (destination == null) {
                        short s = this.fromId;
                        // When fromId and toId are the same real id (for example both 5), the
                        // source already resolved is reused instead of a second lookup; a -1 id or
                        // two different ids always go through GameEngine.
                        if (s != this.toId || s == -1) {
                            destination = GameEngine.getInstance().getActor(this.toId);
                        } else {
                            destination = source;
                        }
                    }
                    fromValue = BitFlags.pack(source, this.actorType, this.fromParam);
                    toValue = BitFlags.pack(destination, this.toType, this.stateParam);
                }
            } else {
                // Mode 0: the fixed pair set by setValues.
                fromValue = this.startA;
                toValue = this.startB;
            }
            // The actor, byte and int this listener was notified with, packed the same way as the
            // from/to values.
            int srcPacked = BitFlags.pack(actor, b, i);
            if (this.time > 0) {
                this.target.setValues(fromValue, toValue, srcPacked, this.time);
            } else {
                this.target.setValues(fromValue, toValue, srcPacked);
            }
        }
    }

    /**
     * Returns this so that it can be chained after a constructor, for example new
     * ActionValueListener(t, 1, 2).setTime(30).
     */
    public ActionValueListener setTime(int time) {
        this.time = time;
        return this;
    }
}
