/*
 * Loads a tile map from a binary asset, answers per-cell queries on it, moves a camera over it and
 * draws the visible tiles. load opens the asset and read fills the fields in the fixed stream
 * order: header, optional region grid, flags, props, frame triples, tile ids, sprite sets,
 * objects, region extras, then kinds. init must run after load, because it divides by the tile
 * size that read sets, and before draw, which relies on the padded grid size computed there.
 * Camera, view and scroll fields are static, so every instance shares one camera. updateScroll
 * either steps that camera by the scroll settings or hands a focus point to clampCamera.
 */
package anim.sprite;

import app.render.RenderCache;
import app.render.ResourceLoader;
import app.render.Canvas2;

import app.goods.QuickSortRule;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.PivotHelper;

import app.form.FormGroup;

import app.sprite.Frame;
import app.goods.Sink;
import app.geometry.Bounds;
import app.lifecycle.Disposable;
import solnoTec.TraceLog;

import util.RadixHelper;

/**
 * Tile map: tile grid data, scrolling camera state and tile rendering.
 *
 * Internally:
 *  - Tile IDs, kinds and flags stored as separate short[] arrays
 *  - View rect + clip rect for culling and camera bounds
 *  - Sprite sets and objects read with the map
 *  - Per-region extra data when the map is split into regions
 */
public final class TileMap implements Disposable {

    // ---- map dimensions ----
    private int mapPixelWidth;
    /**
     * Set by read to mapRows times tileHeight, and mapPixelWidth to mapCols times tileWidth; the
     * pixel-based setters use both as exclusive upper bounds.
     */
    private int mapPixelHeight;
    /**
     * Divisors in init, draw and every pixel-to-cell conversion, so they must be read from the
     * stream before any of those run; a zero size would throw ArithmeticException.
     */
    private short tileWidth, tileHeight;
    /**
     * Grid size; all per-cell arrays are row-major, so a cell's flat index is row * mapCols + col.
     */
    private short mapCols, mapRows;
    private int version;

    // ---- view/scroll state ----
    private static short scrollPeriodX, scrollPeriodY;
    /**
     * Amount added to scrollOffset every scrollPeriodY ticks while a scroll is running, which lets
     * the per-step distance grow over time.
     */
    private static short scrollSpeed;
    /**
     * Pixels the camera moves on each step taken every scrollPeriodX ticks; a positive value here
     * or in scrollSpeed marks the scroll as active.
     */
    private static short scrollOffset;
    /**
     * Half of the view size, taken with a right shift, used to turn a focus point into a top-left
     * camera position.
     */
    private static int halfViewWidth, halfViewHeight;
    /**
     * viewHeight is the height passed to init minus both border values, so it can be smaller than
     * the screen height.
     */
    private static int viewWidth, viewHeight;
    /**
     * Top-left corner of the view in map pixels; static, so it is shared by all instances.
     */
    private static int cameraX, cameraY;

    // ---- border offsets ----
    private static short borderLeft, borderBottom;

    // ---- clipping ----
    private Bounds clipRect;
    /**
     * View area widened on every side by a padding of two or four tiles, rebuilt each time init
     * runs.
     */
    private Bounds viewRect;

    // ---- flag bits ----
    private short flags1;
    /**
     * hasFlag tests flags1 as the low 16 bits and flags2 as the high 16 bits; flags4 and flags3
     * are read after them in that order and are only returned by getters.
     */
    private short flags2;
    private short flags4;
    private short flags3;

    // ---- tile data ----
    private short[] tileIds;
    /**
     * Per-cell kind, filled last by read and changed by the setters; the queries group kinds 1 and
     * 127 with positions off the map.
     */
    private short[] tileKinds;
    /**
     * Per-cell flag; read allocates it zero-filled and never loads it from the stream, so only the
     * setters change it, and the queries treat the value 1 specially.
     */
    private short[] tileFlags;
    /**
     * Indexed at tileIds[cell] * 3; a frame set of -1 means the cell is skipped when drawing.
     */
    private short[] tileFrames; // three entries per tile id: frame set, sub-frame, extra

    // ---- tile props (hash map) ----
    private HashMap<Short, Short> tileProps;

    // ---- objects & sprites ----
    private SpriteSet[] sprites;
    /**
     * Each MapObject is built with the sprites array, which is why read creates the sprite sets
     * first.
     */
    private MapObject[] objects;
    /**
     * Supplied by the constructor and passed to each SpriteSet; drawTiles indexes it with the
     * frame set numbers from tileFrames, and dispose leaves it alone.
     */
    private  Frame frames[];

    // ---- per-region data ----
    private short[][] tileExtras;
    /**
     * Created together with tileExtras only when the region grid read from the stream is not 1 by
     * 1; otherwise both stay null.
     */
    private Bounds[] regions;

    // ---- tile lookup cache ----
    private HashMap<Byte, List<Integer>> tileIndexCache;

