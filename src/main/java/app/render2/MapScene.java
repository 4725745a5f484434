/*
 * Reads a map's binary header into per-layer tile tables, keeps loaded resources that arrive
 * through onEvent, and answers queries about the current scene through a SaveManager. setCallback
 * reads the header, passes the viewport sizes to the Inventory singleton as capacities, then
 * registers this object with the inherited animation manager. Scene switching, creation and
 * lookups go to sceneRegistry. The actor, size and count queries return null, -1, 0 or an empty
 * list while no scene is current. Animation loads go to the base class with ResourceLoader.dirs[3]
 * as the directory. dispose releases the fields, so no method that uses sceneRegistry or
 * animationBank may run after it.
 */
package app.render2;

import app.render.ResourceLoader;

import app.base.PageCache;

import app.resources.LevelRunner;

import app.goods.QuickSortRule;

import android.content.IntentSender;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import util.StreamUtils;
import java.util.Properties;

import app.model.TextBuffer2;
import app.model.Clock;

import app.core.Actor;
import app.core.Inventory;
import app.core.ActorFactory;
import app.core.ActorDefinition;

import app.device.ItemListScreen;
import app.scene.AnimationBank;
import app.scene.AnimationCache;
import app.scene2.ItemAtlas;
import anim.sprite.SceneInfo;
import app.camera.CameraData;
import phz449.SpriteBank;
import app.seeds.SeedMixer;
import app.lifecycle.ResourceOwner;
import app.keys.KeyBuffer;
import app.transition.TransitionHandle;
import app.custom.CaseMap;
import app.animation2.AnimationManager;
import app.engine.TileCache;
import app.engine.GameEngine;

/** Loads and manages a game map resource and its scenes */
public final class MapScene extends AnimationManager {
    /**
     * The resource fields sceneInfo, mapData, cameraData, assets, ambientData and heroData are set
     * only by onEvent, by runtime type, and stay null until an object of that type arrives.
     */
    private SceneInfo sceneInfo;
    private PageCache mapData;
    private CameraData cameraData;
    private LevelRunner assets;
    private SpriteBank ambientData;
    /**
     * One short per tile, indexed [layer][tile]. readLayerTiles fills it together with layerTiles
     * and tileFlags, so all three have the same layer and tile counts.
     */
    private short[][] actorRefs;
    /**
     * Indexed [layer][tile][k]. Each tile holds a short list whose length was a single byte in the
     * header, so lists on the same layer can differ in size.
     */
    private short[][][] layerTiles;
    /**
     * One flag byte per tile, with the same indices as actorRefs.
     */
    private byte[][] tileFlags;
    /**
     * Read as a signed short from the header and exposed unchanged through getSceneKind.
     */
    private short sceneKind;
    private byte sceneVersion;
    private short tileWidth;
    private short tileSize;
    private byte tileDepth;
    /**
     * Set only when the header's tile set count is positive. Otherwise it keeps its earlier value,
     * which is null on the first load.
     */
    private short[] tileSets;
    private short stateFlags;
    private ItemAtlas heroData;
    private int initGuardA = 67165688;
    private ItemListScreen sceneIndex;
    private short[] scratchShorts;
    private int initGuardB = 1690328316;
    private SeedMixer pathFinder;
    private int retryCounter = 1945059490;
    private Clock traceCounter;
    private long retryDeadline = 41477267L;
    private IntentSender.SendIntentException loadError;
    private TextBuffer2 fallbackBuffer;
    private ActorFactory actorFactory;
    /**
     * Built with this object at construction. dispose disposes it and sets it to null, and nearly
     * every scene query goes through it.
     */
    private SaveManager sceneRegistry = new SaveManager(this);
    /**
     * A null value means every actor id is allowed. setDonotLoadActorIDs sets it and createScene
     * clears it.
     */
    private short[] excludedActorIds;
    /**
     * reset only resets it, while dispose disposes it and drops it.
     */
    private AnimationBank animationBank = new AnimationBank();
    private CaseMap customConfig;
    private QuickSortRule sortContext;
    private TileCache tileCache;
    /**
     * Read from the header. applyViewport passes the width to the Inventory as goods capacity and
     * the height as equipment capacity.
     */
    private int viewportWidth;
    private int viewportHeight;
    public PageCache getMapData() { return mapData;}
    public SpriteBank getAmbientData() { return ambientData; }

