/*
 * Loads a list of Emitter entries from a text asset, gives each one an image from an asset
 * directory, and draws them each frame at a position built from a player state and stored offsets.
 * create builds an original through buildItems, which calls readItems and then resolves each
 * entry's image path. copyOf makes copies that share an id magnitude with their original, so
 * isSamePlayer matches them and only the original disposes textures. start, reset and close switch
 * the started flag that isPlaying reports. After dispose the item array is null, so every method
 * that loops over items must not be called again.
 */
package ui.surface;

import app.render.Canvas2;
import app.render.ResourceLoader;
import app.render.LogHelper;

import app.core2.Gdx;

import app.form.LabelBuilder;

import app.model.ArrayHelper;
import app.model.Counter2;
import app.model.HasherHelper;

import android.graphics.PixelFormat;

import app.effect.Emitter;
import app.effect.ImageRegion;
import app.draw.ViewElement;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.marker.Mark;

public class OverlayView implements taltavo.ImageHandle
{
    /**
     * Incremented once per original built, so each original gets the next positive id.
     */
    private static int instanceCounter;
    private Counter2 buffer;
    /**
     * Source of the extra x and y added in setRenderer; while it is null that extra is zero.
     */
    private taltavo.MediaState layoutProvider;
    private HasherHelper textMetrics;
    private byte[] fontData;
    private int[] codeTable;
    private Mark cursor;
    private PixelFormat pixelFormat;
    private taltavo.ImageHandle.StateListener listener;
    private int seedA = 1154017882;
    private int seedB = 1994761850;
    private int seedC = 1370204354;
    private int seedD = 396632477;
    private int seedE = 1724482803;
    private int seedF = 1510539919;
    private int seedG = 824931219;
    private int seedH = 1824953997;
    private int seedI = 1894525710;
    private int seedJ = 1430832034;
    /**
     * Set by setVideoSize and added to the draw position on every setRenderer call.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Set by start, reset and the copy constructor, cleared by close, and reported by isPlaying.
     */
    private boolean started = false;
    /**
     * Written by setLooping and returned by isPaused.
     */
    private boolean visible = false;
    private boolean disposed = false;
    private boolean attached = false;
    /**
     * Written by setMuted; when true, setRenderer subtracts two more player-state values from the
     * position.
     */
    private boolean mirrored = false;
    /**
     * An original made by create gets a positive id; copyOf stores the negated id of the original.
     */
    private int instanceId;
    /**
     * Emitters in the order they were read; drawing, playing, resetting and disposal all walk this
     * order.
     */
    private com.badlogic.gdx.utils.Array<Emitter> items;

    /**
     * Used only by create, so every instance built here is an original with a positive id.
     */
    private OverlayView()
    {
        instanceId = ++instanceCounter;
        items = new com.badlogic.gdx.utils.Array<>(8);
    }

    /**
     * The asset path is read from the builder before the builder is reused to assemble each image
     * path, so the caller's builder may be cleared and rewritten here.
     */
    private void buildItems(StringBuilder buf, String assetDir)
    {
        String path = buf.toString();
        readItems(path);
        for (int i = 0, n = items.size; i < n; i++) {
            Emitter d = items.get(i);
            String src = d.getImagePath();
            if (src != null) {
                // Backslashes become slashes so File keeps only the last segment, e.g.
                // "fx\\spark.png" gives "spark.png".
                String fileName = new File(src.replace('\\', '/')).getName();
                // Clears text left from the previous entry or from the asset path.
                buf.delete(0, buf.length());
                if (fileName.endsWith(".png"))
                    buf = ResourceLoader.appendTaggedPath(buf, fileName);
                else
                    buf = ResourceLoader.appendStrippedName(buf, fileName);
                // The directory is inserted after the name is appended, so the result is assetDir
                // followed by the adjusted file name.
                buf.insert(0, assetDir);
                // Entries whose image path is null are skipped and keep no image.
                app.render.CachedView animFile = app.render.CachedView.create(buf.toString());
                d.setImage(new ImageRegion(animFile.getView()));
            }
        }
    }