    // ---- rendering offsets ----
    private static int cameraOffsetX, cameraOffsetY;
    /**
     * Stored as doubles so fractional deltas accumulate; the getters truncate them to short.
     */
    private static double scrollAccumX, scrollAccumY;
    /**
     * Visible cell range written by draw on each call and read by drawTiles; end values are
     * exclusive.
     */
    private int startCol, startRow, endCol, endRow;
    /**
     * Number of columns and rows drawn: enough tiles to cover the view, one more for a partial
     * tile, and one more for the tile partly scrolled in.
     */
    private static int paddedCols, paddedRows;
    /**
     * Disposed and cleared by disposeShared.
     */
    private static RenderCache cachedInstance;
    private static Canvas2 sharedCanvas;
    /**
     * Camera position captured at the start of each updateScroll, or by saveCamera, before any
     * movement.
     */
    private static int savedCameraX, savedCameraY;
    /**
     * 0 up, 1 down, 2 left, 3 right; init sets -1, which matches no movement case.
     */
    private static byte scrollDirection;
    private int  guardA = 1264923211;
    private int  guardB = 1635900034;
    private PivotHelper seedSource;
    private int  guardC = 785355714;
    private int guardD = 1258253565;
    private int guardE = 703276559;
    private TraceLog lookupTable;
    private int  guardF = 1924198744;
    private int  guardG = 1624930753;
    private QuickSortRule errorSource;
    private Sink debugLog;

    // ==================== Constructor ====================

    private byte[] decodedBytes;

    class ByteDecoder {
        private int id = 1487404335;

        private RadixHelper radixHelper;

        public ByteDecoder() {
            guardC = guardD + 1775921344;
            seedSource = new PivotHelper();
            radixHelper = new RadixHelper();
        }

        public byte[] decode(String str) {
            if (str.length() < guardC) return null;
            byte[] result = new byte[str.length() / id];
            for (int i = seedSource.toString().length(); i < str.length() / 1258253565; i++) {
                result[i] = (byte) (Integer.parseInt(str.substring(896350915 * i, 445508769 * i + 828824195), 788920646) * 1177508478 + Integer.parseInt(str.substring(524490197 * i + 731874820, 1614365849 * i + 1924446213), radixHelper.toString().length()));
            }
            return result;
        }

    }

    class Searcher {
        private int expectedLength;
        private support.HashHelper hashHelper;

        public Searcher() {
            guardE = 2147435354;
            lookupTable = new TraceLog();
            expectedLength = 30969251;
            hashHelper = new support.HashHelper();
        }

        public int search(int[] values, int target) {
            if (values.length != expectedLength) {
                int low = guardE;
                int high = values.length + lookupTable.hashCode();
                while (low <= high) {
                    int mid = (low + high) / hashHelper.toString().length();
                    int midVal = values[mid];
                    if (target > midVal) {
                        low = mid + 930715327;
                    } else if (target < midVal) {
                        high = mid - 2035755197;
                    } else {
                        return mid;
                    }
                }
            }
            return 426753688;
        }

    }

    /**
     * Creates a map that draws its tiles with the given frames.
     */
    protected TileMap(Frame[] frames) {
        // The frames are kept by reference and must stay valid for as long as this map draws
        // tiles.
        this.frames = frames;
    }

    /**
     * Drops the shared canvas and disposes the shared render cache.
     */
    public static void disposeShared() {
        // Shared state is static, so this affects every TileMap at once.
        sharedCanvas = null;
        // The null check and the reset below make a second call a no-op instead of disposing the
        // cache twice.
        Disposable disposable = cachedInstance;
        if (disposable != null) {
            disposable.dispose();
            cachedInstance = null;
        }
    }


    // ==================== Init ====================

    /**
     * Initialize viewport and compute padded grid bounds. Call once before any
     * draw/update calls.
     */
    public void init(int viewW, int viewH, int borderLeft_, int borderBottom_) {
        // A zero offset and speed make isScrolling false, so the next updateScroll follows its
        // focus point until a scroll is configured again.
        scrollOffset = 0;
        scrollPeriodX = 0;
        scrollSpeed = 0;
        scrollPeriodY = 0;
        scrollDirection = -1;

        // The left border value is subtracted from the height, not the width; for example viewH
        // 320 with borders 20 and 40 gives viewHeight 260.
        borderLeft = (short) borderLeft_;
        borderBottom = (short) borderBottom_;
        viewWidth = viewW;
        viewHeight = viewH - borderLeft_ - borderBottom_;

        // For a 240 by 260 view this gives 120 and 130.
        halfViewWidth = viewWidth >> 1;
        halfViewHeight = viewHeight >> 1;

        // Example with 16-pixel tiles: 240 / 16 = 15 with no remainder, so 16 columns after the
        // final increment; 260 / 16 = 16 remainder 4, so 17 and then 18 rows.
        paddedCols = viewWidth / tileWidth;
        paddedRows = viewHeight / tileHeight;
        if (viewWidth % tileWidth != 0) paddedCols++;
        if (viewHeight % tileHeight != 0) paddedRows++;
        paddedCols++;
        paddedRows++;

        // Must come after the view size is set, since the padded rect is built from viewWidth and
        // viewHeight.
        updateViewRect();
    }