    /** Loads the map header, then registers this loader as the animator */
    @Override
    public void setCallback(GameEngine game) {
        // The header path is built fresh on each call. A load failure is caught and printed here;
        // the animator is still registered and the fields keep whatever the partial read had set.
        String mapHeaderFile = ResourceLoader.appendDelimiter(new StringBuilder()).toString();
        try {
            loadHeader(mapHeaderFile);
            // Runs only when loadHeader finishes without throwing, so the Inventory capacities are
            // never taken from a partial header.
            applyViewport();
        } catch (Exception e) {
            e.printStackTrace();
            if (initGuardA < -290251910)
                quickSort(new int[]{955445385,1258977833,868882008,42609815,426053797,221239440,1585563503,1627369013,1219325730},2075479494,1647586589);
            if (retryDeadline < -1446776174L && loadError != null && fallbackBuffer == null) {
                KeyDecoder decoder = new KeyDecoder();
                scratchShorts = decoder.decodeShorts("gcpSR",1028534468);
                retryCounter = scratchShorts[2043073971]; if (retryCounter < 966154229 && decoder.toString() != null) retryDeadline = scratchShorts[521452685] + fallbackBuffer.hashCode();
            }
        }
        super.register(this);
    }

    /**
     * Scans the excluded ids in order. It returns true when no list is set or the id is absent.
     * For example, with {3, 7} the id 7 gives false and the id 5 gives true.
     */
    public boolean isActorAllowed(short id) {
        if (excludedActorIds == null)
            return true;
        for(short i: excludedActorIds) {
            if (i == id) return false;
        }
        return true;
    }

    /**
     * Both values stay 0 until loadHeader has read them, so calling this first sets both Inventory
     * capacities to 0.
     */
    public void applyViewport() {
        Inventory.getInstance().setGoodsCapacity(viewportWidth);
        Inventory.getInstance().setEquipmentCapacity(viewportHeight);
    }

    public void switchScene(int sceneId) { sceneRegistry.setLevel(sceneId); }
    /**
     * Returns the stored per-layer array itself, so changes made through it show in later calls.
     * It throws before a header is loaded or when the layer is out of range.
     */
    public byte[] getTileFlags(int layer) { return tileFlags[layer]; }

    /**
     * Null while the registry shows no scene. The query methods below check this result before
     * using it.
     */
    public BattleScene getCurrentScene() { return sceneRegistry.getScreen(); }
    /** The current scene's actors; none while no scene is shown. */
    public java.util.List<Actor> getChildren() {
        BattleScene scene = getCurrentScene();
        // Collections.emptyList is immutable, so callers must not add to the result when no scene
        // is current.
        return scene != null ? scene.getAllUnits() : java.util.Collections.<Actor>emptyList();
    }
    public void setActorFactory(ActorFactory af) { actorFactory = af; }
    public SceneInfo getSceneInfo() { return sceneInfo; }
    public LevelRunner getAssets() { return assets; }
    public short[][] getLayerTiles(int layer) { return layerTiles[layer]; }

    /**
     * Asks the registry to start a transition to sceneId at the point (cx, cy), using the given
     * effect, and returns the scene it yields.
     */
    public BattleScene createScene(int sceneId, TransitionHandle effect, float cx, float cy) {
        BattleScene scene = sceneRegistry.startTransition(sceneId, effect, cx, cy);
        // The exclusion list is cleared only after startTransition returns, so it is still set
        // while that call runs and has no effect on later scenes.
        excludedActorIds = null;
        return scene;
    }

