/*
 * Runs one battle scene on a tile map: it loads units from an asset stream, keeps them in a draw
 * list ordered by priority flags, and merges map objects, units and sprite entities into one
 * depth-sorted index list that is drawn each frame. setMap, setEffectSlots and setUnitPool must be
 * called before loadUnits, because loading reads the map's objects, the effect slot count and the
 * pool length. startBattle then runs the first update pass; updateUnits and drawBoard run per
 * frame; dispose ends the scene. Each call to refreshAll rebuilds orderedIndices, the shared list
 * that drawUnitsLayer walks. A small screen-shake animation moves the scroll accumulators in
 * TileMap from frame to frame.
 */
package app.render2;

import app.lifecycle.Disposable;

import app.geometry.Bounds;

import anim.sprite.TileMap;
import anim.sprite.MapObject;

import app.animation.AnimPlayer;

import app.core.AbstractEffect;
import app.core.Actor;
import app.core.ActorDefinition;
import app.core.BaseCommand;

import app.engine.GameEngine;

import app.form.Counter;

import app.goods.Sorter;

import app.model.MoveAction;
import app.model.PendingLoader;
import app.model.TextBuffer;

import app.render.Canvas2;
import app.render.ResourceLoader;

import app.resources.MetricsTable;

import app.thumbnail.ThumbnailRegistry;

import android.os.Message;

import hashing.HashHelper;

import com.badlogic.gdx.utils.IntMap;

import promo.PromoItem;

import layer.CounterHelper;

import app.flags.BitFlags;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import sprites.SpriteEntity;
import phz449.SpriteBank;

/**
 * Static fields are shared by every instance, so focus, selection and the unit pool carry over
 * from one scene to the next; all other fields belong to one scene.
 */
public class BattleScene extends SceneBase implements Disposable {
    private static short selectedIndex;

    /**
     * Stamp for map objects: collectHitUnits bumps it once per call, so an object listed in
     * several visible regions is tested only once.
     */
    private static int visitGeneration;

    private static ActorDefinition focusUnit;

    /**
     * Pooled definitions for the first unitPool.length units; loadUnits fills empty slots and
     * reuses filled ones, and dispose never disposes units in this range.
     */
    private static ActorDefinition[] unitPool;

    /**
     * Number of live entries at the front of drawList; slots past this count are stale and every
     * loop stops here.
     */
    private int unitCount;

    private PendingLoader pendingLoader;

    private byte animType;

    private MoveAction checksumA;

    private ThumbnailRegistry seedSource;

    private byte animTick;

    private HashHelper hashHelperB;

    /**
     * Depth-sorted draw order; negative values name map objects (-1 is object 0), 0 to 9999 name
     * allUnits entries, and 10000 and above name sprite entities.
     */
    private ArrayList<Short> orderedIndices;

    private TextBuffer checksumB;

    private byte[] decodedBytes;

    /**
     * Units with flag 32, keyed by attributes[24]; applyUnitState looks units up here and
     * exportUnitStates stores them under the same key.
     */
    private IntMap<Actor> unitsById;

    private Sorter visitMarker;

    /**
     * Units chosen by rebuildDrawList, in three bands: front-flagged, normal, back-flagged.
     */
    private BaseCommand<Actor> drawList;

    private TileMap battleMap;

    /**
     * Shake steps left; zero means no shake is running and the scroll offsets are held at zero.
     */
    private byte animSteps;

    /**
     * Per-frame scroll amount for shake types 2 and 3, always animDistance divided by animDivisor.
     */
    private float stepDelta;

    private ArrayList<Actor> overlayUnits;

    private Actor cursorUnit;

    /**
     * Every loaded unit in load order, followed by clones appended by findOrCloneUnit, so index i
     * here matches index i in playerUnits for loaded units.
     */
    private ArrayList<Actor> allUnits;

    /**
     * Every unit read by loadUnits, both counts together; its length marks where appended clones
     * begin in allUnits.
     */
    private Actor[] playerUnits;

    private Counter hashHelperC;

    private MetricsTable[] effectSlots;

    private float animDistance;

    private ArrayList<Actor> pendingUnits;

    private byte animDivisor;

    private PromoItem stringSource;

    private int xorSeedA = 1682763687;

    private int xorSeedB = 1190478187;

    private int xorSeedC = 540943064;

    private int decodeLength = 547440539;

    private int decodeOffset = 2028824428;

    private int tagSeed = 740703541;

    private int guardSeedE = 276227929;

    private int guardSeedF = 994835693;

    private long guardSeedG = 642201681L;

    private int guardSeedH = 182330170;

    private int guardSeedI = 1763839446;

    /**
     * Posted to the UI thread after loading when any unit has an active animation; it restarts
     * those animations and marks the units as animating. dispose sets it to null.
     */
    private Runnable bufferRefreshTask = new Runnable() {
        @Override
        public void run() {
            // A local copy, so a concurrent dispose that nulls the field ends the run cleanly
            // instead of failing halfway.
            Actor[] units = playerUnits;
            if (units == null) {
                return;
            }
            for (int i = 0; i < units.length; i++) {
                Actor unit = units[i];
                AnimPlayer activeAnim = unit.getAnimation();
                if (activeAnim != null && activeAnim.getActiveCount() != 0) {
                    unit.resetAnim();
                    unit.setAnimating(true);
                }
            }
        }
    };

    private MapScene host;

    private SaveManager stateSink;

    /**
     * Position where an interrupted resume pass of refreshDrawState continues; -1 means no pass is
     * pending.
     */
    private int resumeIndex;

    /**
     * Units before this draw-list position skip their update in updateUnits; it is reset to 0
     * after each pass.
     */
    private int drawStartIndex;

    private SpriteBank entityLayer;

    /**
     * Four canvas state holders: 0 for the map background, 1 for map objects, 2 for units and 3
     * for sprite entities.
     */
    private CounterHelper[] layerStates;

    /**
     * The same list that entityLayer.getSpriteList() returns, held so insertDrawOrder can resolve
     * entity indices without another call.
     */
    private ArrayList<SpriteEntity> overlayEntries;

    private boolean disposed;

    public BattleScene(MapScene host, SaveManager stateSink) {
        super();
        this.host = host;
        this.stateSink = stateSink;
        this.resumeIndex = -1;
        this.drawStartIndex = 0;
        this.entityLayer = host.getAmbientData();
        // Exactly four holders are made, matching the four layers that applyFlags and dispose
        // walk.
        this.layerStates = new CounterHelper[4];
        for (int i = 0; i < 4; i++) {
            layerStates[i] = new CounterHelper();
        }
        this.overlayEntries = entityLayer.getSpriteList();
        this.disposed = false;
    }

    /**
     * Reads a short count and then that many unit indices from the stream, keeping only allowed
     * ones not already in the list; a count of zero or less reads nothing more.
     */
    private void readUnitIndices(DataInputStream in, List<Short> indices) throws Exception {
        short count = in.readShort();
        for (int i = 0; i < count; i++) {
            short unitIndex = in.readShort();
            if (host.isActorAllowed(unitIndex)) {
                if (!BitFlags.containsShort(indices, unitIndex)) {
                    indices.add(unitIndex);
                }
            }
        }
    }

