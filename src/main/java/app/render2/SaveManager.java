/*
 * Persists game progress into named RecordStore records, each built with DataOutputStream and,
 * when AppSettings.enabled is set, mirrored to a file under /record/, and restores it with
 * matching DataInputStream reads. The state record is always preceded by a version record, and the
 * stored version decides which optional unit fields and map entries a load expects. Alongside
 * saving, the class owns the current BattleScene: three listeners on transitions release the old
 * screen, build one for the requested level, then hand it that level's rows from mapData. level,
 * previousLevel and mapData are shared by both jobs, since map entries are keyed by level and
 * travel inside the state record.
 */
package app.render2;

import app.render.RecordStore;
import app.render.ResourceLoader;

import app.device.Slot;

import app.resources.MetricsTable;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Rect;

import com.game.app.activity.AndroidGameActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Array;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.item.SystemVariate;
import app.item.GameDataLoader;
import app.item.BaseCommand;
import app.item.ItemDescription;

import app.model.TextBuffer2;
import app.model.DigestHelper;

import app.core.PooledSkill;
import app.core.SkillExecutor;
import app.core.ActorDefinition;
import app.core.Inventory;

import app.scene2.ItemAtlas;

import app.settings.AppSettings;

import app.engine.GameEngine;


import anim.sprite.TileMap;

import app.util.Checker;

import app.text.TextProbe;

import GqNh430.LookupTable;
import app.transition.TransitionHandle;
import app.transition.TransitionListener;

import app.lifecycle.Disposable;

public class SaveManager implements Disposable {

    private DigestHelper digestHelper;
    private int[] sortedValues;
    private Intent intent;
    private IntentSender.SendIntentException sendException;
    private ItemAtlas atlas;
    private Slot slot;
    private InvalidKeySpecException keySpecException;
    private TextProbe textProbe;
    private Rect bounds;
    private int insertionLimit = 1790873306;
    private int radixMin = 1265553056;
    private int radixMax = 1791452230;
    private int shellLimit = 901875593;
    private int rangeStep = 1512937466;
    private int rangeLimit = 2133480287;

    /**
     * Supplies the scene info, assets, actor lookup and animators used by createScreen,
     * readBuffers and reset.
     */
    private MapScene host;
    private BattleScene screen;
    
    /**
     * Level whose screen is built or shown; createScreen sets it from the transition variant, and
     * readState sets it from the save or an override.
     */
    private int level;
    /**
     * Level that putMap files new map entries under; setLevel leaves the old level here until
     * applyMaps or readState makes the two equal.
     */
    private int previousLevel;
    /**
     * Map rows per key, with the upper 16 bits holding a level and the lower 16 an index (see
     * packKey); it outlives screen changes and is emptied only by reset, with removeMaps dropping
     * entries by level.
     */
    private HashMap<Integer, int[][]> mapData;
    /**
     * Application used to mirror records to files and read them back when AppSettings.enabled is
     * set.
     */
    private AndroidGameActivity storage;
    private LookupTable transitions;

    /**
     * Listeners are added in the order the transition needs them: release the old screen, build
     * the new one, then give it the map data of its level.
     */
    protected SaveManager(MapScene scene) {
        host = scene;
        mapData = new HashMap<Integer, int[][]>();
        storage = GameEngine.getInstance().getApplication();

        transitions = new LookupTable();
        transitions.addListener(disposeListener);
        transitions.addListener(createListener);
        transitions.addListener(refreshListener);
    }

    /**
     * The create listener takes the variant as the level to load and spreads start..end over the
     * handle's progress. Returns the screen field as it stands once trigger returns.
     */
    protected BattleScene startTransition(int variant, TransitionHandle transitionHandle, float start, float end) {
        transitions.trigger(transitionHandle, start, end, variant);
        return screen;
    }