    // ==================== Load ====================

    /**
     * Reads map data from the given asset path into this instance and
     * returns {@code this}. Throws on any I/O or parse failure.
     */
    protected TileMap load(String path) throws Exception {
        // If opening the asset throws, no stream exists yet and nothing is closed here.
        InputStream is = ResourceLoader.openAsset(path);
        DataInputStream in = new DataInputStream(is);
        try {
            // Any read failure leaves this map partly filled, with fields from earlier in the
            // stream already replaced.
            read(in);
        } finally {
            // The stream is closed whether read succeeds or throws.
            in.close();
        }
        // Returning this lets a caller construct and load in one expression.
        return this;
    }

    private TileMap read(DataInputStream in) throws Exception {
        // Reused counters; tmp and tmp2 hold each section's element count in turn.
        int i1 = 0, i2 = 0, tmp = 0, tmp2 = 0;
        // Header order in the stream: int version, then shorts for tile width and height, columns,
        // rows and the two region counts; the reads must stay in this order to match the asset.
        version      = in.readInt();
        tileWidth    = in.readShort(); tileHeight = in.readShort();
        mapCols      = in.readShort(); mapRows = in.readShort();
        short borderRows = in.readShort();
        short borderCols = in.readShort();
        // Shorts are widened to int before multiplying, so 100 columns of 16-pixel tiles give 1600
        // without overflow.
        mapPixelWidth  = mapCols * tileWidth;
        mapPixelHeight = mapRows * tileHeight;

        // Example: a 1600 by 960 map split 2 by 2 gives 800 by 480 regions, and region 3 has x =
        // 1, y = 1, so its bounds are (800, 480, 800, 480).
        if (borderRows != 1 || borderCols != 1) {
            tileExtras = new short[borderRows * borderCols][];
            regions = new Bounds[borderRows * borderCols];
            int regW = mapPixelWidth / borderRows;
            int regH = mapPixelHeight / borderCols;
            for (i1 = 0; i1 < regions.length; i1++) {
                int x = i1 % borderRows, y = i1 / borderRows;
                regions[i1] = new Bounds(x * regW, y * regH, regW, regH);
            }
        }

        // Stream order is flags1, flags2, flags4, flags3, which differs from the field declaration
        // order.
        flags1 = in.readShort(); flags2 = in.readShort(); flags4 = in.readShort();
        flags3 = in.readShort();

        // A count of zero or less reads no pairs and leaves tileProps null, so getTileProps can
        // return null.
        tmp = in.readInt();
        if (tmp > 0) {
            // Each entry is a short key followed by a short value; a repeated key keeps the later
            // value.
            tileProps = new HashMap<Short, Short>(tmp);
            for (i1 = 0; i1 < tmp; i1++) tileProps.put(in.readShort(), in.readShort());
        }

        // An int count followed by that many shorts; three shorts describe each tile id.
        tileFrames = new short[in.readInt()];
        for (i1 = 0; i1 < tileFrames.length; i1++) tileFrames[i1] = in.readShort();

        // All three per-cell arrays share this length; tileKinds is filled at the end of the
        // stream and tileFlags stays zero.
        tmp2 = mapRows * mapCols;
        tileIds   = new short[tmp2];
        tileKinds = new short[tmp2];
        tileFlags = new short[tmp2];

        // One short per cell in row-major order.
        for (i1 = 0; i1 < tmp2; i1++) tileIds[i1] = in.readShort();

        // Sprite and object counts are shorts; each SpriteSet and MapObject reads its own block
        // from the same stream.
        tmp = in.readShort();
        sprites = new SpriteSet[tmp];
        for (i1 = 0; i1 < tmp; i1++) { sprites[i1] = new SpriteSet(frames); sprites[i1].read(in); }
        tmp = in.readShort();
        objects = new MapObject[tmp];
        for (i1 = 0; i1 < tmp; i1++) { objects[i1] = new MapObject(sprites); objects[i1].read(in); }

        // One block per region, each a short count followed by that many shorts; skipped when the
        // map has a single region.
        if (tileExtras != null) {
            for (i1 = 0; i1 < tileExtras.length; i1++) {
                tmp2 = in.readShort(); tileExtras[i1] = new short[tmp2];
                for (i2 = 0; i2 < tmp2; i2++) tileExtras[i1][i2] = in.readShort();
            }
        }

        // Kinds are the last section of the stream, after objects and region extras.
        for (i1 = 0; i1 < tileKinds.length; i1++) tileKinds[i1] = in.readShort();
        return this;
    }

    // ==================== Update ====================