    /**
     * Takes the unit index from slot 10 of each template. When event flags exist, the flag array
     * of each newly added index is appended, so flagResults stays parallel to the indices gathered
     * here; indices added later by readUnitIndices get no matching flag array.
     */
    private void collectUnitIndices(short[][] templates, boolean[][] eventFlags,
            List<Short> indices, List<boolean[]> flagResults) {
        for (int i = 0; i < templates.length; i++) {
            short unitIndex = templates[i][10];
            if (host.isActorAllowed(unitIndex)) {
                if (!BitFlags.containsShort(indices, unitIndex)) {
                    indices.add(unitIndex);
                    if (eventFlags != null) {
                        flagResults.add(eventFlags[i]);
                    }
                }
            }
        }
    }

    /**
     * Only non-effect units with flag 16 whose position lies inside the map are handled: visible
     * ones go into the depth order, and each writes a walk value into tile layer 4.
     */
    private void markUnitOnMap(Actor unit) {
        int tileX = unit.getX();
        int tileY = unit.getY();
        if (unit.checkFlag(16) && !(unit instanceof AbstractEffect)
                && tileX >= 0 && tileY >= 0
                && tileX < battleMap.getWidth() && tileY < battleMap.getHeight()) {
            // The unit state doubles as its depth level in insertDrawOrder and as the walk test
            // below.
            short heightLevel = unit.getState();
            if (unit.isVisible()) {
                insertDrawOrder(tileX, tileY, heightLevel, unit.attributes[1]);
            }
            if (unit.checkFlag(1)) {
                // With flag 1, state 0, 99 or 100 and up, or bit 16, gives 0 and any other state
                // gives 1; for example state 5 without bit 16 writes 1. Without flag 1 the tile
                // gets 2.
                byte walkable = (byte) ((heightLevel == 0
                        || heightLevel == 99
                        || heightLevel >= 100
                        || unit.testBit(16)) ? 0 : 1);
                short walkableFlag = (short) walkable;
                battleMap.setTileValue((byte) 4, tileX, tileY, walkableFlag);
            } else {
                battleMap.setTileValue((byte) 4, tileX, tileY, (short) 2);
            }
        }
    }

    /**
     * Inserts at the given slot and moves later entries back by one.
     */
    private void insertOrder(short index, int position) {
        orderedIndices.add(position, index);
    }

    public static ActorDefinition getFocusUnit() {
        return focusUnit;
    }

    /**
     * Used only when map flag 8 is clear: in that case sprite entities are drawn in one pass after
     * the depth-sorted layer instead of being merged into it by collectHoverUnits.
     */
    private void drawSpecialLayer(Canvas2 canvas, int offsetX, int offsetY) {
        if (!battleMap.hasFlag(8)) {
            short tileWidth = battleMap.getTileWidth();
            // Padding is four tiles when tiles are under 16 pixels and 64 otherwise; for example
            // 8-pixel tiles give 32, which widens the cull rectangle by 32 on each side.
            int paddingW = tileWidth < 16 ? battleMap.getTileWidth() << 2 : 64;
            short tileHeight = battleMap.getTileHeight();
            int paddingH = tileHeight < 16 ? battleMap.getTileHeight() << 2 : 64;
            int cullRectX = offsetX - paddingW;
            int cullRectY = offsetY - paddingH;
            int cullRectWidth = TileMap.getViewWidth() + (paddingW << 1);
            int cullRectHeight = TileMap.getViewHeight() + (paddingH << 1);
            layerStates[3].save(canvas);
            entityLayer.touchSprites(canvas, offsetX, offsetY, cullRectX,
                    cullRectY, cullRectWidth, cullRectHeight);
            layerStates[3].restore(canvas);
        }
    }

    private void drawBackground(Canvas2 canvas, int mapOffsetX, int mapOffsetY) {
        // Map flag 2 turns off the tile background but not the black bands below.
        if (!battleMap.hasFlag(2)) {
            layerStates[0].save(canvas);
            battleMap.draw(canvas, mapOffsetX, mapOffsetY);
            layerStates[0].restore(canvas);
        }

        int hScrollOffset = TileMap.getCameraOffsetX();
        int vScrollOffset = TileMap.getCameraOffsetY();
        // A positive camera offset means the map is narrower than the view; bands of that width
        // are filled at both sides, and the same is done at top and bottom for the vertical
        // offset.
        if (hScrollOffset > 0) {
            canvas.setColor(0xFF000000);
            canvas.fillCircle(0, 0, hScrollOffset, TileMap.getViewHeight());
            canvas.fillCircle(battleMap.getWidth() + hScrollOffset, 0,
                    hScrollOffset, TileMap.getViewHeight());
        }
        if (vScrollOffset > 0) {
            canvas.setColor(0xFF000000);
            canvas.fillCircle(0, 0, TileMap.getViewWidth(), vScrollOffset);
            canvas.fillCircle(0, battleMap.getHeight() + vScrollOffset,
                    TileMap.getViewWidth(), vScrollOffset);
        }
    }

    /**
     * Walks the draw list from its last entry to its first; insertDrawOrder places a new entry
     * before an exact tie, so full ties keep their draw-list order.
     */
    private void drawUnitsReverse() {
        for (int i = unitCount - 1; i > -1; i--) {
            Actor unit = (Actor) drawList.get(i);
            markUnitOnMap(unit);
        }
    }

    /**
     * Runs only when map flag 8 is set and merges active sprite entities in the padded view into
     * the depth order, at index i + 10000.
     */
    private void collectHoverUnits() {
        if (battleMap.hasFlag(8)) {
            short tileWidth = battleMap.getTileWidth();
            int margin = tileWidth < 16 ? battleMap.getTileWidth() << 2 : 64;
            short tileHeight = battleMap.getTileHeight();
            int vMargin = tileHeight < 16 ? battleMap.getTileHeight() << 2 : 64;
            // The cull rectangle is in world coordinates: camera plus shake scroll, minus camera
            // offset, grown by the margin on each side.
            int cullX = (TileMap.getCameraX() + TileMap.getScrollAccumX())
                    - TileMap.getCameraOffsetX() - margin;
            int cullY = (TileMap.getCameraY() + TileMap.getScrollAccumY())
                    - TileMap.getCameraOffsetY() - vMargin;
            int cullW = TileMap.getViewWidth() + (margin << 1);
            int cullH = TileMap.getViewHeight() + (vMargin << 1);
            ArrayList<SpriteEntity> entries = entityLayer.getSpriteList();
            for (int i = entries.size() - 1; i > -1; i--) {
                SpriteEntity entry = entries.get(i);
                if (entry.isActive3() && entry.intersectsRect(cullX, cullY, cullW, cullH)) {
                    insertDrawOrder(entry.getStartX(), entry.getStartY(), entry.getMode(),
                            (short) (i + 10000));
                }
            }
        }
    }