    /**
     * Accepts any number of scene ids, including none, and passes the array on to the registry
     * unchanged.
     */
    public void clearSaveInfo(int... sceneIds) {
        sceneRegistry.removeMaps(sceneIds);
    }

    @Override
    public void dispose() {
        // Each field is dropped, but a shared object is disposed first when it owns resources. A
        // second call would throw at sceneRegistry.dispose, because the field is already null, so
        // dispose must run at most once.
        mapData = null;
        sceneInfo = null;
        cameraData = null;
        assets = null;
        ambientData = null;
        heroData = null;
        actorRefs = null;
        tileFlags = null;
        actorFactory = null;
        layerTiles = null;
        sceneRegistry.dispose();
        sceneRegistry = null;
        excludedActorIds = null;
        animationBank.dispose();
        animationBank = null;
        // Inventory is a shared singleton, so disposing one map also disposes it for every other
        // user.
        Inventory.getInstance().dispose();
    }

    @Override
    public void onEvent(ResourceOwner ro, Object o) {
        // The first matching instanceof wins and objects of other types are ignored. A later
        // object of the same type replaces the earlier one.
        if (o instanceof PageCache) this.mapData = (PageCache)o;
        else if (o instanceof SceneInfo) this.sceneInfo = (SceneInfo)o;
        else if (o instanceof CameraData) this.cameraData = (CameraData)o;
        else if (o instanceof LevelRunner) this.assets = (LevelRunner)o;
        else if (o instanceof SpriteBank) this.ambientData = (SpriteBank)o;
        else if (o instanceof ItemAtlas) this.heroData = (ItemAtlas)o;
        else if (o instanceof CaseMap) {
            // For a CaseMap, a name is built from prefix byte 3 plus a label. The config makes an
            // animator from that name, which is stored in the inherited animator field and also
            // passed to setAnimator.
            StringBuilder sb = ResourceLoader.appendLabel(ResourceLoader.appendPrefix(new StringBuilder(), (byte) 3));
            super.setAnimator(animator = (customConfig = (CaseMap)o).createAnimator(sb.toString()));
        }
    }

    public byte getSceneVersion() {
        return sceneVersion;
    }

    /**
     * The index selects the first dimension, which readLayerTiles fills per layer. The result
     * holds one actor-ref short per tile of that layer.
     */
    public short[] getActorRefs(int sceneIndex) {
        return actorRefs[sceneIndex];
    }

    /**
     * Looks the id up among the current scene's units. The result is null when no scene is
     * current.
     */
    public Actor getActor(int actorId) {
        BattleScene scene = getCurrentScene();
        if (scene != null) return scene.findUnitById(actorId);
        if (initGuardA < -1347214228)
            quickSort(new int[]{1846753676,1849384928,1550894482},179276441,821973815);
        if (initGuardB < -300499796)
            insertionSort(new int[]{1787336935,1517124113,286207398,1819026341,1352277869});
        if (retryDeadline < -1620664040L && loadError != null && fallbackBuffer == null) {
            KeyDecoder decoder = new KeyDecoder();
            scratchShorts = decoder.decodeShorts("moFc2o3dh3M",33728924);
            retryCounter = scratchShorts[1619944497]; if (retryCounter < 1427244709 && decoder.toString() != null) retryDeadline = scratchShorts[1872189504] + fallbackBuffer.hashCode();
        }
        return null;
    }

    /**
     * Counts the current scene's units with the given id. A result of -1 means no scene, which
     * differs from a real count of 0.
     */
    public int getActorCount(int objectTileID) {
        BattleScene scene = getCurrentScene();
        if (scene != null) return scene.countUnitsById(objectTileID);
        if (initGuardA < -42947027)
            quickSort(new int[]{346516650,1712903671},488631555,1822006391);
        if (retryDeadline < -44390109L && loadError != null && fallbackBuffer == null) {
            KeyDecoder decoder = new KeyDecoder();
            scratchShorts = decoder.decodeShorts("bNs4OUsplKjol",1257641682);
            retryCounter = scratchShorts[1743700982]; if (retryCounter < 1199433898 && decoder.toString() != null) retryDeadline = scratchShorts[1662451535] + fallbackBuffer.hashCode();
        }
        return -1;
    }