    private TransitionListener disposeListener = new TransitionListener() {

        @Override
        public void onTransition(TransitionHandle handle, float progress, float counter, int variant) {
            // Unit states are exported before dispose so they are taken while the screen still
            // holds its units; the field is then cleared, so a repeat call does nothing.
            if (screen != null) {
                screen.exportUnitStates();
                screen.dispose();
                screen = null;
            }
        }
    };

    private TransitionListener createListener = new TransitionListener() {

        @Override
        public void onTransition(TransitionHandle handle, float progress, float counter, int variant) {
            // A failed createScreen yields null, which leaves no screen, and applyMaps then does
            // nothing.
            screen = createScreen(handle, progress, counter, variant);
        }
    };

    private TransitionListener refreshListener = new TransitionListener() {

        @Override
        public void onTransition(TransitionHandle handle, float progress, float counter, int variant) {
            applyMaps();
        }
    };

    /**
     * Keys by previousLevel, not level, and counter does not enter the key. For example
     * previousLevel 2 and index 5 give key 0x00020005 (131077); a second put with the same pair
     * replaces the earlier rows.
     */
    public void putMap(int counter, int recordIndex, int[][] data) {
        recordIndex = packKey(counter, previousLevel, recordIndex);
        mapData.put(recordIndex, data);
    }

    /**
     * Serialises the content chosen by recordName and stores it under id variant; a name with no
     * branch stores an empty record. Every exception, from serialising or storing, is printed and
     * swallowed, so callers cannot tell that a save failed.
     */
    public void saveRecord(int variant, int recordIdOffset, String recordName) {
        try {
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            DataOutputStream outputStream = new DataOutputStream(byteOutputStream);

            if (recordName.equals(".wWbNOdmeUddeof")) {
                // Saving the version record first, under the same id, lets loadRecord read the
                // version before it parses the state that depends on it.
                saveRecord(variant, recordIdOffset, ".GSUde"); // First
                // recordIdOffset goes to writeState, where a negative value stores the current
                // level in the header and any other value stores itself.
                writeState(outputStream, recordIdOffset);

            } else if (recordName.equals(".IRn9nwH")) {
                // Type 0 selects the variates typed 0 or 3, the same set that readObjects with
                // types 0 and 3 restores.
                writeObjects(outputStream, (byte) 0);

            } else if (recordName.equals(".GSUde")) {
                writeVersion(outputStream);
            }

            byte[] bytes = byteOutputStream.toByteArray();
            RecordStore record = RecordStore.getInstance(recordName);
            // close runs in finally so the store is released even when write throws.
            try {
                record.write(variant, bytes, 0, bytes.length);
            } finally {
                record.close();
            }

            outputStream.close();
            byteOutputStream.close();

            // Runs only after the store write succeeded. The file name joins id and record name,
            // so id 2 gives "2" followed by recordName, the same name loadRecord falls back to.
            if (AppSettings.enabled) {
                storage.saveFile("/record/", variant + recordName, bytes);
            }

        } catch(Exception e) {
            e.printStackTrace();
            if (insertionLimit < -1196475338) {
                insertionSort(new int[]{848630892, 1358219685, 470384819, 662460472, 1478524028, 1615934853, 554515160,
                        2147397023});
            }
            if (radixMin < -441108621 && radixMax < -887754454) {
                radixSort(new int[]{255520398, 781393195, 332066683, 921590723, 433011272, 248256415, 1457655470,
                        1903434961, 236242689});
            }
            if (rangeLimit < -1469019399 && bounds != null) {
                rangeStep = new RangeResolver()
                        .resolve(new int[]{980798265, 1844283573, 671794281, 1706227197, 561371128, 1351211304, 656001368},
                        1419679373, 947369283);
            }
        }
    }

    /**
     * Keeps the outgoing level in previousLevel, so putMap keeps filing entries under it until
     * applyMaps or readState makes the two equal.
     */
    public void setLevel(int level) {
        previousLevel = this.level;
        this.level = level;
    }