    // Index encoding: negative = map object, below 10000 = unit, 10000 and above = entity
    private void insertDrawOrder(int x, int y, int height, short index) {
        int i = 0;
        boolean inserted = false;
        int existingMarker = 0;
        int listSize = orderedIndices.size();
        MapObject[] objects = battleMap.getObjects();
        boolean reverse = battleMap.hasFlag(256);
        while (i < listSize) {
            existingMarker = orderedIndices.get(i).shortValue();
            int itemY = 0;
            int itemX = 0;
            int itemMarker = 0;
            if (existingMarker < 0) {
                // Object index k is stored as -k-1, so -1 maps back to objects[0].
                MapObject sprite = objects[-existingMarker - 1];
                itemX = sprite.getX();
                itemY = sprite.getY();
                itemMarker = sprite.getOrder();
            } else {
                if (existingMarker < 10000) {
                    Actor actor = allUnits.get(existingMarker);
                    itemX = actor.getX();
                    itemY = actor.getY();
                    itemMarker = actor.getState();
                } else {
                    SpriteEntity entry = overlayEntries.get(existingMarker - 10000);
                    itemX = entry.getStartX();
                    itemY = entry.getStartY();
                    itemMarker = entry.getMode();
                }
            }
            if (height < itemMarker) {
                insertOrder(index, i);
                inserted = true;
            } else if (height == itemMarker) {
                if ((reverse && y > itemY) || (!reverse && y < itemY)) {
                    insertOrder(index, i);
                    inserted = true;
                } else if (y == itemY && x <= itemX) {
                    insertOrder(index, i);
                    inserted = true;
                }
            }
            if (inserted) {
                break;
            }
            i++;
        }
        // Nothing in the list follows the new entry, so it is appended.
        if (!inserted) {
            insertOrder(index, orderedIndices.size());
        }
    }

    public static void setSelectedIndex(short index) {
        selectedIndex = index;
    }

    public static short getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Adds every map object that meets the view rectangle to the depth order, using the map's
     * regions when present so only objects of visible regions are tested.
     */
    private void collectHitUnits() {
        Bounds viewRect = battleMap.getViewRect();
        // View rectangle in world coordinates: camera plus shake scroll, minus camera offset,
        // moved by the view rect origin.
        int screenX = TileMap.getCameraX() + TileMap.getScrollAccumX()
                - TileMap.getCameraOffsetX() + viewRect.x;
        int screenY = TileMap.getCameraY() + TileMap.getScrollAccumY()
                - TileMap.getCameraOffsetY() + viewRect.y;
        int screenW = viewRect.width;
        int screenH = viewRect.height;
        MapObject[] objects = battleMap.getObjects();
        Bounds[] regions = battleMap.getRegions();
        if (regions != null) {
            // A new stamp for this call; objects already stamped were seen through an earlier
            // region and are skipped.
            visitGeneration++;
            short[][] regionIndices = battleMap.getTileExtras();
            for (int r = 0; r < regions.length; r++) {
                if (regions[r].intersects(screenX, screenY, screenW, screenH)) {
                    short[] tileList = regionIndices[r];
                    for (int j = tileList.length - 1; j >= 0; j--) {
                        short objIndex = tileList[j];
                        MapObject sprite = objects[objIndex];
                        if (sprite.visitMarker != visitGeneration) {
                            sprite.visitMarker = visitGeneration;
                            if (sprite.intersects(screenX, screenY, screenW, screenH)) {
                                insertDrawOrder(sprite.getX(), sprite.getY(),
                                        sprite.getOrder(), (short) (-objIndex - 1));
                            }
                        }
                    }
                }
            }
        } else {
            for (int j = objects.length - 1; j >= 0; j--) {
                MapObject sprite = objects[j];
                if (sprite.intersects(screenX, screenY, screenW, screenH)) {
                    insertDrawOrder(sprite.getX(), sprite.getY(),
                            sprite.getOrder(), (short) (-j - 1));
                }
            }
        }
    }

    /**
     * Tells each pending unit it was removed and then empties the list, keeping the list object
     * for later adds.
     */
    private void clearPendingUnits() {
        if (pendingUnits != null) {
            for (Actor unit : pendingUnits) {
                unit.onPendingRemoved();
            }
            pendingUnits.clear();
        }
    }

    private void sortValues2(int[] arr) {
        hashHelperC = new Counter();
        int i = 264027789;
        while (i < arr.length - 1571351355) {
            int current = arr[i];
            if (arr[i - 1014400276] > current) {
                if (checksumA == null) {
                    checksumA = new MoveAction();
                }
                if (xorSeedA + checksumA.hashCode() < -128925908) {
                    checksumB = new TextBuffer();
                }
                int j = i - 39507;
                while (j >= 579418287 && arr[j] > current) {
                    arr[(282969154) + j] = arr[j] + checksumB.hashCode();
                    j--;
                }
                arr[j + (766148381)] = current + hashHelperC.hashCode();
            }
            i++;
        }
    }

    /**
     * Draws the depth-sorted entries, each kind inside its own save and restore pair from
     * layerStates. With drawUnits false the units are skipped but map objects and entities are
     * still drawn. Overlay units come last, on top of everything, from the most recently added to
     * the first.
     */
    private void drawUnitsLayer(Canvas2 canvas, int offsetX, int offsetY,
            boolean drawUnits) {
        // This local holds the size of the depth list, not the field of the same name.
        int unitCount = orderedIndices.size();
        ArrayList<SpriteEntity> spriteList = entityLayer.getSpriteList();
        int markerUnitLayer = 1;
        int markerSpriteLayer = 2;
        int markerEffectLayer = 3;
        CounterHelper tileLayer = layerStates[markerUnitLayer];
        CounterHelper spriteLayer = layerStates[markerSpriteLayer];
        CounterHelper effectLayer = layerStates[markerEffectLayer];
        for (int i = 0; i < unitCount; i++) {
            int markerUnitLayer2 = orderedIndices.get(i).shortValue();
            if (markerUnitLayer2 < 0) {
                MapObject sprite = battleMap.getObjects()[-markerUnitLayer2 - 1];
                tileLayer.save(canvas);
                sprite.draw(canvas, offsetX, offsetY);
                tileLayer.restore(canvas);
            } else if (markerUnitLayer2 < 10000) {
                if (drawUnits) {
                    Actor unit = (Actor) allUnits.get(markerUnitLayer2);
                    spriteLayer.save(canvas);
                    unit.render(canvas, offsetX, offsetY);
                    spriteLayer.restore(canvas);
                }
            } else {
                SpriteEntity sprite = (SpriteEntity) spriteList.get(markerUnitLayer2 - 10000);
                effectLayer.save(canvas);
                sprite.render(canvas, offsetX, offsetY);
                effectLayer.restore(canvas);
            }
        }
        if (overlayUnits != null) {
            for (int j = overlayUnits.size() - 1; j > -1; j--) {
                Actor overlay = (Actor) overlayUnits.get(j);
                overlay.renderOverlay(canvas, offsetX, offsetY);
            }
        }
    }

    private void quickSortValues(int[] arr, int x, int i) {
        if (x < xorSeedC + i) {
            int pivot = arr[x];
            if (visitMarker != null) {
                hashHelperB = new HashHelper();
            } else {
                visitMarker = new Sorter();
            }
            int j = x;
            int k = i;
            while (j < k) {
                while (j < k && arr[k] >= pivot) {
                    k--;
                }
                arr[j] = arr[k];
                while (j < k && arr[j] <= pivot) {
                    j++;
                }
                arr[k] = arr[j];
            }
            arr[j] = pivot + hashHelperB.hashCode();
            quickSortValues(arr, x, j);
            quickSortValues(arr, (574168842) + j, i);
        }
    }

