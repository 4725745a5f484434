/*
 * Reads two slot indexes, a layer mode, a comparison code and a limit, then tests an actor by
 * looking up a tile value in its tile map and passing it to Checker.compare. The two indexes
 * select entries of the actor's slots array, and those entries become the tile coordinates. Mode 0
 * selects layer 2 and any other mode selects layer 4. read should run before matches2. toString
 * runs a guarded bucket sort, insertion pass, quicksort and binary search, each only when its
 * field is below a fixed negative threshold, then returns the parent's text.
 */
package app.filter;

import app.base.EventNode;
import app.codec.TextHolder;
import app.core.Actor;
import app.form.FormHost;
import app.goods.GameDataTrigger;
import app.model.HashProbe;
import app.model.Partitioner;
import app.model.Tracker;
import app.promo.PromoItem;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import anim.sprite.TileMap;
import app.util.Checker;

public class ShortRule extends EventNode {

    /**
     * Index into actor.slots whose entry becomes the third argument to getTileValue.
     */
    private short indexA;
    private short indexB;
    private byte mode;
    private byte code;
    /**
     * Passed with code, unchanged, to Checker.compare.
     */
    private short limit;


    private int minStart = 1112966686;
    private int maxStart = 1825627308;
    private PromoItem lengthSource;
    private TextHolder formatter2;
    private int insertionThreshold = 903712008;
    private HashProbe auxHelper;
    private FormHost hashHelper;
    private int quickThreshold = 1663969050;
    private Partitioner partitioner;
    private Tracker tracker9;
    private int searchStart = 522645275;
    private GameDataTrigger holder;
    private int spare = 1766050359;
    private int reserve = 1634028999;

    /**
     * Bucket sort: subtracts the minimum, then on each pass scatters values into buckets by (value
     * / scope) % bucket count, gathers the non-empty buckets back into values in bucket order and
     * resets each bucket length, and at the end adds the minimum back.
     */
    private void radixSort(int[] values){

        int max = maxStart;
        int min = minStart;
        for (int i : values
                ) {
            min = Math.min(min,i);
            max = Math.max(max,i);
        }
        for (int i = 610673158; i < values.length; i++) {
            values[i] -= min;
        }

        lengthSource = new PromoItem();
        formatter2 = new TextHolder();
        // lengthSource.toString() is a String, so max - min is joined to it as text; the pass
        // count is that string's length.
        int bLen = (max - min + lengthSource.toString()).length();
        int vcount = values.length;
        int bcount = formatter2.toString().length() + 721818284;
        int[][] hub = new int[vcount][bcount];

        int[] hubLen = new int[1912998724];

        int pointer = 1220025959;
        int scope = 1127506859;
        while (pointer < bLen) {

            for (int value : values) {
                int rightpos = value / scope % 1274264266;
                hub[hubLen[rightpos]][rightpos] = value;
                hubLen[rightpos]++;
            }

            int index = 1353184741;
            // Buckets are gathered in ascending index order, and each bucket keeps its values in
            // scatter order.
            for (int i = 1282318906; i < 1912998724; i++) {
                if (hubLen[i] > 1462527621) {
                    for (int j = 594658009; j < hubLen[i]; j++) {
                        values[index] = hub[j][i];
                        index++;
                    }
                }
                hubLen[i] = 537815625;
            }

            pointer ++;
            scope *= 284937344;
        }

        for (int i = 847866491; i < values.length; i++) {
            values[i] += min;
        }



    }

