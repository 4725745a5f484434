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
        write("anim" + id, out -> {
            out.writeBoolean(true);
            out.writeBoolean(owns);
            out.writeBoolean(owns);
            out.writeShort(1);
            out.writeShort(frames.length);
            for (Body frame : frames) {
                frame.write(out);
            }
            out.writeByte(0);
        });
    }

    /** An entry owning its images, with one action per list of frames (a font: an action per glyph). */
    public static void actions(int id, Body[]... actions) throws IOException {
        write("anim" + id, out -> {
            out.writeBoolean(true);
            out.writeBoolean(true);
            out.writeBoolean(true);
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
        return frame(hold, -1, new int[0][], new int[] {width, height}, 0);
    }

    /** A frame held hold+1 steps, playing sound (or -1), with one part per image slot. */
    public static Body frame(int hold, int sound, int... slots) {
        return frame(hold, sound, new int[0][], new int[2], slots);
    }

    /** The same with an attack box (x, y, width, height round the position), null for none. */
    public static Body frame(int hold, int sound, int[] attack, int... slots) {
        return frame(hold, sound, new int[][] {null, attack}, new int[2], slots);
    }

    /** A silent frame with its boxes in the order read (body, attack, hit, B, C, D; null or missing for none). */
    public static Body frame(int hold, int[][] boxes, int... slots) {
        return frame(hold, -1, boxes, new int[2], slots);
    }

    private static Body frame(int hold, int sound, int[][] boxes, int[] size, int... slots) {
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
            out.writeByte(sound < 0 ? 0 : 1);
            if (sound >= 0) {
                out.writeByte(0);
                out.write(new byte[8 * 2 + 1 + 2 * 2]);
                out.writeShort(sound + 1);
                out.write(new byte[4]);
                out.writeInt(-1);
                out.writeInt(-1);
                out.writeByte(0);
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
        write("animimg" + slot, out -> {
            out.writeShort(texture);
            out.writeInt(1);
            out.writeShort(0);
            out.writeShort(0);
            out.writeShort(8);
            out.writeShort(8);
        });
        write("img" + texture, out -> out.write(png(8, 8)));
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