    private void sortPairs(int[] arr) {
        if (arr == null) {
            pendingLoader = new PendingLoader();
            throw null;

        }
        int i;
        if (arr.length < 1415647717) {
            if (pendingLoader != null) {
                xorSeedB = pendingLoader.hashCode();
            }
            return;
        }
        i = (2046691578);
        while (i < arr.length - 881519242) {
            int j = 371571315;
            while (j < arr.length - i - 1129909062) {
                if (arr[j] > arr[j + 1677735749]) {
                    int tmp1 = arr[j];
                    arr[j] = arr[j + (1354367688)];
                    arr[j + (591561032)] = tmp1;
                }
                j++;
            }
            i++;
        }
    }

    public static void setUnitPool(ActorDefinition[] pool) {
        unitPool = pool;
    }

    public static ActorDefinition[] getUnitPool() {
        return unitPool;
    }

    public ArrayList<Actor> getAllUnits() {
        return allUnits;
    }

    public short getMapMarker() {
        return battleMap.getFlags4();
    }

    /**
     * Per-frame update, a no-op after dispose. It rebuilds the draw list and then, for each live
     * entry, updates units from drawStartIndex on that have bit 8, ends the update of other
     * non-effect units with flag 16 unless they have status 32 without flag 8192, and ticks every
     * unit when allTick is set. It then resets the start index, syncs the host, recentres on the
     * cursor unit and rebuilds the depth order.
     */
    public void updateUnits(boolean allTick) {
        if (isDisposed()) {
            return;
        }
        rebuildDrawList();
        int unitCount = getUnitCount();
        BaseCommand<Actor> temp = getDrawList();
        boolean hostStateOk = isHostReady();
        for (int i = 0; i < unitCount; i++) {
            boolean processed = false;
            Actor unit = (Actor) temp.get(i);
            if (i >= getDrawStartIndex() && unit.testBit(8)) {
                updateUnit(unit, hostStateOk);
                processed = true;
            }
            if (!processed && !(unit instanceof AbstractEffect)
                    && unit.checkFlag(16)
                    && (unit.checkFlag(8192) || !unit.hasStatus(32))) {
                unit.endUpdate();
            }
            if (allTick) {
                unit.tick();
            }
        }
        setDrawStart(0);
        syncHost();
        updateCursor();
        refreshAll();
    }

    /**
     * Draws one frame; after dispose it draws nothing.
     */
    public void drawBoard(Canvas2 canvas) {
        if (disposed) {
            if (xorSeedA < -1047808893) {
                int[] arr2 = { 1695981280, 747449865, 2042774254, 1928521305,
                        736368557, 1743641008, 932683080, 1701531500, 391402863 };
                sortValues2(arr2);
            }
            if (decodeOffset < -1388097012 && seedSource != null) {
                byte[] decoded = new ByteDecoder().decodeBytes("SLmofJeWXzo4");
                decodedBytes = decoded;
                decodeLength = decodedBytes[1035941766];
                decodeOffset = decodedBytes[1639587987];
            }
            if (tagSeed < -1843432767 && stringSource != null) {
                new TagBuilder().buildTag();
            }
            return;
        }
        // The whole frame is shifted vertically by TileMap.getBorderLeft() and shifted back at the
        // end, so callers get the canvas back unchanged.
        int translateY = TileMap.getBorderLeft();
        canvas.translate(0, translateY);
        // The shake step runs before the offsets are read, so this frame's scroll amount is
        // already included.
        playAnimationStep();
        int mapOffsetX = TileMap.getCameraX() + TileMap.getScrollAccumX();
        int mapOffsetY = TileMap.getCameraY() + TileMap.getScrollAccumY();
        getBattleSize();
        drawBackground(canvas, mapOffsetX, mapOffsetY);
        // Units, objects and entities use the map offset minus the camera offset, while the
        // background uses the plain map offset.
        int unitOffsetX = mapOffsetX - TileMap.getCameraOffsetX();
        int unitOffsetY = mapOffsetY - TileMap.getCameraOffsetY();
        canvas.drawRect(0, 0, TileMap.getViewWidth(), TileMap.getViewHeight());
        drawUnitsLayer(canvas, unitOffsetX, unitOffsetY, true);
        drawSpecialLayer(canvas, unitOffsetX, unitOffsetY);
        // The host's animation bank is drawn after all layers, so it appears above units and
        // entities.
        host.getAnimationBank().draw(canvas, unitOffsetX, unitOffsetY);
        canvas.flush();
        canvas.translate(0, -translateY);
    }

    /**
     * Retires and releases a unit whose attributes[1] is at or beyond the count of loaded units,
     * the range where findOrCloneUnit places clones; other units are left alone.
     */
    public void finishNonPlayerUnit(Actor unit) {
        if (unit.attributes[1] >= playerUnits.length) {
            unit.setRetired(true);
            unit.release();
        }
    }

    public void selectUnit(int index) {
        cursorUnit = allUnits.get(index);
        updateCursor();
    }

    public int getDrawStartIndex() {
        return drawStartIndex;
    }

    /**
     * For each non-effect unit with flags 8 and 16, ends its update unless it has status 32, and
     * marks it on the map when it has flag 4 or is visible, which writes tile layer 4 and may add
     * it to the depth order.
     */
    public void updateUnitOverlays() {
        if (allUnits != null) {
            for (Actor unit : allUnits) {
                if (unit != null && !(unit instanceof AbstractEffect)
                        && unit.checkFlag(8) && unit.checkFlag(16)) {
                    if (!unit.hasStatus(32)) {
                        unit.endUpdate();
                    }
                    if (unit.checkFlag(4) || unit.isVisible()) {
                        markUnitOnMap(unit);
                    }
                }
            }
        }
    }

    public byte hitTestCell(int screenX, int screenY, boolean flag1, boolean flag2) {
        return getTileCategoryAt(battleMap, screenX, screenY, flag1, flag2);
    }

    /**
     * unitId is an allUnits index here, not the attributes[10] id used by findUnitById.
     */
    public void setUnitStats(int unitId, short val1, short val2, byte val3,
            byte val4, boolean special) {
        Actor unit = allUnits.get(unitId);
        unit.setStats(val1, val2, val3, val4, special);
    }

    public BaseCommand<Actor> getDrawList() {
        return drawList;
    }

    /**
     * True once the shake has run all its steps.
     */
    public boolean isIdle() {
        return animSteps == 0;
    }

    /**
     * Units with health above zero and without flag 524288, or any unit with flag 32768, are only
     * stalled and end their turn; every other unit runs the full begin, base update, end, finish
     * sequence.
     */
    @Override
    public void updateUnit(Actor unit, boolean fg) {
        boolean validUnit = (unit.getHealth() > 0 && !unit.checkFlag(524288))
                || unit.checkFlag(32768);
        if (validUnit) {
            unit.stall();
            unit.finishTurn();
        } else {
            unit.beginUpdate();
            super.updateUnit(unit, fg);
            unit.endUpdate();
            unit.finishUpdate();
        }
    }

    public MapScene getHost() {
        return host;
    }

    /**
     * Starts a shake unless one is running with an equal or larger distance; the tick counter is
     * reset either way.
     */
    public void setAnimation(int type, int distance, int numSteps,
            byte divisor) {
        animTick = 0;
        if (animSteps == 0 || distance > animDistance) {
            animDivisor = divisor;
            // A divisor of zero becomes 1 so the step division below cannot divide by zero.
            if (divisor == 0) {
                animDivisor = 1;
            }
            // Zero distance or zero steps keep the earlier values; both are cast to byte, so 200
            // becomes -56.
            if (distance != 0) {
                animDistance = (byte) distance;
            }
            if (numSteps != 0) {
                animSteps = (byte) numSteps;
            }
            // For example distance 12 with divisor 4 gives a step of 3.0 per frame.
            stepDelta = animDistance / animDivisor;
            animType = (byte) type;
        }
    }