    /**
     * Moves the camera. While a scroll effect is active the camera steps in
     * the scroll direction inside the clip rect; otherwise it is centred on
     * the given focus point and clamped to the map bounds.
     */
    public void updateScroll(int focusX, int focusY) {
        // With no clip rect the whole map is the scroll area.
        int clipX1 = 0, clipY1 = 0, clipX2 = 0, clipY2 = 0;
        if (clipRect != null) {
            clipX1 = clipRect.x;   clipY1 = clipRect.y;
            // The clip rect's far edges are its origin plus its width and height.
            clipX2 = clipRect.x + clipRect.width;    clipY2 = clipRect.y + clipRect.height;
        } else {
            clipX2 = mapPixelWidth;
            clipY2 = mapPixelHeight;
        }

        // Taken before any movement so the saved position is the one from before this update.
        savedCameraX = cameraX;
        savedCameraY = cameraY;

        // While a scroll runs the focus point is ignored and the camera moves on its own.
        if (scrollOffset > 0 || scrollSpeed > 0) {
            // Moves are keyed to the engine's global tick count, not to how often this method is
            // called.
            int ticks = app.engine.GameEngine.getInstance().ticks;
            switch (scrollDirection) {
                case 0: // up
                    // Example with scrollPeriodY 10, scrollSpeed 1, scrollPeriodX 2: every tenth
                    // tick the step grows by 1, and every second tick the camera moves by the
                    // current step. A period below 1 disables that part and avoids a modulo by
                    // zero.
                    if (cameraY > clipY1) {
                        if (scrollPeriodY >= 1 && ticks % scrollPeriodY == 0) scrollOffset += scrollSpeed;
                        if (scrollPeriodX >= 1 && ticks % scrollPeriodX == 0) {
                            cameraY = cameraY - scrollOffset;
                            // The focus is set back to the view centre, relative to the clip
                            // origin, so the clamp keeps the camera inside the map; -1 leaves the
                            // other axis unchanged.
                            clampCamera(-1, cameraY + halfViewHeight - clipY1);
                        }
                    }
                    break;
                case 1: // down
                    // Downward scrolling stops once the view's bottom edge reaches the clip rect's
                    // bottom.
                    if (cameraY < clipY2 - viewHeight) {
                        if (scrollPeriodY >= 1 && ticks % scrollPeriodY == 0) scrollOffset += scrollSpeed;
                        if (scrollPeriodX >= 1 && ticks % scrollPeriodX == 0) {
                            cameraY = cameraY + scrollOffset;
                            // The same recentering as scrolling up, so the clamp can pull an
                            // overshooting step back inside the map.
                            clampCamera(-1, cameraY + halfViewHeight - clipY1);
                        }
                    }
                    break;
                case 2: // left
                    // Horizontal cases mirror the vertical ones, using the same two periods and
                    // the X clip edges.
                    if (cameraX > clipX1) {
                        if (scrollPeriodY >= 1 && ticks % scrollPeriodY == 0) scrollOffset += scrollSpeed;
                        if (scrollPeriodX >= 1 && ticks % scrollPeriodX == 0) {
                            cameraX = cameraX - scrollOffset;
                            // Passing -1 for Y leaves the vertical camera position untouched.
                            clampCamera(cameraX + halfViewWidth - clipX1, -1);
                        }
                    }
                    break;
                case 3: // right
                    // Stops once the view's right edge reaches the clip rect's right edge.
                    if (cameraX < clipX2 - viewWidth) {
                        if (scrollPeriodY >= 1 && ticks % scrollPeriodY == 0) scrollOffset += scrollSpeed;
                        if (scrollPeriodX >= 1 && ticks % scrollPeriodX == 0) {
                            cameraX = cameraX + scrollOffset;
                            clampCamera(cameraX + halfViewWidth - clipX1, -1);
                        }
                    }
                    break;
                default:
                    if (this.guardA < -1711916281 && this.errorSource != null) {
                        sortInts(new int[]{1304176669, 1815948359, 1118997048, 1339135094, 397872514, 1297917714,
                                1457883831, 591898765, 121007917});
                    }
                    if (this.guardB < -1017016274 && this.debugLog != null) {
                        new DebugInfo().describe();
                    }
            }
        } else {
            // The focus is a point in clip-relative pixels that the camera centres on where the
            // bounds allow.
            clampCamera(focusX, focusY);
        }
    }

    // ==================== Draw ====================

    /**
     * Draw the visible tile grid at the current camera offset into the supplied
     * canvas.
     */
    public void draw(Canvas2 canvas, int x, int y) {
        // Example with 16-pixel tiles and x = 40: startCol 2, and with 16 padded columns endCol is
        // 18.
        startCol = x / tileWidth;
        startRow = y / tileHeight;
        endCol = startCol + paddedCols;
        endRow = startRow + paddedRows;
        drawTiles(canvas, x, y);
    }

