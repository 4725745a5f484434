package animation;

import com.app.DataFile;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes small animation data into the game's data folder (ResourceLoader.getDataRoot(), read
 * before the assets), in the layouts that AnimationBank, AnimationEntry, EntryRecord, SpritePart
 * and Frame read. Names follow the shipped path table: anims.dat, anim<id>, animimg<slot>, img<n>.
 */
public final class AnimFiles {
    public interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    public static void write(String name, Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        body.write(out);
        out.close();
        DataFile.write(name, bytes.toByteArray());
    }

    /**
     * The shipped game database with entry 0 as its start animation (after five bytes and the
     * record version), so that the game data loads entry 0 at start.
     */
    public static byte[] gameDataStartingWithEntry0() throws IOException {
        byte[] db;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("data/game.db")) {
            db = in.readAllBytes();
        }
        db[9] = 0;
        db[10] = 0;
        return db;
    }

    /** The bank header: image slots, no groups, the sounds (streamed, each file "res" + name), entry slots. */
    public static void header(int images, int entries, String... sounds) throws IOException {
        for (String sound : sounds) {
            write("res" + sound, out -> out.writeByte(0));
        }
        write("anims.dat", out -> {
            out.writeShort(images);
            out.writeInt(0);
            out.writeShort(sounds.length);
            for (String sound : sounds) {
                out.writeUTF(sound);
                out.writeByte(1);
            }
            out.writeShort(entries);
        });
    }

    /** An entry owning its images and sounds, with one action of the given frames, no layer. */
    public static void entry(int id, Body... frames) throws IOException {
        entry(id, true, frames);
    }

    /** The same, owning its images and sounds or only using those that others load. */
    public static void entry(int id, boolean owns, Body... frames) throws IOException {
        entry(id, owns, new Body[][] {frames});
    }

    /** An entry owning its images, with one action per list of frames (a font: an action per glyph). */
    public static void actions(int id, Body[]... actions) throws IOException {
        entry(id, true, actions);
    }

    private static void entry(int id, boolean owns, Body[]... actions) throws IOException {
        write("anim" + id, out -> {
            out.writeBoolean(true);
            out.writeBoolean(owns);
            out.writeBoolean(owns);
            out.writeShort(actions.length);
            for (Body[] frames : actions) {
                out.writeShort(frames.length);
                for (Body frame : frames) {
                    frame.write(out);
                }
            }
            out.writeByte(0);
        });
    }

    /** A silent frame held hold+1 steps, width x height, drawing image slot 0. */
    public static Body glyph(int hold, int width, int height) {
        return frame(hold, null, new int[0][], new int[] {width, height}, 0);
    }

    /** A frame held hold+1 steps, playing sound (or -1), with one part per image slot. */
    public static Body frame(int hold, int sound, int... slots) {
        return frame(hold, sound, null, slots);
    }

    /** The same with an attack box (x, y, width, height round the position), null for none. */
    public static Body frame(int hold, int sound, int[] attack, int... slots) {
        return frame(hold, sound < 0 ? null : enabled(0, 0, 0, 0, sound), new int[][] {null, attack}, new int[2], slots);
    }

    /** A silent frame with its boxes in the order read (body, attack, hit, B, C, D; null or missing for none). */
    public static Body frame(int hold, int[][] boxes, int... slots) {
        return frame(hold, null, boxes, new int[2], slots);
    }

    /**
     * An enabled frame held hold + 1 steps, silent and drawing nothing, of the given alpha mode,
     * alpha depth, x, y and four mode bytes (missing ones 0).
     */
    public static Body enabledFrame(int hold, int alphaMode, int depth, int x, int y, int... modes) {
        return frame(hold, enabled(alphaMode, depth, x, y, -1, modes), new int[0][], new int[2]);
    }

    /** The enabled part of a frame: alpha mode, alpha depth, x, y, sound (or -1) and mode bytes. */
    private static Body enabled(int alphaMode, int depth, int x, int y, int sound, int... modes) {
        return out -> {
            out.writeByte(alphaMode);
            out.write(new byte[8 * 2]);
            out.writeByte(depth);
            out.writeShort(x);
            out.writeShort(y);
            out.writeShort(sound + 1);
            for (int i = 0; i < 4; i++) {
                out.writeByte(modes.length > i ? modes[i] : 0);
            }
            out.writeInt(-1);
            out.writeInt(-1);
            out.writeByte(0);
        };
    }

    private static Body frame(int hold, Body enabled, int[][] boxes, int[] size, int... slots) {
        return out -> {
            for (int i = 0; i < 6; i++) {
                int[] box = i < boxes.length ? boxes[i] : null;
                out.writeBoolean(box == null);
                if (box != null) {
                    for (int v : box) {
                        out.writeShort(v);
                    }
                }
            }
            out.writeShort(0);
            out.writeShort(hold);
            out.writeShort(100);
            out.writeShort(100);
            out.writeByte(enabled == null ? 0 : 1);
            if (enabled != null) {
                enabled.write(out);
            }
            out.write(new byte[4]);
            out.writeShort(size[0]);
            out.writeShort(size[1]);
            out.writeShort(slots.length);
            for (int slot : slots) {
                out.writeShort(slot);
                out.writeShort(0);
                out.writeFloat(0);
                out.writeFloat(0);
                out.writeByte(0);
                out.writeBoolean(false);
                out.writeByte(-1);
                out.writeBoolean(false);
                out.writeFloat(0);
            }
        };
    }

    /** An image slot: texture img<texture>, one 8x8 part at its top left. */
    public static void image(int slot, int texture) throws IOException {
        imageSlot(slot, texture, 8, 8);
        write("img" + texture, out -> out.write(png(8, 8)));
    }

    /** Only the image slot: texture img<texture> (not written), one width x height part at its top left. */
    public static void imageSlot(int slot, int texture, int width, int height) throws IOException {
        write("animimg" + slot, out -> {
            out.writeShort(texture);
            out.writeInt(1);
            out.writeShort(0);
            out.writeShort(0);
            out.writeShort(width);
            out.writeShort(height);
        });
    }

    /**
     * sprites.dat (phz449.SpritePart.read) of banks banks, each of one source and part: bank b flies
     * animation b, action 0, no impact or end action, layer 0, flying straight (kind 0) at speed and
     * angle 0 from where it starts, no acceleration or delay, mask 2 (flying on when its frames
     * end), hit stat += hit amount, no forced end or tile frames; the contact effects (int n and the
     * effects), none after the hit or at its end.
     */
    public static void sprite(int banks, int value, int speed, int hitStat, int hitAmount, DataFile contact) throws IOException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write(new DataFile().i(banks).toBytes());
        for (int bank = 0; bank < banks; bank++) {
            all.write(new DataFile().s(1, 1).s(bank, 0, 0).b(0, 0).i(value).s(0, 0, speed, 0, 0, 0, 0, 2, 0, 0)
                    .b(hitStat).i(hitAmount, -1).b(0).bool(false, false, false).toBytes());
            all.write(contact.toBytes());
            all.write(new DataFile().i(0, 0).toBytes());
        }
        DataFile.write("sprites.dat", all.toByteArray());
    }

    /** A plain grey PNG. */
    public static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                deflate.write(0);
                for (int x = 0; x < width * 3; x++) {
                    deflate.write(0x80);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream head = new DataOutputStream(ihdr);
        head.writeInt(width);
        head.writeInt(height);
        head.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