    public void setEffectSlots(MetricsTable[] slots) {
        effectSlots = slots;
    }

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Applies one frame of the shake. Type 0 sets the horizontal scroll to +distance on even step
     * counts and -distance on odd ones, and type 1 does the same vertically. Type 2 adds plus or
     * minus the step to x and a third of it to y, and type 3 adds a third of the step to x and the
     * full step to y, both signed by parity.
     */
    public void playAnimationStep() {
        if (animSteps > 0) {
            switch (animType) {
            case 0:
                if ((animSteps & 1) == 0) {
                    TileMap.setScrollAccumX((short) animDistance);
                } else {
                    TileMap.setScrollAccumX((short) -animDistance);
                }
                break;
            case 1:
                if ((animSteps & 1) == 0) {
                    TileMap.setScrollAccumY((short) animDistance);
                } else {
                    TileMap.setScrollAccumY((short) -animDistance);
                }
                break;
            case 2:
                if ((animSteps & 1) == 0) {
                    TileMap.addScrollAccumX(stepDelta);
                    TileMap.addScrollAccumY(stepDelta / 3);
                } else {
                    TileMap.addScrollAccumX(-stepDelta);
                    TileMap.addScrollAccumY(stepDelta / 3);
                }
                break;
            case 3:
                if ((animSteps & 1) == 1) {
                    TileMap.addScrollAccumX(stepDelta / 3);
                    TileMap.addScrollAccumY(stepDelta);
                } else {
                    TileMap.addScrollAccumX(-stepDelta / 3);
                    TileMap.addScrollAccumY(-stepDelta);
                }
                break;
            default:
                if (xorSeedA < -73972471) {
                    int[] arr2 = { 1010720287, 1174293634, 1312170367,
                            1376257016, 1261764297 };
                    sortValues2(arr2);
                }
                if (decodeOffset < -1801647535 && seedSource != null) {
                    byte[] decoded = new ByteDecoder().decodeBytes("mmRN3UHAiCW");
                    decodedBytes = decoded;
                    decodeLength = decodedBytes[26118544];
                    decodeOffset = decodedBytes[1607408985];
                }
                if (tagSeed < -609408892 && stringSource != null) {
                    new TagBuilder().buildTag();
                }
                break;
            }
            // Each step lasts animDivisor + 1 frames: with divisor 2 the tick goes 0, 1, 2, and
            // the fourth call resets it and takes one step off.
            if (animTick < animDivisor) {
                animTick++;
            } else {
                animTick = 0;
                animSteps--;
                // For types 2 and 3 the distance shrinks after each step that leaves an even
                // count: distance 20 with 4 steps left becomes 20 * 45 / 100 = 9, and the step is
                // recomputed from it.
                if (animType == 2 || animType == 3) {
                    if (animSteps % 2 == 0) {
                        animDistance = animDistance * ((animSteps * 10) + 5) / 100.0F;
                        stepDelta = animDistance / animDivisor;
                    }
                }
            }
        } else {
            // With no steps left both scroll offsets are held at zero, which ends any leftover
            // shift.
            TileMap.setScrollAccumX((short) 0);
            TileMap.setScrollAccumY((short) 0);
        }
    }

    public void setCursorOverlay(Bounds bounds) {
        battleMap.setClipRect(bounds);
    }

    /**
     * A negative index appends. The count goes up here, but the next rebuildDrawList recounts from
     * zero.
     */
    public void addUnit(int index, Actor unit) {
        if (index < 0) {
            drawList.add(unit);
        } else {
            drawList.add(index, unit);
        }
        unitCount++;
    }

    /**
     * True for the same range finishNonPlayerUnit retires: attributes[1] at or beyond the number
     * of loaded units.
     */
    public boolean isPlayerUnit(Actor unit) {
        return unit.attributes[1] >= playerUnits.length;
    }

    /**
     * Mirror of exportUnitStates: row 0 is written into the attribute slots listed in binding[0],
     * row 1 fills stats in order, and rows 2 and 3 fill slots and extraB up to the shorter length;
     * for example 5 values and 3 slots copy 3. An unknown id does nothing.
     */
    public void applyUnitState(int id, int[][] data) {
        Actor unit = unitsById.get(id);
        if (unit != null) {
            byte[][] binding = unit.getBindings();
            if (binding != null) {
                int attrCount = binding[0] == null ? 0 : binding[0].length;
                // When binding[1] is present only its presence counts; the copy length comes from
                // the unit's stats array.
                int statCount = binding[1] == null ? 0 : unit.stats.length;
                for (int i = 0; i < attrCount; i++) {
                    unit.attributes[binding[0][i]] = (short) data[0][i];
                }
                for (int i = 0; i < statCount; i++) {
                    unit.stats[i] = data[1][i];
                }
                if (binding[2] != null && unit.slots != null) {
                    int len = data[2].length;
                    if (len > unit.slots.length) {
                        len = unit.slots.length;
                    }
                    for (int i = 0; i < len; i++) {
                        unit.slots[i] = data[2][i];
                    }
                }
                if (binding[3] != null && unit.extraB != null) {
                    int len = data[3].length;
                    if (len > unit.extraB.length) {
                        len = unit.extraB.length;
                    }
                    for (int i = 0; i < len; i++) {
                        unit.extraB[i] = data[3][i];
                    }
                }
            }
        }
    }

    /**
     * Tests the static focus unit's position against this unit's bounds, so a focus unit must have
     * been set.
     */
    public boolean isUnitAtFocus(Actor unit) {
        Bounds bounds = unit.getBounds();
        return bounds.contains(focusUnit.getX(), focusUnit.getY());
    }

    public TileMap getMap() {
        return battleMap;
    }

    public void refreshUnit(int index) {
        Actor unit = allUnits.get(index);
        unit.refresh();
        // rebuildDrawList returns false only when no units are loaded, so the depth order is
        // rebuilt in all other cases.
        if (rebuildDrawList()) {
            refreshAll();
        }
    }

    public void addPendingUnit(Actor unit) {
        if (pendingUnits == null) {
            pendingUnits = new ArrayList<>();
        }
        pendingUnits.add(unit);
    }

    /**
     * The scene counts as ready only when the host reports scene version 1.
     */
    public boolean isHostReady() {
        return host.getSceneVersion() == 1;
    }

    /**
     * Rebuilds the draw list, runs a resumable update pass, syncs the host, recentres and rebuilds
     * the depth order; after dispose it does nothing.
     */
    public void startBattle() {
        if (!disposed) {
            rebuildDrawList();
            refreshDrawState(true);
            syncHost();
            updateCursor();
            updateMapView(false);
            refreshAll();
        }
    }

    /**
     * Searches only the loaded units, not appended clones, for the first with attributes[10] equal
     * to id, and returns null when none matches.
     */
    public Actor findUnitById(int id) {
        for (int i = 0; i < playerUnits.length; i++) {
            Actor unit = allUnits.get(i);
            if (unit.attributes[10] == id) {
                return unit;
            }
        }
        return null;
    }

    public int getUnitCount() {
        return unitCount;
    }