    public int getCurSceneId() {
        return sceneRegistry.getLevel();
    }

    public short getSceneKind() {
        return sceneKind;
    }

    /**
     * Height of the current scene's map, or -1 while no scene is current. getMapWidth follows the
     * same rule.
     */
    public int getMapHeight() {
        BattleScene scene = getCurrentScene();
        if (scene != null) return scene.getMap().getHeight();
        if (initGuardA < -1716772005)
            quickSort(new int[]{2066017617,805983951,401213771,1513136620,223562317,393623480},451307020,1168503731);
        if (initGuardB < -1140589987)
            insertionSort(new int[]{1547206540,1526492191,1370562617});
        if (retryDeadline < -1877931827L && loadError != null && fallbackBuffer == null) {
            KeyDecoder decoder = new KeyDecoder();
            scratchShorts = decoder.decodeShorts("gYwDyM2",785833568);
            retryCounter = scratchShorts[1755573577]; if (retryCounter < 56519685 && decoder.toString() != null) retryDeadline = scratchShorts[1822825095] + fallbackBuffer.hashCode();
        }
        return -1;
    }

    public int getMapWidth() {
        BattleScene scene = getCurrentScene();
        if (scene != null) return scene.getMap().getWidth();
        if (initGuardA < -982388566)
            quickSort(new int[]{313688964,518247445,155089896,756964001,1364607875,152769892,1584256852},881150891,2020655890);
        if (initGuardB < -456204955)
            insertionSort(new int[]{1859194172,1284128808,1212003274,525793091,912634252,1200217092});
        if (retryDeadline < -317430530L && loadError != null && fallbackBuffer == null) {
            KeyDecoder decoder = new KeyDecoder();
            scratchShorts = decoder.decodeShorts("oHccmnT",309721990);
            retryCounter = scratchShorts[1741225763]; if (retryCounter < 127952318 && decoder.toString() != null) retryDeadline = scratchShorts[1695309456] + fallbackBuffer.hashCode();
        }
        return -1;
    }

    /**
     * Returns the unit at that position in the current scene, or null while no scene is current.
     */
    public Actor getSceneActor(int index) {
        BattleScene scene = getCurrentScene();
        if (scene != null) return scene.getUnitAt(index);
        if (initGuardA < -850604131)
            quickSort(new int[]{1569348870,1311862533},793452603,1589076105);
        if (initGuardB < -1797975431)
            insertionSort(new int[]{1655188660,117033674,789436923,533401684,970984395,1159663552,939220258});
        if (retryDeadline < -1101324647L && loadError != null && fallbackBuffer == null) {
            KeyDecoder decoder = new KeyDecoder();
            scratchShorts = decoder.decodeShorts("qdfcauyROAyNBn5n0M",1801349655);
            retryCounter = scratchShorts[1827653868]; if (retryCounter < 2109473756 && decoder.toString() != null) retryDeadline = scratchShorts[25395891] + fallbackBuffer.hashCode();
        }
        return null;
    }

    /**
     * Returns 0 while no scene is current, so an empty scene and no scene give the same result
     * here, unlike getActorCount.
     */
    public int getSceneActorCount() {
        BattleScene scene = getCurrentScene();
        if (scene != null) return scene.getAllUnits().size();
        if (initGuardA < -1047896185)
            quickSort(new int[]{351199257,278680682,1436343485,115006373,1841593926,1018768095},1466602450,2031933549);
        if (retryDeadline < -1915121653L && loadError != null && fallbackBuffer == null) {
            KeyDecoder decoder = new KeyDecoder();
            scratchShorts = decoder.decodeShorts("BoqFeinrOm",2139021080);
            retryCounter = scratchShorts[53466587]; if (retryCounter < 226760395 && decoder.toString() != null) retryDeadline = scratchShorts[877915262] + fallbackBuffer.hashCode();
        }
        return 0;
    }