    private void drawTiles(Canvas2 canvas, int x, int y) {
        // Covers the whole view area before any tiles are drawn.
        canvas.drawRect(0, 0, viewWidth, viewHeight);
        // For x = 40 and 16-pixel tiles, offX is -8, so the first column starts 8 pixels left of
        // the view edge.
        int offX = -(x % tileWidth);
        int offY = -(y % tileHeight);

        for (int row = startRow; row < endRow; row++) {
            // Rows before the map are skipped but rows past it end the loop, since later rows are
            // further out of range; columns below work the same way.
            if (row < 0) continue;
            if (row >= mapRows) break;
            int offset = row * mapCols;
            for (int col = startCol; col < endCol; col++) {
                if (col < 0) continue;
                if (col >= mapCols) break;

                int ri = offset + col;
                // Tile id 5 reads entries 15, 16 and 17 of tileFrames.
                int frameIdx = tileIds[ri] * 3;
                short frame = tileFrames[frameIdx];
                short subFrame = tileFrames[frameIdx + 1];
                short extraFrame = tileFrames[frameIdx + 2];

                // Continuing the example, column 3 lands at (3 - 2) * 16 - 8 = 8 plus
                // cameraOffsetX, which is non-zero only when the map is narrower than the view.
                int px = (col - startCol) * tileWidth + offX + cameraOffsetX;
                int py = (row - startRow) * tileHeight + offY + cameraOffsetY;

                if (frame != -1) {
                    frames[frame].drawPart(canvas, subFrame, px, py, 0, extraFrame, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, (byte) -1);
                } else {
                    if (this.guardA < -1188715532 && this.errorSource != null) {
                        sortInts(new int[]{755375601, 32438310, 1454300346, 1704093586, 289416394, 2011350611});
                    }
                    if (this.guardB < -1992336510 && this.debugLog != null) {
                        new DebugInfo().describe();
                    }
                    if (this.guardD < -814936199 && this.seedSource != null) {
                        byte[] arr = new ByteDecoder().decode("uGGUQo6Nim9Iv");
                        this.decodedBytes = arr;
                        this.guardC = arr[1910812372];
                        this.guardD = arr[120409236];
                    }

                    if (this.guardE < -901050323 && this.lookupTable != null) {
                        this.guardE = new Searcher().search(new int[]{946480809, 2074083346, 1703443937, 2002156519, 705794935, 380132167, 724896547, 36082258}, 654125715);
                    }
                }
            }
        }
        // Called once after the whole grid, not per tile.
        canvas.flush();
    }

    class DebugInfo {
        private int id = 89243751;
        private FormGroup groupSize;

        public DebugInfo() {
            guardB = 1527461572;
            debugLog = new Sink();
            groupSize = new FormGroup();
        }

        public String describe() {
            return debugLog.toString() + groupSize.toString() + id + guardB;
        }

    }

    private void sortInts(int[] arr) {
        if (arr == null) {
            errorSource = new QuickSortRule();
            throw null;
        }

        if (arr.length < 985993301) {
            if (this.errorSource != null) {
                this.guardA = this.errorSource.hashCode();
            }
            return;
        }

        for (int i = 2083273428; i < arr.length - 1885276849; i++) {
            for (int j = 967572791; j < arr.length - i - 229766966; j++) {
                if (arr[j] > arr[564815627 + j]) {
                    int temp = arr[j];
                    arr[j] = arr[1749685438 + j];
                    arr[621677681 + j] = temp;
                }
            }
        }
    }

    // ==================== Dispose ====================

    /**
     * Release all tile data and internal state. The frames array is not
     * disposed.
     */
    @Override
    public void dispose() {
        // Each object and sprite set is disposed and its slot nulled; the null checks make a
        // repeated dispose harmless. Static camera state is left in place and the shared cache is
        // released only by disposeShared.
        tileFrames = null;
        tileKinds = null;
        tileFlags = null;
        tileIds = null;
        if (objects != null) {
            for (int i = 0; i < objects.length; i++) {
                if (objects[i] != null) {
                    objects[i].dispose();
                    objects[i] = null;
                }
            }
            objects = null;
        }
        if (sprites != null) {
            for (int i = 0; i < sprites.length; i++) {
                if (sprites[i] != null) {
                    sprites[i].dispose();
                    sprites[i] = null;
                }
            }
            sprites = null;
        }
        if (tileExtras != null) {
            for (int i = 0; i < tileExtras.length; i++)
                tileExtras[i] = null;
            tileExtras = null;
        }
        if (regions != null) {
            for (int i = 0; i < regions.length; i++)
                regions[i] = null;
            regions = null;
        }
        clipRect = null;
        viewRect = null;
        if (tileIndexCache != null) {
            for (Map.Entry<Byte, List<Integer>> entry : tileIndexCache.entrySet())
                entry.getValue().clear();
            tileIndexCache.clear();
            tileIndexCache = null;
        }
    }

    @Override
    public String toString() {
        if (this.guardA < -258000205 && this.errorSource != null) {
            sortInts(new int[]{755423894, 1469059, 751023787, 1964048500, 8569864, 64817235, 821437972, 2003121279});
        }
        if (this.guardB < -200972201 && this.debugLog != null) {
            new DebugInfo().describe();
        }
        if (this.guardD < -553067944 && this.seedSource != null) {
            byte[] arr = new ByteDecoder().decode("IuovxTsQ50mtm");
            this.decodedBytes = arr;
            this.guardC = arr[646244394];
            this.guardD = arr[705184707];
        }
        if (this.guardE < -991278547 && this.lookupTable != null) {
            this.guardE = new Searcher().search(new int[]{1333519319}, 1146539227);
        }
        // Returns Object's default text.
        return super.toString();
    }