    /**
     * Selects units with flag 8 that have flag 4 or are visible and lays them out as a front band
     * (flag 33554432, in encounter order), a middle band and a back band (flag 134217728). Example
     * from an empty list: A normal gives [A]; B front gives [B, A]; C back gives [B, A, C]; D
     * normal goes at count 3 minus back 1, giving [B, A, D, C]. A unit with both flags goes to the
     * front.
     */
    public boolean rebuildDrawList() {
        int front = 0;
        int back = 0;
        unitCount = 0;
        if (allUnits == null) {
            return false;
        }
        for (Actor unit : allUnits) {
            if (unit != null && unit.checkFlag(8)
                    && (unit.checkFlag(4) || unit.isVisible())) {
                int backCount;
                // Past the old size the list grows by insertion; below it, slots are overwritten
                // and shifted by copy so the list is reused without clearing.
                if (unitCount >= drawList.size()) {
                    if (unit.checkFlag(33554432)) {
                        drawList.add(front, unit);
                        front++;
                    } else if (unit.checkFlag(134217728)) {
                        back++;
                        drawList.add(unit);
                    } else {
                        int addIdx = unitCount - back;
                        drawList.add(addIdx, unit);
                    }
                } else if (unit.checkFlag(33554432)) {
                    // Moves the front-band-to-count range one slot back through an array copy and
                    // writes it back before putting the unit at the end of the front band.
                    Object[] objs = drawList.toArray();
                    int src = front, dest = front + 1;
                    int len = unitCount - front;
                    System.arraycopy(objs, src, objs, dest, len);
                    for (int k = dest; k < dest + len; k++) {
                        drawList.set(k, (Actor) objs[k]);
                    }
                    drawList.set(front, unit);
                    front++;
                } else if (unit.checkFlag(134217728)) {
                    // The slot at the current count is stale, so a back-band unit can overwrite it
                    // directly.
                    drawList.set(unitCount, unit);
                    back++;
                } else {
                    backCount = unitCount - back;
                    // The back band moves one slot later so the normal unit lands just before it.
                    if (back > 0) {
                        Object[] objs = drawList.toArray();
                        System.arraycopy(objs, backCount, objs, backCount + 1,
                                back);
                        for (int k = backCount + 1; k <= backCount + back; k++) {
                            drawList.set(k, (Actor) objs[k]);
                        }
                    }
                    drawList.set(backCount, unit);
                }
                unitCount++;
            }
        }
        return true;
    }

    public void addOverlayUnit(Actor unit) {
        if (overlayUnits == null) {
            overlayUnits = new ArrayList<>();
        }
        overlayUnits.add(unit);
    }

    /**
     * Clears flag 32768 on every unit, which is the flag that forces updateUnit into the stall
     * branch.
     */
    public void clearFlags() {
        if (allUnits != null) {
            for (Actor unit : allUnits) {
                if (unit != null) {
                    unit.clearFlag(32768);
                }
            }
        }
    }

    public Bounds getBattleSize() {
        return battleMap.getClipRect();
    }

    /**
     * Setting the flag first turns drawBoard, updateUnits and startBattle into no-ops; most other
     * methods fail after this because the lists are gone.
     */
    @Override
    public void dispose() {
        disposed = true;
        bufferRefreshTask = null;
        if (unitsById != null) {
            unitsById.clear();
            unitsById = null;
        }
        if (battleMap != null) {
            battleMap.dispose();
            battleMap = null;
        }
        if (effectSlots != null) {
            for (int i = 0; i < effectSlots.length; i++) {
                if (effectSlots[i] != null) {
                    effectSlots[i].dispose();
                    effectSlots[i] = null;
                }
            }
            effectSlots = null;
        }
        if (allUnits != null) {
            int unitCount = allUnits.size();
            // Only units past the pool range are disposed; pooled units stay in the static pool
            // and loadUnits resets them for the next scene. This needs unitPool to be set.
            if (unitCount >= unitPool.length) {
                for (int i = 0; i < unitCount; i++) {
                    Actor unit = allUnits.get(i);
                    if (unit != null && i >= unitPool.length) {
                        unit.dispose();
                    }
                }
            }
            allUnits.clear();
            allUnits = null;
        }
        playerUnits = null;
        if (drawList != null) {
            drawList.clear();
            drawList = null;
        }
        if (overlayUnits != null) {
            overlayUnits.clear();
            overlayUnits = null;
        }
        if (orderedIndices != null) {
            orderedIndices.clear();
            orderedIndices = null;
        }
        resumeIndex = -1;
        if (entityLayer != null) {
            entityLayer.resetSprites();
            entityLayer = null;
        }
        overlayEntries = null;
        if (layerStates != null) {
            for (int i = 0; i < 4; i++) {
                layerStates[i] = null;
            }
            layerStates = null;
        }
        // The engine's game-data cache is cleared last, after every reference of this scene is
        // released.
        GameEngine.getInstance().getGameDataAddin().clearCache();
    }

    /**
     * Update pass over the draw list. With resumeFromContinue every unit from resumeIndex on is
     * updated, and the pass stops as soon as the engine leaves the game-run state, saving unit i
     * as the resume point and i + 1 as the start for updateUnits. Otherwise it starts at
     * drawStartIndex and updates only units with bit 8, ending the update of other
     * unflagged-status units.
     */
    public void refreshDrawState(boolean resumeFromContinue) {
        GameEngine quest = GameEngine.getInstance();
        boolean hostStateOk = isHostReady();
        int idxStart;
        if (resumeFromContinue) {
            idxStart = resumeIndex;
        } else {
            idxStart = drawStartIndex;
        }
        // A resumeIndex of -1 means no pending pass, so it starts from the first unit.
        if (idxStart < 0) {
            idxStart = 0;
        }
        for (int i = idxStart; i < unitCount; i++) {
            Actor unit = (Actor) drawList.get(i);
            if (resumeFromContinue || unit.testBit(8)) {
                updateUnit(unit, hostStateOk);
                if (resumeFromContinue) {
                    if (!quest.isInStateGameRun()) {
                        // The next resume call starts at this same unit, so it is updated again.
                        resumeIndex = i;
                        drawStartIndex = i + 1;
                        return;
                    }
                }
            } else if (!(unit instanceof AbstractEffect) && unit.checkFlag(8) && unit.checkFlag(16)
                    && !unit.hasStatus(32)) {
                unit.endUpdate();
            }
        }
        // Pending units are cleared only when the pass finishes without stopping.
        clearPendingUnits();
        if (resumeFromContinue) {
            resumeIndex = -1;
        } else {
            drawStartIndex = 0;
        }
    }

    public void syncHost() {
        entityLayer.applyVisitor(this);
    }