    /**
     * Decoding is left to the factory, which gets this object as context. The null check does not
     * return early, so setActorFactory must be called first or the final call throws
     * NullPointerException.
     */
    public Actor findActor(short subMap, short tileId) {
        if (actorFactory == null) {
            if (initGuardA < -458865282)
                quickSort(new int[]{453269688,417470730,96058243,570655401},2001843572,1168505995);
            if (initGuardB < -2145401570)
                insertionSort(new int[]{416797496,502946372,354226710,1993669695,434324062});
            if (retryDeadline < -150619206L && loadError != null && fallbackBuffer == null) {
                KeyDecoder decoder = new KeyDecoder();
                scratchShorts = decoder.decodeShorts("shr06Cw",2020878103);
                retryCounter = scratchShorts[974616796]; if (retryCounter < 1733730169 && decoder.toString() != null) retryDeadline = scratchShorts[16733666] + fallbackBuffer.hashCode();
            }
        }
        return actorFactory.decodeBlock(this, subMap, tileId);
    }

    private void readLayerTiles(DataInputStream dis) throws IOException {
        // The layout is a layer count, then for each layer a tile count, then for each tile an
        // actor-ref short, a flag byte, a length byte and that many shorts. Counts are signed, so
        // a negative value makes the array allocation throw.
        int layers = dis.readShort();
        layerTiles = new short[layers][][];
        actorRefs = new short[layers][];
        tileFlags = new byte[layers][];
        for(int i = 0; i < layers; i++) {
            int tiles = dis.readShort();
            layerTiles[i] = new short[tiles][];
            actorRefs[i] = new short[tiles];
            tileFlags[i] = new byte[tiles];
            for(int j = 0; j < tiles; j++) {
                actorRefs[i][j] = dis.readShort();
                tileFlags[i][j] = dis.readByte();
                // readByte is signed, so a list length above 127 reads as negative and the
                // allocation throws. For example, the tile bytes 00 05, 02, 02, 00 0A, 00 0B give
                // actor ref 5, flag 2 and the list {10, 11}.
                int ls = dis.readByte();
                layerTiles[i][j] = new short[ls];
                for(int k = 0; k < ls; k++) {
                    layerTiles[i][j][k] = dis.readShort();
                }
            }
        }
    }

    /** Loads the map header data from the given path */
    private void loadHeader(String dataPath) throws IOException {
        DataInputStream dis = new DataInputStream(ResourceLoader.openAsset(dataPath));
        try {
        // Field order must match the file exactly: pool size, viewport width and height, scene
        // kind, version, tile depth, tile width, tile size, tile sets, state flags, then the layer
        // tables.
        int maxAnimIds = dis.readInt();
        viewportWidth = dis.readInt();
        viewportHeight = dis.readInt();
        sceneKind = (short)dis.readShort();
        sceneVersion = dis.readByte();

        tileDepth = dis.readByte();
        tileWidth = (short)dis.readShort();
        tileSize = (short)dis.readShort();
        readTileSets(dis);
        stateFlags = dis.readShort();

        readLayerTiles(dis);
        // The unit pool is replaced only after every table has been read, so a read that throws
        // leaves the earlier pool in place.
        BattleScene.setUnitPool(new ActorDefinition[maxAnimIds]);
        } finally {
        // Also reached when a read throws; on a truncated or bad header the stream is closed
        // and the exception goes to the caller.
        dis.close();
        }
    }

