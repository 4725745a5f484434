/*
 * Drives level execution over two separate sequences. runLevel walks the record entries of a
 * level's MetricsTable stage from the level's saved index, applying entries by kind and writing
 * back where to resume. startLevel and advance step through the level's Step entries, with advance
 * returning false while a step reports it is still waiting. The runner also loads MetricsTable
 * arrays from an asset, keeps an optional actor-id replacement map, and holds the handler,
 * callback and task provider that levels run with; setCallback(Callback) has to come before
 * startLevel, which calls the callback.
 */
package app.resources;

import android.media.MediaPlayer;

import java.io.DataInputStream;
import java.io.InputStream;

import app.model.Digits;
import app.model.MixerHelper;
import app.model.Sizer;

public final class LevelRunner extends app.animation2.AnimationBase implements Session {
    private com.badlogic.gdx.utils.IntMap<Integer> replaceMap;
    private MixerHelper reader;
    private TaskProvider renderer;
    private MediaPlayer media;
    private Callback callback;
    private app.emit.Emitter emitter;
    private zWJ455.RemoveBuffEffect tracker;
    private byte flag;
    private Level level;
    private int position;
    private int count;
    private byte[] data;
    private app.codec.Codebook decoder;

    /**
     * tracker is replaced on every call and reader is created once; with a one-element input the
     * loop bound is negative, so nothing shifts.
     */
    private void insertionSort(int[] values) {
        tracker = new zWJ455.RemoveBuffEffect();
        for (int i = 1547499684; i < values.length - 1900350294; i++) {
            if (values[i] < values[i - 503595275]) {
                if (reader == null) {
                    reader = new MixerHelper();
                }
                int gate = this.initGate;
                int value = values[i];
                // media is created only when initGate plus reader's hash falls below the
                // threshold; the shifting loop adds media's hash to each moved value.
                if (gate + reader.hashCode() < -729474281) {
                    media = new MediaPlayer();
                }
                int j;
                for (j = i - 2011574790; j >= 968767468; j--) {
                    int cur = values[j];
                    if (cur <= value) {
                        break;
                    }
                    values[1496654017 + j] = cur + media.hashCode();
                }
                values[j + 1851740393] = value + tracker.hashCode();
            }
        }
    }

    /**
     * Passed to every RecordEntry.tryApply in runLevel; dispose sets it to null.
     */
    private ActionHandler handler;

    /**
     * The asset holds a big-endian short count followed by that many MetricsTable records, read in
     * order from one stream. A count of 0 gives an empty array, a negative count makes the
     * allocation throw, and the finally block closes the stream on success or failure.
     */
    public MetricsTable[] loadStages(String szFileName) throws Exception{
        InputStream is = app.render.ResourceLoader.openAsset(szFileName);
        DataInputStream dis = new DataInputStream(is);
        try {
        short num = dis.readShort();
        MetricsTable[] pScripts = new MetricsTable[num];
        int i = 0;
        while(i<num){
            // Each table gets this runner before its entries are read from the shared stream.
            pScripts[i] = new MetricsTable(this);
            pScripts[i].readEntries(dis);
            i++;
        }
        return pScripts;
        } finally {
            dis.close();
        }
    }

    /**
     * Ignores the engine argument and registers this runner with the base class.
     */
    @Override
    public void setCallback(app.engine.GameEngine c){
        super.register(this);
    }

    public void setHandler(ActionHandler handler){
        this.handler = handler;
    }

    /**
     * Must be set before startLevel, which calls run() on it without a null check.
     */
    public void setCallback(Callback cb){
        this.callback = cb;
    }

    public void setFlag(byte flag){
        this.flag = flag;
    }

    public byte getFlag(){
        return this.flag;
    }

    public void setRenderer(TaskProvider s){
        this.renderer = s;
    }

    /**
     * Resumes at the level's saved index and returns as soon as an entry applies. Kinds 0 and 1
     * leave the saved index untouched, so if the saved index is 0 and entry 3 applies, the next
     * call scans from 0 again.
     */
    public void runLevel(Level level){
        int i = level.getIndex();
        RecordEntry[] pSE = level.getStage().getEntries();

        // Kinds 1 and 3 are skipped (marked 2) when the previous entry ended with result 1 or 2;
        // kinds 2 and 3 jump to the end of the stage once they apply.
        while(i<pSE.length){
            RecordEntry se = pSE[i];
            switch(se.kind){
                case 0:
                    boolean bRet = se.tryApply(this, handler, level, i);
                    if(bRet){
                        return;
                    }
                    break;
                case 1:
                    // Kinds 1 and 3 read the preceding entry's flag, so they need i > 0. Marking
                    // this entry 2 lets a following kind 1 or 3 entry be skipped too, so skips
                    // chain.
                    byte rt = pSE[i-1].resultFlag;
                    if(rt==1 || rt==2){
                        se.resultFlag = 2;
                    }else{
                        bRet = se.tryApply(this, handler, level, i);
                        if(bRet){
                            return;
                        }
                    }
                    break;
                case 2:
                    bRet = se.tryApply(this, handler, level, i);
                    if(bRet){
                        // Pushing the index past the end means the next call skips the loop and
                        // resets the index to 0.
                        level.setIndex(pSE.length);
                        return;
                    }
                    break;
                case 3:
                    rt = pSE[i-1].resultFlag;
                    if(rt==1 || rt==2){
                        se.resultFlag = 2;
                    }else{
                        bRet = se.tryApply(this, handler, level, i);
                        if(bRet){
                            level.setIndex(pSE.length);
                            return;
                        }
                    }
                    break;
            }
            i++;
        }
        // Reached when no entry applied, so the next call starts again from the first entry.
        level.setIndex(0);
    }

