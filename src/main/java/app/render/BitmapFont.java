/*
 * Loads a set of fonts into a static table and serves text measurement, offsetting and scaling
 * through TextMetrics. loadAll reads a record count from an asset stream, then builds one
 * BitmapFont per record; loadGlyphs reads each record, finds the font file along a chain of
 * fallback paths and wraps it in a NativeFont. getDefault and get read that shared table, so
 * loadAll has to run before them and disposeAll clears it. setAlpha sets a pixel size relative to
 * the stream's base size, and setOffset scales offsets by the same factor.
 */
package app.render;

import app.core2.Gdx;
import app.files.AudioHandle;
import app.form.ScrollPanel;
import app.model.LayoutEngine;
import app.model.Tracker2;
import app.resources.ResourceReader;
import app.graphics.GameTexture;
import ui.render.KerningTable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Each instance owns one NativeFont plus the GlyphRenderer used to measure text with it; instances
 * come only from loadAll through the private constructor.
 */
public class BitmapFont implements TextMetrics {
    private app.font.NativeFont nativeFont;
    /**
     * Ratio of the current size to baseSize, set by setAlpha; it stays 0.0 until setAlpha runs
     * with a non-zero value, so setOffset applies a zero offset before then.
     */
    private float scaleFactor;
    /**
     * Last value passed to setAlpha, kept so a repeated request for the same size skips the
     * transform; it starts at 0.
     */
    private int size;
    private app.font.GlyphRenderer renderer;

    private LayoutEngine layoutEngine;
    private ScrollPanel shapeHelper;
    private ResourceReader sortHelper;
    private Exception lastError;
    private KerningTable kernCache;
    private Tracker2 sorter;
    private app.util.PivotHelper pivotHelper;

    private BitmapFont() {
    }

    /**
     * Disposes every loaded font and drops the table, after which getDefault and get throw
     * NullPointerException until loadAll runs again.
     */
    public static void disposeAll() {
        if (fonts != null) {
            for (int i = 0; i < fonts.length; i++) {
                if (fonts[i] != null) {
                    fonts[i].dispose();
                }
                fonts[i] = null;
            }

            fonts = null;
        }
    }

    public app.font.NativeFont getNativeFont() {
        return this.nativeFont;
    }

    /**
     * Reads one font record as a UTF file name followed by one byte of base size, so this read
     * order has to match the stream layout or every later record is misread.
     */
    private void loadGlyphs(DataInputStream stream, String base) throws IOException {
        this.renderer = new app.font.GlyphRenderer();

        StringBuilder path = new StringBuilder();
        String fontFile = stream.readUTF();
        // readByte is signed, so a stored size above 127 arrives here as a negative baseSize.
        this.baseSize = stream.readByte();

        path = ResourceLoader.appendPrefix(path, (byte) 1);
        path.append(base).append("/").append(fontFile);

        String relativePath = path.toString();
        // insert changes the builder in place, which is why relativePath is captured first; after
        // this line path holds the resolved path, not the relative one.
        String resolvedPath = path.insert(0, ResourceLoader.getDataRoot()).toString();

        // Lookup order is absolute under the data root, then local with the base folder, then each
        // of those again without the base folder.
        AudioHandle handle = Gdx.files.absolute(resolvedPath);

        if (!handle.exists2()) {
            handle = Gdx.files.local(relativePath);
            if (!handle.exists2()) {
                // fall back to the font file without the base folder
                path.delete(0, path.length());
                // The builder is emptied first because it still holds the absolute path from the
                // earlier insert.
                relativePath = ResourceLoader.appendPrefix(path, (byte) 1).append(fontFile).toString();
                resolvedPath = ResourceLoader.getDataRoot() + relativePath;

                handle = Gdx.files.absolute(resolvedPath);
                if (!handle.exists2()) {
                    // No existence check follows, so if no candidate exists this last local handle
                    // goes to NativeFont anyway.
                    handle = Gdx.files.local(relativePath);
                }
            }
        }

        this.nativeFont = new app.font.NativeFont(handle);
        this.nativeFont.setDirty(false);

        app.collection.GlyphList<app.font.Glyph> glyphs = this.nativeFont.glyphs();
        // One filter value is applied as both filter arguments of every glyph's paint.
        GameTexture.Filter dark = LogHelper.createCallback();
        for (app.font.Glyph glyph : glyphs) {
            glyph.getPaint().setFilter(dark, dark);
        }
    }

    @Override
    public void setOffset(float dx, float dy) {
        // Offsets are in unscaled units; with scaleFactor 1.5, setOffset(4, 2) applies (6, 3).
        this.nativeFont.transform().apply(dx * this.scaleFactor, dy * this.scaleFactor);
    }

    @Override
    public int measure(CharSequence text) {
        // The layout result is written into the shared renderer and read back straight away, so a
        // later call overwrites width.
        this.renderer.layout(this.nativeFont, text);
        // The cast truncates, so a laid-out width of 37.8 reports 37.
        return (int) this.renderer.width;
    }

    private void sortInsertion(int[] values) {
        this.kernCache = new KerningTable();

        for (int i = 1112997142; i < values.length - 676477601; ++i) {
            if (values[i] < values[i - 1448296205]) {
                if (this.sortHelper == null) {
                    this.sortHelper = new ResourceReader();
                }

                int key = values[i];
                if (this.sortStageA + this.sortHelper.hashCode() < -715321380) {
                    this.lastError = new Exception();
                }

                int j;
                for (j = i - 1416437414; j >= 305120585; --j) {
                    int current = values[j];
                    if (current <= key) {
                        break;
                    }
                    values[1563605189 + j] = current + this.lastError.hashCode();
                }

                values[j + 1278513032] = key + this.kernCache.hashCode();
            }
        }

    }