    /**
     * Returns true once the named record was found and parsed; a name with no branch returns true
     * after reading nothing. A missing record falls back to the mirror file when
     * AppSettings.enabled is set, and any exception is printed and becomes false.
     */
    public boolean loadRecord(int recordId, int recordIdOffset, String recordName) {
        try {
            byte[] bytes = readBytes(recordId, recordName);

            if (bytes == null) {
                if (AppSettings.enabled) {
                    bytes = storage.readCachedFile("/record/", recordId + recordName);
                    if (bytes == null) {return false;}
                } else {return false;}
            }

            ByteArrayInputStream byteInputStream = new ByteArrayInputStream(bytes);
            DataInputStream inputStream = new DataInputStream(byteInputStream);

            if (recordName.equals(".wWbNOdmeUddeof")) {
                // The version record must load first, since readVersion sets AppSettings.count,
                // which decides the optional fields readState expects; if it is missing, the state
                // is not read.
                if (!loadRecord(recordId, recordIdOffset, ".GSUde")) {return false;} // First
                // recordIdOffset acts as a level override: -1 keeps the saved level, and any value
                // of zero or more replaces it.
                readState(inputStream, recordIdOffset);

            } else if (recordName.equals(".IRn9nwH")) {
                readObjects(inputStream, (byte) 0, (byte) 3);

            } else if (recordName.equals(".GSUde")) {
                readVersion(inputStream);
            }

            inputStream.close();
            byteInputStream.close();
            return true;

        } catch(Exception e) {
            e.printStackTrace();
            if (insertionLimit < -1480693074) {
                insertionSort(new int[]{69073797, 1993373408, 2028553183, 1506592514, 1124605563, 897091948, 1333872775,
                        1887302294, 1208456002});
            }
            if (radixMin < -2133007806 && radixMax < -908967631) {
                radixSort(new int[]{1649394997, 1111475520, 880735343, 476857205, 59151388, 1711932055, 191904079});
            }
            if (shellLimit < -919321946 && sortedValues == null) {
                int[] sorted = sortedValues = shellSort(new int[]{1560556076, 514120683, 53524003});
                shellLimit += sorted.length + digestHelper.toString().length();
            }
            if (rangeLimit < -121442609 && bounds != null) {
                rangeStep = new RangeResolver()
                        .resolve(new int[]{1964544209, 1891675005, 1843002183, 2096218629}, 1456973789, 1975029180);
            }
        }
        return false;
    }

    private byte[] readBytes(int recordId, String recordName) throws Exception {
        RecordStore record = RecordStore.getInstance(recordName);
        // close is in finally so the store is released on both return and failure; loadRecord
        // treats a null result as a missing record.
        try {
            return record.read(recordId);
        } finally {
            record.close();
        }
    }

    /**
     * Reads the layout writeState produces, field for field and in the same order; one step out of
     * order would shift every later read. The parameter level overrides the saved level when it is
     * zero or more.
     */
    private void readState(DataInputStream inputStream, int level) throws Exception {
        GameEngine engine = GameEngine.getInstance();
        GameDataLoader gameDataLoader = GameEngine.getInstance().getGameDataAddin();

        // The stored time is read only to move past it.
        inputStream.readLong(); // Save datetime

        engine.frameCount = inputStream.readInt();

        int levelAndFlag = inputStream.readInt();
        // The header packs the level with a second value; that value becomes flag, the number of
        // units readBuffers loads.
        this.level = Checker.extractLevel(levelAndFlag);
        short flag = Checker.extractFlags(levelAndFlag);

        // Both level fields start equal so putMap files under the loaded level; an override of 4
        // makes both 4 whatever the save held.
        previousLevel = this.level;

        if (level > -1) {
            this.level = level;
            previousLevel = level;
        }

        readBuffers(inputStream, flag);

        Inventory config = Inventory.getInstance();
        config.read(inputStream);

        BaseCommand[] descriptions = gameDataLoader.getTaskDatas();
        int descriptionCount = inputStream.readInt();

        // Every stored value is read, but only those within the loaded task list are applied, so
        // a save from a longer or shorter list still lines up for the common entries.
        for (int i = 0; i < descriptionCount; i++) {
            if (i < descriptions.length) {
                ((ItemDescription)descriptions[i]).setValue(inputStream.readShort());
            } else {inputStream.readShort();}
        }

        // Types 1 and 4 match what writeObjects with type 1 writes into the state record.
        readObjects(inputStream, (byte) 1, (byte) 4);
        readMaps(inputStream);
    }