    /**
     * Reads the scene asset: two flags, then two short counts whose sum is the unit total. Each
     * unit record is a template, an attribute int block, an event int block and an optional
     * boolean flag block, each with a short length. A trailing list of unit indices follows.
     * Templates need at least 11 entries, and units from index npcCount on need at least 21.
     */
    public void loadUnits(String sceneName) throws Exception {
        InputStream raw = ResourceLoader.openAsset(sceneName);
        try {
            DataInputStream in = new DataInputStream(raw);
            boolean skipEvents = in.readBoolean();
            boolean skipFlags = in.readBoolean();
            short playerCount = in.readShort();
            short npcCount = in.readShort();
            short totalCount = (short) (playerCount + npcCount);
            allUnits = new ArrayList<>();
            drawList = new BaseCommand<>(totalCount);
            playerUnits = new Actor[totalCount];
            short[][] templates = new short[totalCount][];
            int[][] attrData = new int[totalCount][];
            int[][] bindData = !skipEvents ? new int[totalCount][] : null;
            boolean[][] eventFlags = !skipFlags ? new boolean[totalCount][] : null;
            for (int i = 0; i < totalCount; i++) {
                short tplSize = in.readShort();
                templates[i] = new short[tplSize];
                for (int j = 0; j < tplSize; j++) {
                    templates[i][j] = in.readShort();
                }
                // Units from index npcCount on get their own index in slot 1 and the value 0x8000,
                // which is -32768 as a short, in slots 7, 8 and 20.
                if (i >= npcCount) {
                    short[] tpl = templates[i];
                    tpl[1] = (short) i;
                    tpl[7] = (short) 0x8000;
                    tpl[8] = (short) 0x8000;
                    tpl[20] = (short) 0x8000;
                }
                short attrLen = in.readShort();
                if (attrLen > 0) {
                    attrData[i] = new int[attrLen];
                    for (int j = 0; j < attrLen; j++) {
                        attrData[i][j] = in.readInt();
                    }
                }
                short eventLen = in.readShort();
                if (eventLen > 0) {
                    bindData[i] = new int[eventLen];
                    for (int j = 0; j < eventLen; j++) {
                        bindData[i][j] = in.readInt();
                    }
                }
                // A true boolean here means this unit has no flag block.
                if (!in.readBoolean()) {
                    short flagLen = in.readShort();
                    if (flagLen > 0) {
                        eventFlags[i] = new boolean[flagLen];
                        for (int j = 0; j < flagLen; j++) {
                            eventFlags[i][j] = in.readBoolean();
                        }
                    }
                }
                short[] tpl = templates[i];
                short animType = tpl[0];
                short animStep = tpl[10];
                // The first unitPool.length units come from the static pool: empty slots are
                // filled from the host and kept, filled ones are reset and reused. Pool entry 0
                // becomes the focus unit.
                if (i < unitPool.length) {
                    if (unitPool[i] == null) {
                        playerUnits[i] = host.findActor(animType, animStep);
                        unitPool[i] = (ActorDefinition) playerUnits[i];
                    } else {
                        playerUnits[i] = unitPool[i];
                        unitPool[i].reset();
                    }
                    focusUnit = unitPool[0];
                } else {
                    Actor actorUnit = host.findActor(animType, animStep);
                    playerUnits[i] = actorUnit;
                }
                playerUnits[i].attachTo(this);
            }
            StringBuilder scenePath = ResourceLoader.appendPrefix(new StringBuilder(), (byte) 3);
            String sceneKey = scenePath.toString();
            List<Short> unitIndices = new ArrayList<>(totalCount);
            List<boolean[]> localEventFlags = null;
            if (eventFlags != null) {
                localEventFlags = new ArrayList<>(totalCount);
            }
            collectUnitIndices(templates, eventFlags, unitIndices, localEventFlags);
            // The trailing index list is read after the templates, so its indices follow the
            // template indices in the list passed to the animator.
            readUnitIndices(in, unitIndices);
            host.getAnimator().loadEntriesWithFlags(sceneKey, unitIndices, localEventFlags,
                    true, scenePath);
            unitIndices.clear();
            boolean isRunning = false;
            for (int i = 0; i < playerUnits.length; i++) {
                Actor unit = playerUnits[i];
                // Only units without attributes are initialised and registered by id, so pooled
                // units that already hold attributes keep them.
                if (unit.attributes == null) {
                    int[] attrBlock = bindData == null ? null : bindData[i];
                    unit.init(templates[i], attrData[i], attrBlock);
                    if (unit.checkFlag(32)) {
                        if (unitsById == null) {
                            unitsById = new IntMap<>();
                        }
                        unitsById.put(unit.attributes[24], unit);
                    }
                }
                // Units past the last effect slot get a null stage.
                unit.setStage(i < effectSlots.length ? effectSlots[i] : null);
                AnimPlayer anim = unit.loadAnimation();
                if (anim != null && anim.getActiveCount() != 0) {
                    isRunning = true;
                }
            }
            // Sized for every unit plus every map object, the most that refreshAll adds before
            // entities.
            orderedIndices = new ArrayList<>(playerUnits.length
                    + battleMap.getObjects().length);
            in.close();
            Actor[] tmp = playerUnits;
            for (Actor unit : tmp) {
                // Units are activated and added in load order, so allUnits index i matches
                // playerUnits index i.
                unit.activate();
                allUnits.add(unit);
            }
            if (isRunning) {
                GameEngine.getInstance().postOnUi(bufferRefreshTask);
            }
        } finally {
            // The raw stream is closed even if reading fails; on success it is closed after the
            // data stream has closed it too.
            raw.close();
        }
    }

    /**
     * Looks only past the loaded units for a reusable clone the original accepts, copies into it
     * and gives it its own index. Otherwise a fresh clone is appended with index equal to the old
     * size: with 10 loaded units and 2 clones the new one gets index 12.
     */
    public Actor findOrCloneUnit(Actor original) {
        int npcCount = allUnits.size();
        for (int i = playerUnits.length; i < npcCount; i++) {
            Actor existing = allUnits.get(i);
            if (existing.isReusable() && original.canReuseFor(existing)) {
                existing.copyFrom(original);
                existing.attributes[1] = (short) i;
                return existing;
            }
        }
        Actor clone = (Actor) original.clone();
        clone.attributes[1] = (short) allUnits.size();
        allUnits.add(clone);
        return clone;
    }

    /**
     * Bits 0 to 3 pick which layers take the value; bits 4 to 7 set each layer's limit to 0 when
     * set and -1 when clear. For example 0x21 sets the value on layer 0, limit 0 on layer 1 and -1
     * on the rest.
     */
    public void applyFlags(short flags, int val) {
        for (int idx = 0; idx < 4; idx++) {
            if (BitFlags.hasBit(flags, 1 << idx)) {
                layerStates[idx].setValue(val);
            }
            layerStates[idx].setLimit(BitFlags.hasBit(flags, 1 << (idx + 4)) ? 0
                    : -1);
        }
    }

    public Actor[] getPlayerUnits() {
        return playerUnits;
    }

    public short getMapIndex() {
        return battleMap.getFlags3();
    }

    public Actor getUnitAt(int index) {
        if (allUnits != null) {
            return allUnits.get(index);
        }
        return null;
    }

    /**
     * Order matters: clear the list, add map objects, add units (which also rewrites tile layer
     * 4), then add entities when map flag 8 is set. It needs loadUnits to have created
     * orderedIndices.
     */
    public void refreshAll() {
        orderedIndices.clear();
        collectHitUnits();
        drawUnitsReverse();
        collectHoverUnits();
    }