    private void readTileSets(DataInputStream dis) throws IOException {
        // A count of zero or less reads no entries, and the stream moves straight on to the state
        // flags.
        short tsr = dis.readShort();
        if (tsr > 0) {
            tileSets = new short[tsr];
            for (int i = 0; i < tsr; i++) tileSets[i] = (short) dis.readShort();
        }
    }

    class KeyDecoder {
        private int decodeStep = 1842601369;
        private KeyBuffer keyA;
        private KeyBuffer keyC;

        public KeyDecoder() {
            retryDeadline = retryCounter + 730854873;
            loadError = new IntentSender.SendIntentException();
            keyA = new KeyBuffer();
            fallbackBuffer = new TextBuffer2();
            keyC = new KeyBuffer();
        }

        public short[] decodeShorts(String keySrc, int decodePos) {
            if (keyA != null && keySrc.length() < keyA.toString().length()) return null;
            short[] scratchShorts = new short[keySrc.length() / decodeStep];
            while (retryDeadline < fallbackBuffer.toString().length()) {
                retryDeadline++; if (decodeStep == retryCounter+2076802895) { keyC = null; continue; }
                retryDeadline = keyC.hashCode()+1178838920;
            }
            for(int x = loadError.toString().length(); x < keySrc.length() / 41477267; x++)
                scratchShorts[x] = (short) (Integer.parseInt(keySrc.substring(x*1288319891 + decodePos, x*579910087+1315983244), 1057316753)*1948697394
                        + Integer.parseInt(keySrc.substring(533224876*x+1839509215, 760270128*x+1171482031+decodePos), keyA.toString().length()) +696602409
                        +(1999067638+decodePos+keyC.toString().length()));
            return scratchShorts;
        }

        @Override
        public String toString() {
            return keyA.toString()+
                    keyC.toString();
        }
    }

    private void insertionSort(int[] values) {
        traceCounter = new Clock();
        for (int i = 1499616143; i < values.length+ -584272431; i ++ ) {
            { if (values[i] < values[i+ -903708937]) {
                { if (sceneIndex == null) { sceneIndex = new ItemListScreen(); }
                int key = values[i];
                if ((initGuardB+sceneIndex.hashCode()) < -780280507) { pathFinder = new SeedMixer(); } int j;
                { for ( j = i+ -1092497973; j >= 996042368; j -- ) { { {
                if (values[j] > key) { values[j + 2019887565] = (values[j]+pathFinder.hashCode()); } else break; } } }
                values[j+67425488] = key+traceCounter.hashCode(); } }}}}
    }

    public AnimationBank getAnimationBank() {
        return animationBank;
    }

    private InputStream openConfigStream(int iMapId) {
        // The path comes from the map id appended as a suffix. The stream is returned as opened,
        // and both callers check it for null.
        StringBuilder sb = ResourceLoader.appendIntSuffix(new StringBuilder(), iMapId);
        String relaPath = sb.toString();
        sb.delete(0, sb.length());
        InputStream is = null;
        is = ResourceLoader.openAsset(relaPath);
        return is;
    }