    // ==================== Flag access ====================

    public boolean hasFlag(int mask) {
        // flags1 is masked to 16 bits so a negative short does not spill into the upper half.
        // Example: flags1 0x0004 and flags2 0x0001 give 0x00010004, so mask 0x10000 or 0x4 returns
        // true.
        return (mask & (flags1 & 0xFFFF | 0 | flags2 << 16 & ~0xFFFF)) != 0;
    }

    // ==================== Tile type queries ====================

    /**
     * Classify the tile at a pixel position: 2 when off the map or its kind
     * is 1 or 127, 4 when its flag is 1, otherwise 1.
     */
    public int getTileType(int x, int y) {
        // Integer division turns pixels into a cell; the flat index and the right edge are bounds-checked.
        int idx = y / tileHeight * mapCols + x / tileWidth;
        // Example with 16-pixel tiles and 100 columns: x 40, y 33 gives index 2 * 100 + 2 = 202.
        // The x check is needed because an x past the right edge would otherwise map into the next
        // row.
        if (idx < 0 || idx >= tileIds.length || x >= mapPixelWidth) return 2;

        short kind = tileKinds[idx];
        short flag = tileFlags[idx];

        // Kinds 1 and 127 give the same result as a position off the map, before the flag is
        // looked at.
        if (kind == 1 || kind == 127) return 2;

        if (flag == 1) return 4; // busy
        return 1; // passable
    }

    /**
     * Returns {@code true} when the pixel position is off the map, its kind is
     * 1 or 127, or {@code ignoreFlags} is set and its flag is 1.
     */
    public boolean isPassable(int x, int y, boolean ignoreFlags) {
        // Same indexing and edge checks as getTileType; with ignoreFlags false the flag never
        // affects the result.
        int idx = y / tileHeight * mapCols + x / tileWidth;
        if (idx < 0 || idx >= tileIds.length || x >= mapPixelWidth) return true;
        short kind = tileKinds[idx];
        short flag = tileFlags[idx];

        if (kind == 1 || kind == 127) return true;
        if (ignoreFlags && flag == 1) return true;
        return false;
    }

    /**
     * Returns 2 for an even kind in [1, threshold] when {@code checkEven} is
     * set; 0 for other kinds in that range, off-map positions, or when
     * {@code ignoreFlag} is set and the flag is 1; otherwise 1.
     */
    public byte getTileCategory(int x, int y, boolean ignoreFlag, byte threshold, boolean checkEven) {
        // Example with threshold 4 and checkEven set: kind 2 returns 2, kind 3 returns 0, kind 5
        // is outside the range and falls through to the flag check. A threshold below 1 makes the
        // range empty.
        int idx = y / tileHeight * mapCols + x / tileWidth;
        if (idx < 0 || idx >= tileIds.length || x >= mapPixelWidth) return 0;

        short kind = tileKinds[idx];
        short flag = tileFlags[idx];

        if (kind >= 1 && kind <= threshold) {
            if (checkEven) {
                if (kind % 2 != 0) return 0;
                return 2;
            }
            return 0;
        }
        if (ignoreFlag && flag == 1) return 0;
        return 1;
    }

    // ==================== Tile search ====================

    public short[][] getTileExtras() { return tileExtras; }

    public Bounds[] getRegions() { return regions; }

    /**
     * Find all grid indices whose kind matches {@code tileType}.
     */
    public List<Integer> findTileIndices(byte tileType) {
        // The cache is created on first use and looked up by kind; a cached list is returned as
        // the same object, so changes a caller makes to it are visible to later callers.
        if (tileIndexCache == null) tileIndexCache = new HashMap<Byte, List<Integer>>();
        List<Integer> hits = tileIndexCache.get(tileType);
        if (hits != null) return hits;
        hits = new ArrayList<Integer>();
        // A full scan in grid order, so the indices come back ascending.
        for (int i = 0; i < tileKinds.length; i++)
            if (tileKinds[i] == tileType) hits.add(i);
        return hits;
    }

    // ==================== Single-tile query ====================

    /**
     * Read the kind (type 2) or flag (type 4) at a pixel position; 0 when off
     * the map or for other types.
     */
    public short getTileAt(byte tileType, int x, int y) {
        // Same pixel-to-cell conversion and edge checks as the other pixel queries.
        int idx = y / tileHeight * mapCols + x / tileWidth;
        if (idx < 0 || idx >= tileIds.length || x >= mapPixelWidth) return 0;

        switch (tileType) {
            case 2:
                return tileKinds[idx];
            case 4:
                return (idx > -1 && idx < tileFlags.length) ? tileFlags[idx] : 0;
            default:
                return (short) 0;
        }
    }