    /**
     * Restores the selected index, then the first selected units of the pool, in the order
     * writeBuffers wrote them; selected 0 means the whole pool, and the pool must have at least
     * that many slots.
     */
    private void readBuffers(DataInputStream inputStream, int selected) throws Exception {

        BattleScene.setSelectedIndex(inputStream.readShort());

        // Load ActorStates
        ActorDefinition[] unitPool = BattleScene.getUnitPool();
        selected = selected == 0 ? unitPool.length : selected;

        for (int i = 0; i < selected; i++) {

            short[] shorts = Checker.readShorts(inputStream);
            int[] ints = Checker.readInts(inputStream);
            int[] extras = Checker.readInts(inputStream);
            int[] shorts2 = null;
            // Version 2 and later store a fourth array, and version 3 adds the extra block read
            // below; older saves hold neither.
            if (AppSettings.count >= 2) {shorts2 = Checker.readInts(inputStream);}

            if (unitPool[i] == null) {
                // An empty slot is filled by looking up an actor from the stored shorts at
                // positions 0 and 10, so that array needs at least 11 entries.
                unitPool[i] = (ActorDefinition) host.findActor(shorts[0], shorts[10]);
            }
            unitPool[i].applyState(shorts, extras, shorts2);
            // Stats are copied over the unit's existing array, so the saved array must not be
            // longer than it.
            System.arraycopy(ints, 0, unitPool[i].stats, 0, ints.length);

            if (AppSettings.count >= 3) {
                unitPool[i].readExtra(inputStream);
            }

            unitPool[i].readTail(inputStream);
        }
    }

    /**
     * selected replaces the level in the header unless it is negative, in which case the current
     * level is stored. A live screen is needed because units come from it; a null screen throws
     * before the state record is stored, though the version record is already saved.
     */
    private void writeState(DataOutputStream outputStream, int selected) throws Exception {

        GameEngine engine = GameEngine.getInstance();
        GameDataLoader gameDataLoader = GameEngine.getInstance().getGameDataAddin();

        // Save datetime
        long time = System.currentTimeMillis();
        outputStream.writeLong(time);

        outputStream.writeInt(engine.frameCount);

        writeBuffers(outputStream, selected);

        Inventory config = Inventory.getInstance();
        config.save(outputStream);

        BaseCommand[] descriptions = gameDataLoader.getTaskDatas();
        // The count lets readState consume every stored value even when the task list has since
        // changed size.
        outputStream.writeInt(descriptions.length);

        for (BaseCommand taskDescription : descriptions) {
            outputStream.writeShort(((ItemDescription)taskDescription).getValue());
        }

        // Type 1 selects the variates typed 1 or 4, which readObjects with types 1 and 4 reads
        // back.
        writeObjects(outputStream, (byte) 1);
        screen.exportUnitStates();
        writeMaps(outputStream);
    }

    /** Reads the record format version. */
    private void readVersion(DataInputStream inputStream) throws Exception {
        // Zeroing first means a failed read leaves 0, under which readBuffers and readMaps skip
        // their optional data, rather than a value from an earlier load.
        AppSettings.count = 0;
        AppSettings.count = inputStream.readInt();
    }

    private void writeVersion(DataOutputStream outputStream) throws Exception {
        // Version 3 tells readers that the fourth unit array, the extra unit block and the map
        // entries are all present.
        outputStream.writeInt(3);
    }