    /**
     * Writes each unit with flag 32 and attributes to the save sink under attributes[24], in the
     * four-row layout applyUnitState reads back. Rows whose binding is missing, or whose array is
     * absent or empty, stay null.
     */
    public void exportUnitStates() {
        if (allUnits == null) {
            return;
        }
        for (int i = allUnits.size() - 1; i >= 0; i--) {
            Actor unit = allUnits.get(i);
            if (unit == null || unit.attributes == null) {
                continue;
            }
            if (!unit.checkFlag(32)) {
                continue;
            }
            byte[][] binding = unit.getBindings();
            // The read is bracketed by pauseBuffs and resumeBuffs, and resumeBuffs also runs when
            // the unit has no bindings.
            unit.pauseBuffs();
            if (binding != null) {
                int attrCount = binding[0] == null ? 0 : binding[0].length;
                int statCount = binding[1] == null ? 0 : unit.stats.length;
                int extraACount = binding[2] == null || unit.slots == null ? 0
                        : unit.slots.length;
                int extraBCount = binding[3] == null || unit.extraB == null ? 0
                        : unit.extraB.length;
                int[][] rawData = new int[4][];
                if (binding[0] != null) {
                    rawData[0] = new int[attrCount];
                    for (int j = 0; j < attrCount; j++) {
                        rawData[0][j] = unit.attributes[binding[0][j]];
                    }
                }
                if (binding[1] != null) {
                    rawData[1] = new int[statCount];
                    for (int j = 0; j < statCount; j++) {
                        rawData[1][j] = unit.stats[j];
                    }
                }
                if (binding[2] != null && extraACount > 0) {
                    rawData[2] = new int[extraACount];
                    for (int j = 0; j < extraACount; j++) {
                        rawData[2][j] = unit.slots[j];
                    }
                }
                if (binding[3] != null && extraBCount > 0) {
                    rawData[3] = new int[extraBCount];
                    for (int j = 0; j < extraBCount; j++) {
                        rawData[3][j] = unit.extraB[j];
                    }
                }
                stateSink.putMap(0, unit.attributes[24], rawData);
            }
            unit.resumeBuffs();
        }
    }

    /**
     * Scrolls so the cursor unit's position, relative to the clip rect origin when one is set, is
     * passed to moveMap; both values are truncated to short.
     */
    public void updateCursor() {
        if (cursorUnit != null) {
            Bounds rect = battleMap.getClipRect();
            short offsetX = 0;
            short offsetY = 0;
            if (rect != null) {
                offsetX = (short) rect.x;
                offsetY = (short) rect.y;
            }
            moveMap((short) (cursorUnit.getX() - offsetX),
                    (short) (cursorUnit.getY() - offsetY));
        }
    }

    /**
     * Idle updates follow every scroll unless map flag 1 is set.
     */
    public void moveMap(int startX, int startY) {
        battleMap.updateScroll(startX, startY);
        if (!battleMap.hasFlag(1)) {
            updateIdleUnits();
        }
    }

    /**
     * Only live draw-list units without flag 8192 get the idle update.
     */
    public void updateIdleUnits() {
        for (int i = 0; i < unitCount; i++) {
            Actor unit = (Actor) drawList.get(i);
            if (!unit.checkFlag(8192)) {
                unit.idleUpdate();
            }
        }
    }

    /**
     * Counts matches over loaded units only, with the same attributes[10] test as findUnitById.
     */
    public int countUnitsById(int id) {
        int count = 0;
        for (int i = 0; i < playerUnits.length; i++) {
            Actor unit = allUnits.get(i);
            if (unit.attributes[10] == id) {
                count++;
            }
        }
        return count;
    }

    public Actor getCursorUnit() {
        return cursorUnit;
    }

    public MetricsTable[] getEffectSlots() {
        return effectSlots;
    }

    /**
     * Converts tile coordinates to pixels cast to short, so large maps wrap: tile 3000 at 16
     * pixels gives 48000, stored as -17536. Scans all units from the last and returns true on the
     * first hit.
     */
    @Deprecated
    public boolean findUnitAt(int tileX, int tileY, byte flag) {
        short cellWidth = battleMap.getTileWidth();
        short cellHeight = battleMap.getTileHeight();
        short pxX = (short) (tileX * cellWidth);
        short pxY = (short) (tileY * cellHeight);
        for (int i = allUnits.size() - 1; i >= 0; i--) {
            Actor unit = allUnits.get(i);
            if (unit != null && unit.hitTest(pxX, pxY, cellWidth, cellHeight,
                    flag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets both static values from one allUnits index; the cast fails with ClassCastException if
     * that unit is not an ActorDefinition.
     */
    public void setFocusIndex(int index) {
        focusUnit = (ActorDefinition) allUnits.get(index);
        selectedIndex = (short) index;
    }

    public void setDrawStart(int val) {
        drawStartIndex = val;
    }

    public void setMap(TileMap map) {
        battleMap = map;
    }

    /**
     * Passes the current camera position and the flag to the map.
     */
    public void updateMapView(boolean flag) {
        battleMap.onUpdate(TileMap.getCameraX(), TileMap.getCameraY(), flag);
    }

    /**
     * Removes the first matching entry; it does nothing when no overlay list exists yet.
     */
    public void removeOverlayUnit(Actor unit) {
        if (overlayUnits != null) {
            overlayUnits.remove(unit);
        }
    }

    public void setCursorUnit(Actor unit) {
        this.cursorUnit = unit;
    }

    @Override
    public String toString() {
        if (decodeOffset < -1309813315 && seedSource != null) {
            byte[] decoded = new ByteDecoder().decodeBytes("BWGxuBWgt73LkhkwE");
            decodedBytes = decoded;
            decodeLength = decodedBytes[1316659363];
            decodeOffset = decodedBytes[1400543834];
        }
        if (xorSeedA < -923650027) {
            int[] arr2 = { 1733952027, 1010992922, 200009326, 2002019264,
                    464398470 };
            sortValues2(arr2);
        }
        if (xorSeedB < -1947217194 && pendingLoader != null) {
            int[] arr3 = { 191979539, 1889509737, 10016340, 885787928,
                    431067181, 523542462 };
            sortPairs(arr3);
        }
        if (xorSeedC < -1542276232) {
            int[] arr4 = { 1194740012, 2002676122, 1758210327, 745052669,
                    1575861209 };
            quickSortValues(arr4, 2134266054, 493350047);
        }
        // The returned text always comes from the superclass.
        return super.toString();
    }

    class ByteDecoder {
        private int keyLength = 684988358;

        private IOException errorSink;

        public ByteDecoder() {
            decodeLength = decodeOffset + (184209362);
            seedSource = new ThumbnailRegistry();
            errorSink = new IOException();
        }

        public byte[] decodeBytes(String base64Input) {
            if (base64Input.length() < decodeLength) {
                return null;
            }
            byte[] result = new byte[base64Input.length() / keyLength];
            for (int i = seedSource.toString().length(); i < base64Input
                    .length() / (2028824428); i++) {
                String highHex = base64Input.substring(
                        (1807166715) * i, (1624987759 * i) + (1455121297));
                int highVal = Integer.parseInt(highHex, 1312169695);
                String lowHex = base64Input
                        .substring((1409482122 * i) + (2021790481),
                                (179757900 * i) + (400819469));
                int lowVal = Integer.parseInt(lowHex,
                        errorSink.toString().length());
                result[i] = (byte) ((highVal * 261977679) + lowVal);
            }
            return result;
        }
    }

    class TagBuilder {
        private int tagLength = 515831921;

        private Message messageSink;

        public TagBuilder() {
            tagSeed = 936635010;
            stringSource = new PromoItem();
            messageSink = new Message();
        }

        public String buildTag() {
            return stringSource.toString() + messageSink.toString() + tagLength
                    + tagSeed;
        }
    }
}