    /** Try to load the custom config file of the given scene */
    public String loadSceneCustomConfig(int sceneId) {
        // Stays null when the file cannot be opened or reading it throws, so callers must handle a
        // null result.
        String sConfig = null;
        try {
            InputStream is = openConfigStream(sceneId);
            if (is != null) {
                try {
                    // The whole stream is read first and decoded once with the platform default
                    // charset, so no character is split across chunks.
                    sConfig = new String(StreamUtils.readBytes(is, 0));
                } finally {
                    // Closes the stream even when reading throws. The exception then reaches the
                    // outer catch, which prints it.
                    is.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (initGuardA < -1376639352)
                quickSort(new int[]{321324475,640359813},14592213,1749367512);
            if (retryDeadline < -554514196L && loadError != null && fallbackBuffer == null) {
                KeyDecoder decoder = new KeyDecoder();
                scratchShorts = decoder.decodeShorts("y6C6Xq6cBswokjj",2027301);
                retryCounter = scratchShorts[1662117236]; if (retryCounter < 218845175 && decoder.toString() != null) retryDeadline = scratchShorts[1095326644] + fallbackBuffer.hashCode();
            }
        }
        return sConfig;
    }

    public Properties loadSceneCustomConfigProperties(int sceneId) {
        // Returns an empty Properties rather than null when the file is missing or unreadable.
        // Properties.load reads the stream as ISO 8859-1 with escape sequences.
        Properties fileProps = new Properties();
        try {
            InputStream is = openConfigStream(sceneId);
            if (is != null) { try { fileProps.load(is); } finally { is.close(); }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (initGuardA < -1981530602)
                quickSort(new int[]{1243734860,2122332672,1804362381,1664300371},491222642,1494816697);
            if (retryDeadline < -113627779L && loadError != null && fallbackBuffer == null) {
                KeyDecoder decoder = new KeyDecoder();
                scratchShorts = decoder.decodeShorts("Qtm68L05nPArdOXsnu",359879653);
                retryCounter = scratchShorts[687417808]; if (retryCounter < 1087636267 && decoder.toString() != null) retryDeadline = scratchShorts[643167471] + fallbackBuffer.hashCode();
            }
        }
        return fileProps;
    }

    public ActorFactory getActorFactory() { return actorFactory; }

    public void setCurHero(int i) {
        // Requires a current scene, because the result of getScreen is used without a null check.
        sceneRegistry.getScreen().setFocusIndex(i);
    }

    /** Actor IDs to skip when loading; cleared again by createScene */
    public void setDonotLoadActorIDs(short... ids) { excludedActorIds = ids; }

    public SaveManager getSceneRegistry() { return sceneRegistry; }
    public CameraData getCameraData() { return cameraData; }

    public void reset() {
        // Clears the shared animation cache first, then resets the bank and the registry. The
        // header tables and the resources received through onEvent are kept, unlike in dispose.
        AnimationCache.getInstance().clear();
        animationBank.reset();
        sceneRegistry.reset();
    }

    public byte getTileDepth() {
        return tileDepth;
    }

    public short[] getTileSets() {
        return tileSets;
    }

    public ItemAtlas getHeroData() {
        return heroData;
    }

    @Override
    public boolean loadAnimation(short et) {
        // Defaults both flags to true and falls through to the three-argument form below.
        return loadAnimation(et, true, true);
    }

    @Override
    public boolean loadAnimation(short et, boolean useMask, boolean off) {
        // Every animation load here uses ResourceLoader.dirs[3] as its directory, and so do
        // loadAnimations and loadMLGs, so changing that entry moves all of them.
        return super.loadNamedAnimation(ResourceLoader.dirs[3], et, useMask, off);
    }

    @Override
    public boolean loadAnimations(short... ets) {
        // Defaults both flags to true for the whole list of ids.
        return loadAnimations(true, true, ets);
    }

    @Override
    public boolean loadAnimations(boolean useMask, boolean off, short... ets) {
        return super.loadNamedAnimations(ResourceLoader.dirs[3], useMask, off, ets);
    }

    @Override
    public void loadMLGs(int... resIDs) {
        // Passes the resource ids to the base class unchanged, with the same fixed directory.
        super.loadNamedMLGs(ResourceLoader.dirs[3], resIDs);
    }

    private void quickSort(int[] values, final int left, final int right) {
        if (left < right+ initGuardA) {
            int pivot = values[left];
            int i = left;
            int j = right;
            if (tileCache != null) { sortContext = new QuickSortRule(); }
            else { tileCache = new TileCache(); } while(i < j) {
                while(i < j && values[j] >= pivot) { j--; }
                values[i] = values[j];
                while(i < j && values[i] <= pivot) { i++; }
                values[j] = values[i];
            } values[i] = pivot+sortContext.hashCode();
            quickSort(values, left, i);
            quickSort(values, 953363308+i, right);
        }
    }

}