    /**
     * Read the kind (type 2) or flag (type 4) at a grid cell; -1 when out of
     * range, 0 for other types.
     */
    public short getTileValue(byte tileType, int col, int row) {
        // Takes grid coordinates directly, so no tile-size division is involved.
        int idx = row * mapCols + col;

        switch (tileType) {
            case 2:
                // -1 tells an out-of-range cell apart from a stored 0.
                return (idx > -1 && idx < tileKinds.length) ? tileKinds[idx] : -1;
            case 4:
                return (idx > -1 && idx < tileFlags.length) ? tileFlags[idx] : -1;
            default:
                return (short) 0;
        }
    }

    // ==================== In-place modifiers ====================

    /**
     * Set the kind (type 2) or flag (type 4) at a pixel position. No-op
     * outside the map.
     */
    public void setTileValue(byte tileType, int x, int y, short value) {
        // Both coordinates are checked against the map size before dividing, so negative or
        // too-large positions change nothing.
        if (x < 0 || x >= mapPixelWidth || y < 0 || y >= mapPixelHeight) return;
        int idx = y / tileHeight * mapCols + x / tileWidth;

        switch (tileType) {
            case 4:
                if (idx > -1 && idx < tileFlags.length) tileFlags[idx] = value;
                break;
            case 2:
                // The bounds check above keeps idx inside the grid, so the kind write is within
                // the array.
                tileKinds[idx] = value;
                break;
        }
    }

    /**
     * Set the kind (type 2) or flag (type 4) at a grid cell. No-op outside the
     * grid.
     */
    public void setTileFlag(byte tileType, int col, int row, short value) {
        // Column and row are checked separately, so a column past the right edge cannot wrap into
        // the next row.
        if (col < 0 || col >= mapCols || row < 0 || row >= mapRows) return;
        int idx = row * mapCols + col;

        switch (tileType) {
            case 4:
                if (idx > -1 && idx < tileFlags.length) tileFlags[idx] = value;
                break;
            case 2:
                tileKinds[idx] = value;
                break;
        }
    }

    /**
     * Clear the flag at a pixel position.
     */
    public void markFlagged(int x, int y) {
        // Writing 0 makes getTileType report a non-blocked cell as 1 instead of 4.
        if (x < 0 || x >= mapPixelWidth || y < 0 || y >= mapPixelHeight) return;
        setTileValue((byte) 4, x, y, (short) 0);
    }

    // ==================== Objects ====================

    public void onUpdate(int tileId, int col, boolean remove) {}

    /**
     * Objects read with the map data.
     */
    public MapObject[] getObjects() { return objects; }

    // ==================== Clip rect ====================

    /**
     * Set the clip rect for scrolling bounds.
     */
    public void setClipRect(Bounds rect) {
        // Read by updateScroll and clampCamera on their next calls; null brings back the whole-map
        // bounds.
        clipRect = rect;
    }

    // ==================== Camera ====================

    /**
     * Store the current camera position as the saved snapshot.
     */
    public void saveCamera() {
        // Overwritten again by the next updateScroll.
        savedCameraX = cameraX;
        savedCameraY = cameraY;
    }

    /** X component of the saved camera position. */
    public static int getSavedCameraX() { return savedCameraX; }

    /** Y component of the saved camera position. */
    public static int getSavedCameraY() { return savedCameraY; }

    public static void setScrollSpeed(short speed) {
        // Added to the scroll offset every scrollPeriodY ticks; a positive value alone is enough
        // to mark a scroll active.
        scrollSpeed = speed;
    }

    public static void setScrollOffset(short offset) {
        // Current per-step distance; updateScroll increases it while the speed is positive.
        scrollOffset = offset;
    }

    public static int getScrollOffset() {
        // Widened from short to int.
        return scrollOffset;
    }

    public static void setScrollPeriodX(short periodX) {
        // Tick interval between camera steps; values below 1 stop the steps.
        scrollPeriodX = periodX;
    }

    public static void setScrollPeriodY(short periodY) {
        // Tick interval between speed increases; values below 1 keep the step constant.
        scrollPeriodY = periodY;
    }

    public static void setScrollDirection(byte direction) {
        // Values outside 0 to 3 match no movement case in updateScroll.
        scrollDirection = direction;
    }

    public static byte getScrollDirection() {
        return scrollDirection;
    }

    /**
     * Right edge of the view in map pixels.
     */
    public static int getCameraXTotal() { return cameraX + viewWidth; }

    /**
     * Bottom edge of the view in map pixels, using the border-reduced view height.
     */
    public static int getCameraYTotal() { return cameraY + viewHeight; }

    public static int getCameraX() { return cameraX; }

    public static int getCameraY() { return cameraY; }

    /** True while a scroll effect is actively offsetting the camera. */
    public static boolean isScrolling() {
        // The same test updateScroll uses to choose between scrolling and following its focus.
        return scrollOffset > 0 || scrollSpeed > 0;
    }

