/*
 * Reads a bitmap font description line by line, then measures and draws text with it. A common
 * line sets line height, baseline and page size. A page line loads one page image from beside the
 * font file. A char line records one character's rectangle and offsets by id, and a kerning line
 * stores a pair's adjustment. Measuring and drawing both step through info and advance, so a
 * measured width matches how far drawing moves the pen. Every metric reads the scale fields at
 * call time, and the Transform sets those fields.
 */
package app.font;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.collection.GlyphList;
import app.draw.ViewElement;
import app.files.AudioHandle;
import app.graphics.GameTexture;
import app.lifecycle.Disposable;

/**
 * A bitmap font read from an AngelCode BMFont text file and its page images, which lie beside it.
 * Metrics are in the file's pixels times the current scale.
 */
public class NativeFont implements Disposable {
    /**
     * A key, then a value that is either a quoted string (kept with its quotes and possibly
     * holding spaces) or a run of non-space characters: face="Some Font" size=32 gives face with
     * value "Some Font" in quotes, and size with 32.
     */
    private static final Pattern FIELD = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

    /**
     * The font's scale; apply sets it for both axes.
     */
    public class Transform {
        public void apply(float x, float y) {
            scaleX = x;
            scaleY = y;
        }
    }

    private static class CharInfo {
        int x, y, width, height, xoffset, yoffset, xadvance, page;
    }

    private final GlyphList<Glyph> pages = new GlyphList<Glyph>();
    private final Map<Integer, CharInfo> chars = new HashMap<Integer, CharInfo>();
    private final Map<Long, Integer> kernings = new HashMap<Long, Integer>();
    private final Transform transform = new Transform();
    private int lineHeight, base, pageWidth = 1, pageHeight = 1;
    private float scaleX = 1, scaleY = 1;
    private boolean integerPositions = true;

    public NativeFont(AudioHandle file) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(file.openStream(), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Map<String, String> f = fields(line);
                if (line.startsWith("common ")) {
                    lineHeight = num(f, "lineHeight");
                    base = num(f, "base");
                    pageWidth = num(f, "scaleW");
                    pageHeight = num(f, "scaleH");
                } else if (line.startsWith("page ")) {
                    // FIELD keeps the quotes of a quoted value, so they are stripped before the
                    // name is resolved.
                    String name = f.get("file").replace("\"", "");
                    pages.add(new Glyph(new GameTexture(file.getParent().resolveChild(name))));
                } else if (line.startsWith("char ")) {
                    CharInfo c = new CharInfo();
                    c.x = num(f, "x");
                    c.y = num(f, "y");
                    c.width = num(f, "width");
                    c.height = num(f, "height");
                    c.xoffset = num(f, "xoffset");
                    c.yoffset = num(f, "yoffset");
                    c.xadvance = num(f, "xadvance");
                    c.page = num(f, "page");
                    chars.put(num(f, "id"), c);
                } else if (line.startsWith("kerning ")) {
                    kernings.put(pair(num(f, "first"), num(f, "second")), num(f, "amount"));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Error reading font: " + file, e);
        }
    }

    private static Map<String, String> fields(String line) {
        Map<String, String> map = new HashMap<String, String>();
        Matcher m = FIELD.matcher(line);
        while (m.find()) {
            map.put(m.group(1), m.group(2));
        }
        return map;
    }

    /**
     * A missing key reads as 0; a value that is not an integer throws NumberFormatException.
     */
    private static int num(Map<String, String> fields, String key) {
        String value = fields.get(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    /**
     * First id in the high 32 bits, second in the low 32; the mask keeps a negative second from
     * filling the high half. Ids 65 and 66 give 65 × 2^32 + 66.
     */
    private static long pair(int first, int second) {
        return ((long) first << 32) | (second & 0xFFFFFFFFL);
    }

    /**
     * With integer positions on, glyphs are placed on whole pixels.
     */
    public void setDirty(boolean integerPositions) {
        this.integerPositions = integerPositions;
    }

    public GlyphList<Glyph> glyphs() {
        return pages;
    }

    public Transform transform() {
        return transform;
    }

    /**
     * The distance between two lines' tops.
     */
    public float lineCount() {
        return lineHeight * scaleY;
    }

    /**
     * From the top of a line to its baseline.
     */
    public float height() {
        return base * scaleY;
    }

    /**
     * Looks up by the UTF-16 code unit; an unknown char falls back to the id 0 record, and yields
     * null when that is absent too, which both callers skip.
     */
    private CharInfo info(char c) {
        CharInfo info = chars.get((int) c);
        return info != null ? info : chars.get(0);
    }

    public float lineWidth(CharSequence text, int start, int end) {
        float width = 0;
        for (int i = start; i < end; i++) {
            CharInfo info = info(text.charAt(i));
            if (info != null) {
                width += advance(text, i, info);
            }
        }
        return width;
    }

    private float advance(CharSequence text, int i, CharInfo info) {
        // The kerning pairs this char with the next char of the whole text, even when that char
        // lies at or past end.
        Integer kerning = i + 1 < text.length() ? kernings.get(pair(text.charAt(i), text.charAt(i + 1))) : null;
        // xadvance 10, kerning -2 and scaleX 1.5 give (10 - 2) × 1.5 = 12.
        return (info.xadvance + (kerning == null ? 0 : kerning)) * scaleX;
    }

    /**
     * Draws the characters from start to end as one line whose top-left corner is x, top, in world
     * units with y up.
     */
    public void draw(ViewElement batch, CharSequence text, int start, int end, float x, float top) {
        for (int i = start; i < end; i++) {
            CharInfo c = info(text.charAt(i));
            if (c == null) {
                continue;
            }
            // A char with no area draws nothing but still moves the pen below.
            if (c.width > 0 && c.height > 0) {
                float gx = x + c.xoffset * scaleX;
                // Y goes up, so the glyph's bottom lies yoffset + height below top: top 100,
                // yoffset 5, height 20 at scale 1 gives 75.
                float gy = top - (c.yoffset + c.height) * scaleY;
                if (integerPositions) {
                    gx = Math.round(gx);
                    gy = Math.round(gy);
                }
                // Texture coordinates are the char rectangle divided by the page size; v runs from
                // the rectangle's lower row (c.y + height) to its upper row, flipping image rows
                // to match y up.
                batch.draw(pages.get(c.page).getPaint(), gx, gy, c.width * scaleX, c.height * scaleY,
                        (float) c.x / pageWidth, (float) (c.y + c.height) / pageHeight,
                        (float) (c.x + c.width) / pageWidth, (float) c.y / pageHeight);
            }
            x += advance(text, i, c);
        }
    }

    @Override
    public void dispose() {
        // Disposes every page texture and empties the list, so a second dispose finds nothing to
        // release.
        for (Glyph page : pages) {
            page.getPaint().dispose();
        }
        pages.clear();
    }
}