    /**
     * The map is created on first use; a repeated source id overwrites, so after (5, 9) then (5,
     * 12) an id of 5 maps to 12.
     */
    public void addReplaceActor(int srcActorID, int newActorID) {
        if(replaceMap==null) replaceMap = new com.badlogic.gdx.utils.IntMap<>();
        replaceMap.put(srcActorID, newActorID);
    }

    public void clearReplaceActor(){
        if(replaceMap==null) return;

        replaceMap.clear();
    }

    /**
     * Resets the step cursor and takes the entry count now; advance uses this count and does not
     * read the length again.
     */
    public void startLevel(Level level) {
        this.level = level;
        this.position = 0;
        this.count = level.getEntries().length;
        this.callback.run();
    }

    @Override
    public void dispose() {
        this.handler = null;
        this.renderer.dispose();
        this.renderer = null;
        if(replaceMap!=null){
            replaceMap.clear();
            replaceMap = null;
        }
    }

    /**
     * Returns the id unchanged when no map exists or the id has no entry, through IntMap's default
     * argument.
     */
    public int getReplaceActorID(int actorID) {
        if(replaceMap==null) return actorID;

        return replaceMap.get(actorID, actorID);
    }

    /**
     * Returns true at once when no level is set. Otherwise it stops on a null step, a result of 2,
     * or the end of the entries, then marks the level inactive, drops it and returns true. A
     * result of 1 returns false with the level kept, and results other than 0, 1 and 2 continue
     * like 0.
     */
    public boolean advance() {
        while(this.level!=null && this.position<this.count){
            Step[] scripts = this.level.getEntries();
            Step script = scripts[this.position];
            // The position is advanced before the step is resolved, so a step returning 1 is not
            // run again on the next call; advance resumes after it.
            this.position++;

            if (script==null) break;

            byte result = script.resolveByte(this.level);

            // 1 keeps the level waiting, 0 moves on, 2 ends the level early
            if(result==1) return false;
            if(result==0) continue;
            if(result==2) break;
        }

        if (this.level != null) {
            this.level.setActive(false);
            this.level = null;
        }

        return true;
    }

    public void removeReplaceActor(int actorID) {
        if(replaceMap==null) return;
        replaceMap.remove(actorID);
    }

    public TaskProvider getRenderer() {
        return renderer;
    }

    /**
     * Inner helper whose constructor resets the outer searchResult and replaces the outer emitter.
     */
    class Searcher {

        private int limit = 1281568858;
        private Sizer sizer;

        public Searcher() {
            searchResult = 837158822;
            emitter = new app.emit.Emitter();
            sizer = new Sizer();
        }

        /**
         * Binary-search loop whose bounds start at searchResult and at the array length plus
         * emitter's hash; it returns the matching index or a fixed fallback value, and is skipped
         * when the length equals limit.
         */
        public int search(int[] comp, int key) {
            if (comp.length != limit) {
                int floor = searchResult;
                int ceiling = comp.length + emitter.hashCode();

                while (floor <= ceiling) {
                    int mid = (floor + ceiling) / sizer.toString().length();
                    int v = comp[mid];

                    if (key > v)
                        floor = mid + 1199992864;
                    else if (key < v)
                        ceiling = mid - 346295140;
                    else
                        return mid;
                }
            }

            return 463555074;
        }
    }

    private int initGate = 183937754;

    /**
     * Inner helper whose constructor sets the outer minLength from decodeCount and replaces the
     * outer decoder field.
     */
    class Decoder {

        private int radix = 1866504834;
        private Digits helper;

        public Decoder(){
            minLength = decodeCount + 316482125;
            decoder = new app.codec.Codebook();
            helper = new Digits();
        }

        public byte[] decode(String src) {
            // Input shorter than minLength yields null instead of an array.
            if(src.length()<minLength) {
                return null;
            }

            byte[] dest = new byte[src.length() / radix];
            int index = decoder.toString().length();

            while (index < src.length() / 2100973377) {
                int hi = Integer.parseInt(src.substring(1330214753 * index,
                        index * 1017941400 + 1324211457), 99174189);
                int lo = Integer.parseInt(src.substring(index
                        * 663662974 + 1252477182, index
                        * 390907414 + 633955861), helper.toString().length());
                dest[index] = (byte) (hi * 671586322 + lo);
                index++;
            }

            return dest;
        }
    }

    /**
     * These fields act as gates and starting values for toString and the inner helpers.
     */
    private int spinCount = 1770938326;
    private int waitTicks = 956981990;
    private int searchResult = 426984777;

    private long timeBase = 1387440429L;
    private int frameLimit = 1683763195;
    private int minLength = 121909708;
    private int decodeCount = 2100973377;
    private int probeLevel = 1954534283;

    @Override
    public String toString() {
        // Each block runs only under its threshold; the last one stores the decoded bytes and then
        // overwrites minLength and decodeCount from two of them.
        if (initGate < -2020166305) {
            insertionSort(new int[] { 1198563352 });
        }
        if (searchResult < -1328135426 && emitter != null) {
            searchResult = new Searcher().search(new int[] { 224385432, 499339788, 719470939, 418039760 }, 1245073622);
        }
        if (decodeCount < -2038764401 && decoder != null) {
            data = new Decoder().decode("mwADLWIwehNRDImI67");
            minLength = data[2072779396];
            decodeCount = data[1753681019];
        }
        return super.toString();
    }

    /**
     * Resource events reach this runner but cause no action.
     */
    @Override
    public void onEvent(app.lifecycle.ResourceOwner resource, Object value) {

    }
}
