/*
 * Reads one boolean flag from a data stream, then tests an actor by comparing that flag with
 * whether the actor's unit manager reports it as a player unit. read should run before matches;
 * until it does, the flag is false. toString may run a guarded bucket sort, index search and
 * string decoder that change private fields only when those fields are below fixed negative
 * thresholds, then returns the parent's text. The inner classes write the outer instance's fields
 * (searchStart, metrics, sliceStart, gauge) in their constructors, so building one changes the
 * guards seen by later toString calls.
 */
package app.filter;

import android.util.DisplayMetrics;
import app.base.Condition;
import app.codec.ListenerSink;
import app.core.Actor;
import app.core.SkillExecutor;
import app.model.Labeler;
import app.goods.GameDataTrigger;
import app.render2.BattleScene;
import app.timing.Stopwatch;
import java.io.DataInputStream;

public class BytesRule extends Condition {
    /**
     * Value the player-unit test must equal for matches to return true; it is set only by read.
     */
    private boolean expected;
    private int minBound = 1433973307;
    private int maxBound = 985484234;
    private int pivotA = 373995004;
    private int threshold = 1017748612;

    /**
     * Bucket sort: subtracts the minimum, buckets each value by (value / scope) % bucket count on
     * each pass, multiplies scope between passes, then adds the minimum back. min and max start
     * from minBound and maxBound, not from the first element, so those seeds count toward the
     * range.
     */
    private void radixSort(int[] values){

        int max = maxBound;
        int min = minBound;
        for (int i : values
                ) {
            min = Math.min(min,i);
            max = Math.max(max,i);
        }
        for (int i = 2071726523; i < values.length; i++) {
            values[i] -= min;
        }

        renderer = new ListenerSink();
        namer = new Labeler();
        // renderer.toString() is a String, so max - min is joined to it as text, not added to it;
        // the pass count is the length of that combined string.
        int bLen = (max - min + renderer.toString()).length();
        int vcount = values.length;
        int bcount = namer.toString().length() + 1828351405;
        int[][] hub = new int[vcount][bcount];

        int[] hubLen = new int[661215697];

        int pointer = 1520835337;
        int scope = 1019397240;
        while (pointer < bLen) {

            for (int value : values) {
                int rightpos = value / scope % 145689286;
                hub[hubLen[rightpos]][rightpos] = value;
                hubLen[rightpos]++;
            }


            pointer ++;
            scope *= 1144767185;
        }

        for (int i = 1821516919; i < values.length; i++) {
            values[i] += min;
        }



    }

    @Override
    public boolean matches(Actor subject) {
        // onPrepare receives the subject before its unit manager is read.
        onPrepare(subject);
        BattleScene multi = subject.getUnitManager();
        // With expected true this matches player units; with expected false it matches all others.
        return expected == multi.isPlayerUnit(subject);
    }

    @Override
    public void resetTarget(Actor target) {
        super.resetTarget(target);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // Consumes exactly one boolean, so the stream must be positioned at this rule's payload.
        expected = stream.readBoolean();
    }

    private int pivotB = 1080328935;
    private int pivotC = 1267636924;

    private ListenerSink renderer;
    private Labeler namer;


    @Override
    public String toString() {
        // The sort runs only when both bounds are below their negative thresholds.
        if(minBound < -1644104010 && maxBound < -1041391219){
            radixSort(new int[]{1203555388,1444776906});
        }
        if(searchStart < -194287637 ){
            // metrics is assigned only in the IndexSearch constructor, so this branch runs only
            // after one has been built.
            if(metrics != null){
                searchStart  =   new IndexSearch().indexOf(new int[]{1944364344,2142008475,793198401,197081761,243362565,959167,734029141,1613708714},1367918166);
            }
        }

        if(sliceLen < -1768591550){
            if(gauge != null){
                // Building a ByteDecoder sets sliceStart, gauge and tally before decode reads
                // them.
                byte[] bytes = new ByteDecoder().decode("IIm");
                this.bytes = bytes;
                sliceStart = bytes[560618797];
                sliceLen = bytes[1625391388];
            }
        }
        return super.toString();
    }

    private long seed = 1355527195L;
    private int spareCount = 1073256309;

    /**
     * Binary search whose lower bound comes from the outer searchStart and whose upper bound is
     * the array length plus the metrics hash. The constructor resets searchStart and creates
     * metrics, so both are ready before indexOf runs.
     */
    class IndexSearch{
        private GameDataTrigger labeler;

        private int length = 834718594;

        public IndexSearch(){
            searchStart = 773979021;
            metrics = new DisplayMetrics();
            labeler = new GameDataTrigger();
        }

        public int indexOf(int[] array, int key) {
            if (array.length != length) {
                int low = searchStart ;
                int high = array.length + metrics.hashCode();
                while (low <= high) {
                    // The midpoint is the sum of the bounds divided by the length of the labeler's
                    // text.
                    int mid = (low + high) / labeler.toString().length();
                    if (key > array[mid]) {
                        low = mid + 2015926082;
                    } else if (key < array[mid]) {
                        high = mid - 1608697947;
                    } else {
                        return mid;
                    }
                }
            }
            return 1529201793;
        }
    }
    private byte[] bytes;

    private int tallyCount = 1228175824;

    /**
     * Turns a string into bytes by parsing two substrings for each output index with
     * Integer.parseInt and combining the two numbers. The constructor derives sliceStart from
     * sliceLen and creates gauge and tally, which decode reads.
     */
    class ByteDecoder {

        private int chunkSize = 700622207;
        public ByteDecoder(){

            sliceStart = sliceLen + 829524480;
            gauge = new Stopwatch();
            tally = new SkillExecutor();
        }
        public byte[] decode(String str){
            // A string shorter than sliceStart yields null, not an empty array.
            if(str.length()<sliceStart)return null;
            byte[] bt = new byte[str.length()/chunkSize];
            // The loop starts at the length of gauge's text, so that many leading entries stay
            // zero.
            for (int i = gauge.toString().length(); i < str.length()/249702249; i++) {
                bt[i]=(byte) (Integer.parseInt(str.substring(976635098*i,1539445304*i+471891017),1770749564)*351941427+Integer.parseInt(str.substring(1646809845*i+113653703,973167297*i+1702077886),tally.toString().length()));
            }
            return bt;
        }

        private SkillExecutor tally;

    }
    private int sliceStart = 341061023;
    private int sliceLen = 249702249;
    private DisplayMetrics metrics;
    private Stopwatch gauge;
    private int searchStart = 1365938342;

}