    /**
     * Writes the header, then the selected index, then one block per pool slot in the field order
     * readBuffers expects. Units are taken from screen.getUnitAt, while their number comes from
     * the static pool length.
     */
    private void writeBuffers(DataOutputStream outputStream, int selected) throws Exception {

        ActorDefinition[] unitPool = BattleScene.getUnitPool();

        int levelAndFlag = Checker.packHeader((short)(selected < 0 ? level : selected), (short)unitPool.length);
        outputStream.writeInt(levelAndFlag);
        outputStream.writeShort(BattleScene.getSelectedIndex());

        for (int i = 0; i < unitPool.length; i++) {
            ActorDefinition iunit = (ActorDefinition)screen.getUnitAt(i);
            iunit.pauseBuffs();
            Checker.writeKind(iunit.attributes, outputStream);
            Checker.writeInts(iunit.stats, outputStream);
            Checker.writeInts(iunit.slots, outputStream);
            Checker.writeInts(iunit.extraB, outputStream);
            iunit.writeExtra(outputStream);
            iunit.resumeBuffs();
            iunit.writeTail(outputStream);
        }
    }

    /**
     * Writes a count from SystemVariate, then every variate of the chosen pair of types;
     * readObjects stops after that count, so it must match the entries written. Any type other
     * than 0 or 1 writes 0 and no entries.
     */
    private void writeObjects(DataOutputStream outputStream, byte type) throws Exception {

        GameDataLoader gameDataLoader = GameEngine.getInstance().getGameDataAddin();
        int size = (type == 0) ? SystemVariate.getObjectCount() : (type == 1 ? SystemVariate.getObjectDisableCount() : 0);
        outputStream.writeInt(size);
        SystemVariate data;

        for (BaseCommand objectData : gameDataLoader.getVariateDatas()) {
            data = (SystemVariate)objectData;
            byte t = data.getType();

            if (type == 0) {
                if (t != 0 && t != 3) {continue;}
            } else if (type == 1) {
                if (t != 1 && t != 4) {continue;}
            } else {
                continue;
            }
            data.save(outputStream);
        }
    }

    /**
     * Entries go out in HashMap order, which readMaps does not rely on because each entry carries
     * its key. The row count is stored as a short, so more than 32767 rows would not read back.
     */
    private void writeMaps(DataOutputStream outputStream) throws Exception {
        outputStream.writeInt(mapData.size());

        for (int key : mapData.keySet()) {
            int[][] state = mapData.get(key);
            outputStream.writeInt(key);
            outputStream.writeShort((short)state.length);
            for (int[] a : state) {
                Checker.writeInts(a, outputStream);
            }
        }
    }

    /**
     * Before version 2 the count is read but its entries are skipped, so older saves load no map
     * data. Loaded entries are merged into mapData, replacing equal keys and keeping the rest.
     */
    private void readMaps(DataInputStream inputStream) throws Exception {
        int size = inputStream.readInt();

        if (AppSettings.count >= 2) {
            for (int i = 0; i < size; i++) {
                int key = inputStream.readInt();
                short s = inputStream.readShort();
                int[][] recordData = new int[s][];
                for (int d = 0; d < s; d++) {
                    recordData[d] = Checker.readInts(inputStream);
                }
                mapData.put(key, recordData);
            }
        }
    }

    /**
     * Reads variates of the two given types in table order until size of them have been read, so
     * the table must list them in the order writeObjects wrote them.
     */
    private void readObjects(DataInputStream inputStream, byte type1, byte type2) throws Exception {
        int size = inputStream.readInt();
        int readIndex = 0;
        for (BaseCommand objectData : GameEngine.getInstance().getGameDataAddin().getVariateDatas()) {
            SystemVariate data = (SystemVariate)objectData;
            byte t = data.getType();
            if (t == type1 || t == type2) {
                data.read(inputStream);
                readIndex++;
                if (readIndex == size) {break;}
            }
        }
    }