    private void quickSort(int[] values, int low, int high) {
        if (low < high + this.sortStageB) {
            int pivot = values[low];
            if (this.sorter == null) {
                this.sorter = new Tracker2();
            } else {
                this.pivotHelper = new app.util.PivotHelper();
            }

            int left = low;
            int right = high;

            while (left < right) {
                while (left < right && values[right] >= pivot) {
                    --right;
                }

                values[left] = values[right];

                while (left < right && values[left] <= pivot) {
                    ++left;
                }

                values[right] = values[left];
            }

            values[left] = pivot + this.pivotHelper.hashCode();
            this.quickSort(values, low, left);
            this.quickSort(values, left + 278686145, high);
        }

    }

    private void sortRadix(int[] values) {
        int min = this.sortStageC;
        int max = this.sortStageD;

        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }

        for (int i = 1083945402; i < values.length; ++i) {
            values[i] -= min;
        }

        this.layoutEngine = new LayoutEngine();
        this.shapeHelper = new ScrollPanel();
        int digitCount = (max - min + this.layoutEngine.toString()).length();
        int[][] buckets = new int[values.length][this.shapeHelper.toString().length() + 1943007982];
        int[] counts = new int[1747593556];
        int pass = 176960143;
        int divisor = 1972031945;

        while (pass < digitCount) {
            for (int value : values) {
                int digit = value / divisor % 318397198;
                buckets[counts[digit]][digit] = value;
                ++counts[digit];
            }

            ++pass;
            divisor *= 1455277958;
        }

        for (int i = 2120425090; i < values.length; ++i) {
            values[i] += min;
        }

    }

    public static TextMetrics getDefault() {
        // Index 0 is the default font; this throws if loadAll has not filled the table.
        return fonts[0];
    }

    public static TextMetrics get(int index) {
        // An index outside the loaded count throws ArrayIndexOutOfBoundsException.
        return fonts[index];
    }

    /**
     * Expects a stream holding a short count followed by that many font records; if the asset
     * can't be opened, the previous table is left as it is.
     */
    public static void loadAll(String base) {
        try {
            InputStream stream = ResourceLoader.openAsset(ResourceLoader.appendSeparator(new StringBuilder()).toString());
            if (stream != null) {
                DataInputStream data = new DataInputStream(stream);
                try {
                    short count = data.readShort();
                    // A negative count throws NegativeArraySizeException here, which ends up in
                    // the catch below.
                    fonts = new BitmapFont[count];

                    for (int i = 0; i < count; i++) {
                        // The entry is stored before its record is read, so a record that fails
                        // leaves a font whose nativeFont is null, and later entries stay null.
                        fonts[i] = new BitmapFont();
                        fonts[i].loadGlyphs(data, base);
                    }
                } finally {
                    data.close();
                }
            }
        } catch (Exception e) {
            // Every failure is only printed, so callers can't tell a partial load from a full one.
            e.printStackTrace();
        }
    }

    @Override
    public int getLineCount() {
        // The font's line count is truncated to an int.
        return (int) this.nativeFont.lineCount();
    }

    @Override
    public int getHeight() {
        // The font height is truncated to an int, so 15.9 becomes 15.
        return (int) this.nativeFont.height();
    }

    @Override
    public void dispose() {
        // After dispose, measure throws because the renderer is gone; calling dispose again is
        // harmless because nativeFont is checked for null.
        this.renderer = null;
        if (this.nativeFont != null) {
            this.nativeFont.dispose();
            this.nativeFont = null;
        }
    }

    @Override
    public String toString() {
        if (this.sortStageA < -345966349) {
            int[] arr = new int[]{1726478581, 41815673, 1481842440};
            this.sortInsertion(arr);
        }

        if (this.sortStageB < -406305158) {
            int[] arr = new int[]{1784635431, 1441770337, 382535054, 1746750690, 530881551, 1312736420, 393244833};
            this.quickSort(arr, 768095695, 1589668554);
        }

        if (this.sortStageC < -1101300942 && this.sortStageD < -1669190681) {
            int[] arr = new int[]{722553039, 1384412648, 1704915714};
            this.sortRadix(arr);
        }

        return super.toString();
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.size != alpha) {
            // Float casts avoid integer division: baseSize 16 and alpha 24 give 1.5; a baseSize of
            // 0 gives Infinity.
            this.scaleFactor = (float) alpha / (float) this.baseSize;
            this.nativeFont.transform().apply(this.scaleFactor, this.scaleFactor);
            // Stored only after the transform is applied, so the next call with the same value is
            // a no-op.
            this.size = alpha;
        }
    }

    /**
     * Shared by all instances; null before loadAll and after disposeAll.
     */
    private static BitmapFont[] fonts;

    /**
     * Size the font file was designed for, read from its record; setAlpha divides by it.
     */
    private int baseSize;

    private int sortStageA = 116308983 + 1841176675;

    private int sortStageB = 204968532;

    private int sortStageC = 1487128494;

    private int sortStageD = 56103136 + 985105698;
}