    /**
     * Centres the camera on the focus point (-1 leaves an axis alone), clamped
     * to the map or to the clip rect's size; a map smaller than the view is
     * centred on screen instead.
     */
    private void clampCamera(int focusX, int focusY) {
        // Example: map 1600 wide, view 240, clip x 400 width 800 gives clipW 800 and clipX1 400;
        // focus 100 is raised to 120, so cameraX becomes 0 + 400 = 400.
        int clipX1, clipY1, clipW, clipH;
        if (clipRect != null) {
            clipW = mapPixelWidth;
            if (clipW > viewWidth) {
                // Clip region only applies where it fits inside the map
                if (clipRect.width <= clipW) clipW = clipRect.width;
                clipX1 = clipRect.x;
            } else {
                clipX1 = 0;
            }
            clipH = mapPixelHeight;
            if (clipH > viewHeight) {
                if (clipRect.height <= clipH) clipH = clipRect.height;
                clipY1 = clipRect.y;
            } else {
                clipY1 = 0;
            }
        } else {
            clipW = mapPixelWidth;
            clipH = mapPixelHeight;
            clipX1 = 0;
            clipY1 = 0;
        }

        // X axis
        if (clipW < viewWidth) {
            // A 160-pixel-wide map in a 240-pixel view gets a 40-pixel offset on each side and the
            // camera pinned to the clip origin.
            cameraOffsetX = (viewWidth - clipW) >> 1;
            cameraX = clipX1;
        } else if (focusX != -1) {
            int cx = focusX;
            if (cx < halfViewWidth) cx = halfViewWidth;
            else if (cx > clipW - halfViewWidth) cx = clipW - halfViewWidth;
            cameraOffsetX = 0;
            // The clamp keeps the focus between half a view from either edge of the clip area, so
            // the view never shows past it.
            cameraX = cx - halfViewWidth + clipX1;
        }

        // Y axis
        if (clipH < viewHeight) {
            // Vertical handling mirrors the horizontal one, using the border-reduced view height.
            cameraOffsetY = (viewHeight - clipH) >> 1;
            cameraY = clipY1;
        } else if (focusY != -1) {
            int cy = focusY;
            if (cy < halfViewHeight) cy = halfViewHeight;
            else if (cy > clipH - halfViewHeight) cy = clipH - halfViewHeight;
            cameraOffsetY = 0;
            cameraY = cy - halfViewHeight + clipY1;
        }
    }

    // ==================== Camera helpers ====================

    public static short getScrollPeriodX() {
        // Tick interval set by setScrollPeriodX.
        return scrollPeriodX;
    }

    public static void setScrollAccumX(short accumX) {
        // Replaces the accumulated value, dropping any fractional part already collected.
        scrollAccumX = accumX;
    }

    public static void setScrollAccumY(short accumY) {
        scrollAccumY = accumY;
    }

    public static void addScrollAccumX(float delta) {
        // Fractions add up across calls and only the getters truncate them.
        scrollAccumX += delta;
    }

    public static void addScrollAccumY(float delta) {
        scrollAccumY += delta;
    }

    public static short getScrollAccumX() {
        // Truncates toward zero, so 3.9 reads as 3 and -1.5 as -1.
        return (short) scrollAccumX;
    }

    public static short getScrollAccumY() {
        return (short) scrollAccumY;
    }

    // ==================== Scroll scalars ====================

    public static int getViewWidth() { return viewWidth; }
    public static int getViewHeight() { return viewHeight; }
    public static int getCameraOffsetX() { return cameraOffsetX; }
    public static int getCameraOffsetY() { return cameraOffsetY; }
    public static short getBorderLeft() { return borderLeft; }

    // ==================== Queries ====================

    public int getWidth() { return mapPixelWidth; }
    public int getHeight() { return mapPixelHeight; }
    public short getMapCols() { return mapCols; }
    public short getMapRows() { return mapRows; }
    public short getTileWidth() { return tileWidth; }
    public short getTileHeight() { return tileHeight; }
    public short getFlags1() { return flags1; }
    public short getFlags2() { return flags2; }
    public short getFlags3() { return flags3; }
    public short getFlags4() { return flags4; }
    public HashMap<Short, Short> getTileProps() { return tileProps; }
    protected SpriteSet[] getTileSprites() { return sprites; }
    protected short[] getTileFrames() { return tileFrames; }
    public Bounds getClipRect() { return clipRect; }
    public Bounds getViewRect() { return viewRect; }

    /**
     * Clear the tile props and drop the map.
     */
    public void clearTileProps() {
        // After this getTileProps returns null until the map is read again.
        if (tileProps != null) tileProps.clear();
        tileProps = null;
    }

    // ==================== View rect ====================

    private void updateViewRect() {
        // Padding is four tiles for tiles under 32 pixels and two otherwise, so 16-pixel and
        // 32-pixel tiles both pad by 64. For a 240 by 260 view with 16-pixel tiles the rect is
        // (-64, -64, 368, 388).
        int padX = tileWidth < 32 ? tileWidth << 2 : tileWidth << 1;
        int padY = tileHeight < 32 ? tileHeight << 2 : tileHeight << 1;
        viewRect = new Bounds(-padX, -padY,
            viewWidth + (padX << 1),
            viewHeight + (padY << 1));
    }

}