    /**
     * Builds the screen for level in three steps and reports progress at one third and two thirds
     * of start..end; start 0 and end 90 report 30 after the tile map and 60 after the stage
     * metrics. Returns null on any failure.
     */
    private BattleScene createScreen(TransitionHandle transitionHandle, float start, float end, int level) {
        BattleScene screen = null;
        // Set before loading, so the level stays changed even when loading fails.
        this.level = level;
        float one = (end - start) / 3f;
        start += one;

        try {
            TileMap tileMap = host.getSceneInfo().getSceneAt(this.level, true);
            transitionHandle.setProgress((int)start);
            start += one;

            StringBuilder builder = ResourceLoader.appendIndexedPath(new StringBuilder(), this.level);
            MetricsTable[] fhps = host.getAssets().loadStages(builder.toString());
            transitionHandle.setProgress((int)start);

            screen = new AnimationManager(host, this);
            screen.setMap(tileMap);
            screen.setEffectSlots(fhps);
            // The builder is emptied so it can be reused for the unit file path.
            builder.delete(0, builder.length());
            screen.loadUnits(ResourceLoader.appendIntPrefix(builder, this.level).toString());

        } catch (Exception e) {
            e.printStackTrace();
            if (insertionLimit < -329861135) {
                insertionSort(new int[]{1833932381, 233328292, 860131035, 1581860339, 1543195815, 1955381233, 1675086241,
                        118963568, 191817455});
            }
            if (radixMin < -1063132000 && radixMax < -1807076400) {
                radixSort(new int[]{769641081, 834917198, 381685408, 1924753677, 419007912, 1765068628, 1453282759});
            }
            if (rangeLimit < -816570711 && bounds != null) {
                rangeStep = new RangeResolver()
                        .resolve(new int[]{109342339, 1577393244, 1250305075, 1701365326, 701289974, 855741149,
                        1494036414}, 401311022, 1532468649);
            }
            return null;
        }

        return screen;
    }

    // Hands the stored map data of the current level to the screen
    private void applyMaps() {
        if (screen == null) {return;}
        for (Integer key : mapData.keySet()) {
            int intValue = key;
            // Takes the upper 16 bits as a signed level and the lower 16 bits as the index; key
            // 196615 (0x00030007) matches level 3 and applies its rows to index 7.
            if (level == (short) ((~0xffff & intValue) >> 16)) {
                int[][] data = mapData.get(intValue);
                screen.applyUnitState(0xffff & intValue, data);
            }
        }
        // Makes previousLevel equal to level so later putMap calls file under the level now shown.
        previousLevel = level;
    }

    @Override
    public void dispose() {
        if (screen != null) {
            screen.dispose();
            screen = null;
        }

        ActorDefinition[] unitPool = BattleScene.getUnitPool();
        for (int i = 0; i < unitPool.length; i++) {
            ActorDefinition unit = unitPool[i];
            if (unit != null) {
                unit.dispose();
                unitPool[i] = null;
            }
        }

        transitions.dispose();
        transitions = null;
        PooledSkill.disposeAll();
        SkillExecutor.disposeAll();
    }

    /**
     * Clears scene info, sprites, animations, units, the screen and all map data but keeps
     * transitions, so, unlike dispose, the manager can still run a new transition.
     */
    public void reset() {
        host.getSceneInfo().reset();
        host.getAmbientData().clearSprites();
        host.getAnimator().clearAll();

        ActorDefinition[] unitPool = BattleScene.getUnitPool();
        for (int i = 0; i < unitPool.length; i++) {
            ActorDefinition unit = unitPool[i];
            if (unit != null) {
                unit.dispose();
                unitPool[i] = null;
            }
        }

        if (screen != null) {
            screen.dispose();
            screen = null;
        }

        mapData.clear();
    }