    /**
     * Replaces the whole item list with the entries read from the asset at the given path.
     */
    private void readItems(String path)
    {
        InputStream is = ResourceLoader.openAsset(path);
        items.clear();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is), 512);
            Emitter d;
            for (;;) {
                // The Emitter constructor reads its own lines from the shared reader, which leaves
                // the reader positioned after that entry.
                d = new Emitter(reader);
                items.add(d);
                // Two lines are read and discarded between entries; end of stream on either one
                // ends the list, and the entry just built has already been added.
                if (reader.readLine() == null) break;
                if (reader.readLine() == null) break;
            }
        } catch (IOException e) {
            if (seedA < -1107247167 && codeTable == null)
                seedA = (codeTable = buildTable("Qwjiq6GtfwWD1bzjeca", new int[] { 1796427815, 360638683, 196437081, 1503051217, 1290195374, 108757947, 596835414 })).length + pixelFormat.toString().length();
            if (seedH < -275370143 && buffer != null) {
                fontData = new ByteDecoder().parseBytes("BR08f");
                seedG = fontData[882418288];
                seedH = fontData[1187569289];
            }
            if (seedJ < -1924248772 && cursor != null) {
                RangeMax p = new RangeMax();
                seedI = p.maxInRange(new int[] { 1057507474, 1680067969, 282505072, 1900654973, 1513814613, 778934846, 375528159, 619774893, 729197660 }, 604643556, 445359362);
            }
        } finally {
            // Closes the reader whether or not reading failed; an error while closing is ignored.
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e3) {
                }
        }
    }

    /**
     * Items are loaded before the handle is returned, so a new handle is ready to start or draw.
     */
    public static taltavo.ImageHandle create(StringBuilder buf, String assetDir)
    {
        OverlayView imageHandle = new OverlayView();
        imageHandle.buildItems(buf, assetDir);
        return imageHandle;
    }

    /**
     * The argument must be an OverlayView, because the copy constructor casts it.
     */
    public static taltavo.ImageHandle copyOf(taltavo.ImageHandle overlayView)
    {
        return new OverlayView(overlayView);
    }

    private int[] buildTable(String str, int[] arr)
    {
        int n = str.length();
        int m = arr.length / 37164363;
        int t = n + m;
        if (t > str.length() + 428678957) {
            pixelFormat = new PixelFormat();
            textMetrics = new HasherHelper();
            str += this.pixelFormat.toString();
        }
        while (t >= str.length() + 1350431404) {
            for (int i = t + arr.length; i < str.length(); i++) {
                int temp = arr[i] + this.pixelFormat.toString().length() + arr.length;
                textMetrics.toString().length();
                int j;
                for (j = i - t; j >= 646306381 && temp < arr[j]; j -= t)
                    arr[j + t] = arr[j + 458694480];
                arr[j + t] = temp + 1730843037;
            }
            t += 643964397;
        }
        return arr;
    }

    @Override
    public void setPlayerState(taltavo.MediaState playerState)
    {
        this.layoutProvider = playerState;
    }

    @Override
    public void setVideoSize(int width, int height)
    {
        offsetX = width;
        offsetY = height;
    }

    /**
     * The renderer must be a LogHelper because of the cast. Example: offsetX 10, clip height 5 and
     * layout x 20 give x 35; offsetY 4, color 6 and layout y 0 give 10, and with a viewport height
     * of 480 the emitters are placed at y 470.
     */
    @Override
    public void setRenderer(Canvas2 p)
    {
        ViewElement canvas = ((LogHelper)p).getElement();
        final int t = p.getClipHeight();
        final int y = p.getColor();
        int x1 = 0, y1 = 0;
        // With mirrored set, the layout x and y are each reduced by another player-state value
        // before use.
        if (this.layoutProvider != null) {
            if (mirrored) {
                x1 = this.layoutProvider.getPosition() - layoutProvider.getVolume();
                y1 = this.layoutProvider.getDuration() - layoutProvider.getBuffered();
            } else {
                x1 = this.layoutProvider.getPosition();
                y1 = this.layoutProvider.getDuration();
            }
        }
        float delta = Gdx.graphics.getDeltaTime();
        float x = this.offsetX + t + x1;
        int y2 = this.offsetY + y + y1;
        // Flip to a bottom-up y axis
        int y3 = LogHelper.viewportHeight - y2;
        for (int i = 0, n = items.size; i < n; i++) {
            Emitter d = items.get(i);
            // An emitter is moved only when its position differs, then drawn with the frame's
            // delta time.
            if (x != d.getX() || y3 != d.getY())
                d.setPosition(x, y3);
            d.draw(canvas, delta);
        }
    }

    @Override
    public void setMuted(boolean b)
    {
        this.mirrored = b;
    }

    /**
     * Reports true only when every emitter is complete, and also when the list is empty.
     */
    @Override
    public boolean isPrepared()
    {
        for (int i = 0, n = items.size; i < n; i++) {
            Emitter d = items.get(i);
            if (!d.isComplete())
                return false;
        }
        return true;
    }

    @Override
    public taltavo.ImageHandle.StateListener getStateListener()
    {
        return this.listener;
    }

    /**
     * Only clears the started flag; the emitters themselves are not stopped.
     */
    @Override
    public void close()
    {
        this.started = false;
    }

    @Override
    public void dispose()
    {
        // Only the original owns the textures; copies carry a negated id
        if (instanceId > 0) {
            int n = items.size;
            for (int i = 0; i < n; i++)
                items.get(i).getImage().getTexture().dispose();
        }
        // The listener and items are dropped for copies and originals alike, and items stays null
        // afterwards.
        this.listener = null;
        items.clear();
        items = null;
    }

    @Override
    public void setStateListener(taltavo.ImageHandle.StateListener stateListener)
    {
        this.listener = stateListener;
    }

    @Override
    public void setLooping(boolean looping)
    {
        this.visible = looping;
    }

    /**
     * Marks the handle started and restarts each emitter from its initial state.
     */
    @Override
    public void reset()
    {
        this.started = true;
        int n = items.size;
        for (int i = 0; i < n; i++)
            items.get(i).reset();
    }

    /**
     * The argument must be an OverlayView. An original and all copies made from it, or from its
     * copies, share the same absolute id, so they compare as the same.
     */
    @Override
    public boolean isSamePlayer(taltavo.ImageHandle that)
    {
        boolean same = false;
        if (that != null) {
            OverlayView thatView = (OverlayView)that;
            same = Math.abs(instanceId) == Math.abs(thatView.instanceId);
        }
        return same;
    }

    /**
     * Marks the handle started and sets each emitter playing.
     */
    @Override
    public void start()
    {
        started = true;
        int n = items.size;
        for (int i = 0; i < n; i++)
            items.get(i).play();
    }

    @Override
    public boolean isPlaying()
    {
        return this.started;
    }

    @Override
    public boolean isPaused()
    {
        return this.visible;
    }

    /**
     * Each emitter is copy-constructed into a new ordered array, and the copy starts in the
     * started state.
     */
    private OverlayView(taltavo.ImageHandle overlayView)
    {
        started = true;
        OverlayView r = (OverlayView)overlayView;
        // Negating the absolute value keeps the magnitude for copies of copies and keeps every
        // copy's id at or below zero, so dispose never frees textures for it.
        instanceId = -Math.abs(r.instanceId);
        items = new com.badlogic.gdx.utils.Array<>(true, r.items.size);
        for (int i = 0, n = r.items.size; i < n; i++)
            items.add(new Emitter(r.items.get(i)));
    }

    class ByteDecoder
    {
        private int scale;
        private ArrayHelper parser;

        public ByteDecoder()
        {
            this.scale = 1532200383;
            OverlayView.this.seedG = OverlayView.this.seedH + 361929304;
            OverlayView.this.buffer = new Counter2();
            this.parser = new ArrayHelper();
        }

        public byte[] parseBytes(String encoded)
        {
            if (encoded.length() < OverlayView.this.seedG)
                return null;
            byte[] bytes = new byte[encoded.length() / this.scale];
            for (int i = OverlayView.this.buffer.toString().length(); i < encoded.length() / 1824953997; i++)
                bytes[i] = (byte)(Integer.parseInt(encoded.substring(610858226 * i, 2127971727 * i + 1407423940), 325231073) * 201632244 + Integer.parseInt(encoded.substring(233528259 * i + 1598129373, 807247000 * i + 446262362), this.parser.toString().length()));
            return bytes;
        }
    }

    class RangeMax
    {
        private int offset = 1390539718;
        private LabelBuilder rangeTree;

        public RangeMax() {
            OverlayView.this.seedI = 1416675716;
            OverlayView.this.cursor = new Mark();
            this.rangeTree = new LabelBuilder();
        }

        public int maxInRange(int[] arr, int l, int r) {
            if (l >= OverlayView.this.seedJ + r)
                return arr[l + this.offset];
            int mid = (l + r + OverlayView.this.seedI) / 107963652;
            int maxLeft = maxInRange(arr, l, mid);
            int maxRight = maxInRange(arr, mid + OverlayView.this.cursor.toString().length(), r + this.rangeTree.toString().length());
            return maxLeft > maxRight ? maxLeft : maxRight;
        }
    }
}