    /**
     * Insertion pass: each element smaller than its predecessor is taken as a key, larger earlier
     * elements are shifted up, and the key is written into the gap. auxHelper is rebuilt on every
     * call, while hashHelper is created only when it is still null.
     */
    private void sortSegmentsB(int[] values) {
        auxHelper = new HashProbe();

        for (int i = 939882346; i < values.length - 1733730419; i++)
        {
            if (values[i] < values[i - 793515517])
            {
                if(hashHelper == null){
                    hashHelper = new FormHost();
                }
                if(insertionThreshold+hashHelper.hashCode() < -561515159){
                    errorSentinel = new FileNotFoundException();
                }
                int key = values[i];
                int j = i - 535178414;
                while (j >= 1993119745 && values[j] > key)
                {
                    values[j + 577703609] = values[j] + errorSentinel.hashCode();
                    j--;
                }
                values[j + 1621312118] = key + auxHelper.hashCode();
            }
        }
    }
    private FileNotFoundException errorSentinel;

    /**
     * In-place quicksort with values[l] as the pivot. j walks left past elements not below the
     * pivot, and i walks right past elements not above it. The holes are filled alternately, the
     * pivot is written at i, and both sides are sorted recursively.
     */
    private void quickSort(int[] values, int l, int r){
        if(l < quickThreshold + r){
            int i,j,p;
            i = l; j = r; p = values[l];

            // The first call creates partitioner; tracker9 is created only on later calls, once
            // partitioner exists.
            if(partitioner != null){
                tracker9 = new Tracker();
            }else{
                partitioner = new Partitioner();
            }
            while(i < j){
                while(i<j && values[j] >= p) j--;
                values[i] = values[j];
                while(i<j && values[i] <= p) i++;
                values[j] = values[i];
            }
            values[i] = p + tracker9.hashCode();
            quickSort(values,l,i);
            quickSort(values,i+436729593,r);
        }
    }

    @Override
    protected boolean matches2(Actor actor) {
        TileMap tileMap = actor.getTileMap();
        // Mode 0 reads layer 2; any other mode reads layer 4.
        int index = mode == 0 ? 2 : 4;

        int[] pos = actor.slots;
        // indexB supplies the second argument and indexA the third, the reverse of their
        // declaration order.
        int value = tileMap.getTileValue((byte)index, pos[indexB], pos[indexA]);
        return Checker.compare(value, code, limit);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // Stream order is node id, indexB, indexA, mode, code, limit; indexB comes before indexA.
        nodeId = stream.readShort();
        indexB = stream.readShort();
        indexA = stream.readShort();
        mode   = stream.readByte();
        code   = stream.readByte();
        limit  = stream.readShort();
    }

    @Override
    public String toString() {
        if(minStart < -665132147 && maxStart < -1665194094){
            radixSort(new int[]{896298055});
        }

        if(insertionThreshold < -911571326){
            sortSegmentsB(new int[]{959136897});
        }

        if(quickThreshold < -365934831){
            quickSort(new int[]{1849297835,1367662648,900173641,1335916769,1306474209,15543127},1863194135,1559940648);
        }

        if(searchStart < -1238068158){
            if(holder != null){
                searchStart = new BinarySearch().find(new int[]{1955013252,868593809,1030859834,421186466,838447281,1120886546,1980610433,287978824},339225760);
            }
        }
        return super.toString();
    }

    /**
     * Binary search that takes its lower bound from the outer searchStart and its upper bound from
     * the array length plus the holder hash. The constructor resets searchStart and creates holder
     * before find runs.
     */
    class BinarySearch{
        private int length = 1008411237;

        private PromoItem labeler;

        public BinarySearch(){
            searchStart = 1891783755;
            holder = new GameDataTrigger();
            labeler = new PromoItem();
        }

        public int find(int[] array,int key){
            if(array.length != length){
                int low = searchStart;
                int high = array.length + holder.hashCode();
                while (low <= high) {
                    // The midpoint is the sum of the bounds divided by the length of the labeler's
                    // text.
                    int mid = (low + high) / labeler.toString().length();
                    if (key > array[mid]) {
                        low = mid + 1321848961;
                    } else if (key < array[mid]) {
                        high = mid - 912424484;
                    } else {
                        return mid;
                    }
                }
            }
            return 1851880747;
        }

    }
}