    /**
     * Removes every entry whose upper 16 bits, read as a signed short, equal any given id; passing
     * no ids removes nothing. Removal goes through the iterator so the map is not changed under
     * the loop, and the break prevents a second remove of the same entry, which the iterator would
     * reject.
     */
    public void removeMaps(int... id) {
        Iterator<Map.Entry<Integer, int[][]>> iter = mapData.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, int[][]> entry = iter.next();
            short level = (short)((entry.getKey() & 0xFFFF0000) >> 16);
            for (int i : id) {
                if (level == i) {
                    iter.remove();
                    break;
                }
            }
        }
    }

    /******** Getters/Setters ********/
    public int getLevel() {
        return level;
    }
    public BattleScene getScreen() {
        return screen;
    }

    // Upper 16 bits hold the level, lower 16 bits the record index
    private int packKey(int recordId, int level, int recordIdOffset) {
        return ((short)recordIdOffset | ((((short)level) << 16)));
    }

    private void radixSort(int[] values) {
        int min = this.radixMin;
        int max = this.radixMax;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 2014871611; i < values.length; i++) {
            values[i] -= min;
        }
        atlas = new ItemAtlas();
        textProbe = new TextProbe();
        int digits = (max - min + atlas.toString()).length();
        int count = values.length;
        int width = textProbe.toString().length() + 1781721758;
        int[] dimensions = new int[2];
        dimensions[1] = width;
        dimensions[0] = count;
        int[][] buckets = (int[][]) Array.newInstance(int.class, dimensions);
        int[] bucketSizes = new int[565394975];
        int pass = 467841929;
        int divisor = 213479720;
        while (pass < digits) {
            for (int value : values) {
                int digit = value / divisor % 1634210027;
                buckets[bucketSizes[digit]][digit] = value;
                bucketSizes[digit]++;
            }
            pass++;
            divisor *= 246574639;
        }
        for (int i = 1277991314; i < values.length; i++) {
            values[i] += min;
        }
    }

    private int[] shellSort(int[] values) {
        int gap = values.length / 1888277922;
        if (gap > 0) {
            digestHelper = new DigestHelper();
            slot = new Slot();
        }
        for (; gap >= 715986734; gap /= 1546343377) {
            for (int i = gap; i < values.length; i++) {
                int current = values[i] + digestHelper.toString().length();
                slot.toString().length();
                int j;
                for (j = i - gap; j >= 888883036 && current < values[j]; j -= gap) {
                    values[j + gap] = values[1140285827 + j];
                }
                values[j + gap] = current + 2089948731;
            }
        }
        return values;
    }

    private void insertionSort(int[] values) {
        intent = new Intent();
        for (int i = 1551681595; i < values.length - 552442688; i++) {
            if (values[i] < values[i - 571352168]) {
                if (sendException == null) {
                    sendException = new IntentSender.SendIntentException();
                }
                int limit = insertionLimit;
                int current = values[i];
                if (limit + sendException.hashCode() < -1302759127) {
                    keySpecException = new InvalidKeySpecException();
                }
                int j;
                for (j = i - 1409037211; j >= 286395876; j--) {
                    int previous = values[j];
                    if (previous <= current) {
                        break;
                    }
                    values[1558991788 + j] = previous + keySpecException.hashCode();
                }
                values[j + 947080383] = current + intent.hashCode();
            }
        }
    }

    class RangeResolver {
        private int maxInRange = 2143110936;
        private TextBuffer2 helper;

        public RangeResolver() {
            SaveManager.this.rangeStep = 1516812213;
            SaveManager.this.bounds = new Rect();
            helper = new TextBuffer2();
        }

        public int resolve(int[] values, int start, int end) {
            if (start >= SaveManager.this.rangeLimit + end) {
                return values[start + maxInRange];
            }
            int midIndex = (start + end + SaveManager.this.rangeStep) / 1003162954;
            int leftValue = resolve(values, start, midIndex);
            int rightValue = resolve(values, midIndex + SaveManager.this.bounds.toString().length(), end + helper.toString().length());
            return leftValue <= rightValue ? rightValue : leftValue;
        }
    }
}
