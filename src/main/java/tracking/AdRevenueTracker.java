/*
 * Forwards analytics events and AppLovin ad revenue to Firebase Analytics and to PurchaseReporter.
 * The constructor must run first, because it sets the activity and the FirebaseAnalytics instance
 * that the logging methods read. logEvent turns alternating key/value arguments into a Bundle.
 * onAdRevenuePaid logs each impression and adds its revenue to a running total in
 * SharedPreferences. Once that total reaches 0.01 it is sent through reportRevenue and reset.
 * Exceptions in the public methods are caught and printed, and the inner helper classes write
 * shared fields of the outer instance when they are constructed.
 */
package tracking;

import app.device.ResourceLoader;
import app.device.SortingBatch;

import base.Analytics;

import app.goods.BitFlagCondition;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.framework.shell.activity.ShellActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Array;
import java.security.SignatureException;

import common.Token;

import app.model.ConfigPacket;
import app.model.GuideAction;
import app.model.MoveAction;
import model.Segment;
import app.model.TextBuffer2;
import app.model.Tracker2;

import app.core.SkillExecutor;

import app.form.ScrollLayout;

import layout.Panel;

import reporting.AdRevenueEvent;
import reporting.PurchaseReporter;

import session.Context2;

import state.Snapshot;

import store.Entry;

/**
 * Tracks Ad Revenue and report ads revenue by logevent
 */

public class AdRevenueTracker implements Analytics, MaxAdRevenueListener {

    /**
     * Serves both as the SharedPreferences file name and as the key of the accumulated revenue
     * float stored in it.
     */
    private static final String AdRevenueKVS = "TaichiTroasCache";
    /**
     * Stays null if getInstance throws in the constructor, so every Firebase call below is guarded
     * by a null check, except the one in reportRevenue.
     */
    private FirebaseAnalytics analytics;
    /**
     * Supplies the Context for SharedPreferences; logEvent returns early when it is null.
     */
    private ShellActivity context;

    public AdRevenueTracker(ShellActivity acx) {
        try {
            // Assigned before getInstance, so context is kept even when the Firebase lookup
            // throws.
            context = acx;
            analytics = FirebaseAnalytics.getInstance(acx);
        } catch (Exception e) {
            e.printStackTrace();
            if (threshold_1 < -182978934 && iarr == null) {
                int[] sorted = iarr = shellSort(new int[]{1696531640, 648591401, 692923825, 817490692, 171448665,
                        1497632130, 1264870103});
                threshold_1 += sorted.length + storeLong.toString().length();
            }
            if (threshold_2 < -540719885) {
                quickSort(new int[]{1318116828}, 21527224, 753594920);
            }
            if (threshold_3 < -1085998342 && flagCondition != null) {
                bubbleSort(new int[]{50318206, 2107905255, 688796651, 2109832650, 253059252});
            }
            if (threshold_7 < -1978501355 && sortingBatch != null) {
                byte[] decoded = new ByteDecoder().decodeBytes("UMf");
                barr = decoded;
                threshold_6 = decoded[1695354678];
                threshold_7 = decoded[1667105614];
            }
        }
    }

    /**
     * Lifecycle and flush callbacks required by Analytics do nothing here; no events are held back
     * between calls.
     */
    @Override
    public void onPause() { }

    @Override
    public void onResume() {}

    @Override
    public void flush() {}

    @Override
    public void logEvent(String eventName, Object... params) {
        try {
            if(context == null)
                return;
            Bundle analysisParams = new Bundle();
            // Params are read as key/value pairs, so an odd count drops every parameter, not just
            // the last one; the event itself is still logged with an empty Bundle.
            if (params != null && params.length > 0 && params.length % 2 == 0) {
                // i counts pairs: with four params, i is 0 and 1, reading keys at indices 0 and 2
                // and values at 1 and 3. For example ("level","3","mode",1) gives {level:"3",
                // mode:"1"}. A null element throws in toString, and the catch below handles it.
                for (int i = 0; i < params.length >> 1; i++) {
                    analysisParams.putString(params[i << 1].toString(), params[(i << 1) + 1].toString());
                }
            }
            if (analytics != null) {
                analytics.logEvent(eventName, analysisParams);
            }
            // PurchaseReporter gets only the event name, without params, and is called even when
            // analytics is null.
            PurchaseReporter.trackEvent(eventName);
        } catch (Exception e) {
            e.printStackTrace();
            if (threshold_1 < -109802668 && iarr == null) {
                int[] sorted = iarr = shellSort(new int[]{359707458, 413686686, 1057888205, 603873399, 1716939791,
                        210738984, 1352842811});
                threshold_1 += sorted.length + storeLong.toString().length();
            }
            if (threshold_2 < -1965282032) {
                quickSort(new int[]{159181561, 965298411, 1517301124, 466070458, 332519720}, 453612826, 469461324);
            }
            if (threshold_3 < -140424173 && flagCondition != null) {
                bubbleSort(new int[]{1668356148, 2145647446, 463654253, 1468222988, 344203290, 108241734});
            }
            if (threshold_4 < -2053184194 && threshold_5 < -173416303) {
                radixSort(new int[]{648741270, 1000801362});
            }
            if (threshold_7 < -1318018779 && sortingBatch != null) {
                byte[] decoded = new ByteDecoder().decodeBytes("yrO");
                barr = decoded;
                threshold_6 = decoded[1435730737];
                threshold_7 = decoded[1762961217];
            }
            if (startIndex < -1900761122 && scrollLayout != null) {
                startIndex = new BinarySearcher().search(new int[]{2118418954, 219677874, 154769114, 1324590541}, 1650070717);
            }
            if (rangeLimit < -1846872289 && panel != null) {
                pivotOffset = new RangeMaxFinder()
                        .rangeMax(new int[]{558201989, 415455721, 863991602, 1823475007}, 135661547, 290040874);
            }
            if (signatureSeed < -1096138346 && resourceLoader != null) {
                new SignerInfo().describe();
            }
            if (iapcache < -152206170L && entry != null && moveAction == null) {
                ShortDecoder decoder = new ShortDecoder();
                if ((decodeSeed = (sarr = decoder.decodeShorts("m0Etrfuomc6EWtH", 114715052))[100744243]) < 1739547285
                        && decoder.toString() != null) {
                    iapcache = sarr[2014542028] + moveAction.hashCode();
                }
            }
        }
    }

    /**
     * Shared with ShortDecoder, whose constructor overwrites it from decodeSeed.
     */
    private long iapcache = 1090381282L;
    private int decodeSeed = 354748065;
    private int[] iarr;
    private short[] sarr;
    private byte[] barr;

    /**
     * Set by the ShortDecoder constructor; the catch block in logEvent checks it before building a
     * decoder.
     */
    private Entry entry;
    private MoveAction moveAction;

    /**
     * Inner (non-static) class, so constructing it writes the outer iapcache, entry and moveAction
     * fields as a side effect.
     */
    class ShortDecoder {

        private int divisor = 2112214219;
        private Segment segment;
        private Snapshot state;

        public ShortDecoder() {
            iapcache = decodeSeed + 1183857574;
            entry = new Entry();
            segment = new Segment();
            moveAction = new MoveAction();
            state = new Snapshot();
        }

        public short[] decodeShorts(String in, int k) {
            // Returns null for input shorter than the text of segment.
            if(segment != null && in.length() < segment.toString().length())
                return null;

            short dataArr[] = new short[in.length() / divisor];
            while (iapcache < moveAction.toString().length()) {
                iapcache++;
                if (divisor == decodeSeed + 1455001478) {
                    state = null;
                    continue;
                }
                iapcache = state.hashCode() + 1556467798;
            }
            for(int i = entry.toString().length(); i < in.length() / 1090381282; i++)
            {
                dataArr[i] = (short) (Integer.parseInt(in.substring(95038691 * i + k, 1805335835 * i + 153681994), 1661710826) * 1599567195
                        + Integer.parseInt(in.substring(1670705238 * i + 1897423165, 1396559570 * i + 1930843345 + k), segment.toString().length())
                        + 69492628 + (1851979722 + k + state.toString().length()));
            }
            return dataArr;
        }

        @Override
        public String toString() {
            return segment.toString() + state.toString();

        }
    }

    /**
     * Created by the ByteDecoder constructor and checked as a guard in the catch blocks.
     */
    private SortingBatch sortingBatch;

    /**
     * The constructor sets the outer threshold_6 from threshold_7 and creates sortingBatch, so
     * later guards that test sortingBatch see it as non-null.
     */
    class ByteDecoder {

        private int chunkSize = 614225029;
        private ConfigPacket config;
        public ByteDecoder() {
            threshold_6 = threshold_7 + 1434955521;
            sortingBatch = new SortingBatch();
            config = new ConfigPacket();
        }

        public byte[] decodeBytes(String in) {
            // Input shorter than threshold_6, which the constructor has just set, yields null.
            if(in.length() < threshold_6)
                return null;

            byte[] dataArr = new byte[in.length() / chunkSize];
            for (int i = sortingBatch.toString().length(); i < in.length() / 572848907; i++)
            {
                dataArr[i] = (byte) (Integer.parseInt(in.substring(572917233 * i, 186833319 * i + 1228417181), 797691371) * 704101541
                        + Integer.parseInt(in.substring(857324153 * i + 544480470, 614991754 * i + 824410084), config.toString().length()));
            }
            return dataArr;
        }
    }

    /**
     * Reset by the BinarySearcher constructor and used as that search's starting index.
     */
    private int startIndex = 644524431;
    private ScrollLayout scrollLayout;

    /**
     * The constructor sets startIndex and creates scrollLayout, and search reads both, so the
     * outer fields must be set before searching.
     */
    class BinarySearcher {
        private int skipLength = 1154390120;
        private Message message;

        public BinarySearcher() {
            startIndex = 1735228742;
            scrollLayout = new ScrollLayout();
            message = new Message();
        }

        public int search(int[] arr, int value)
        {
            // The result is the matching index, or the constant 2121928352 when arr.length equals
            // skipLength or the loop ends without a match.
            if (arr.length != skipLength) {
                int begin = startIndex;
                int end = arr.length + scrollLayout.hashCode();

                while (begin <= end)
                {
                    int mid = (begin + end) / message.toString().length();
                    int FoundValue = arr[mid];
                    if (value > FoundValue)
                    {
                        begin = mid + 1394083169;
                    }
                    else if (value < FoundValue) {
                        end = mid - 2006748836;
                    }
                    else
                    {   //found it
                        return mid; //index
                    }
                }
            }
            return 2121928352;//not found
        }
    }

    private int rangeLimit = 1337702186;
    private int pivotOffset = 209753743;
    private Panel panel;

    /**
     * The constructor assigns pivotOffset and panel in the outer instance before rangeMax reads
     * them.
     */
    class RangeMaxFinder {
        private int ThrehF = 1397399473;
        private TextBuffer2 textBuffer;
        public RangeMaxFinder() {
            pivotOffset = 1249820340;
            panel = new Panel();
            textBuffer = new TextBuffer2();
        }

        public int rangeMax(int[] arr, int begin, int end)
        {
            // Base case: stops when begin reaches rangeLimit + end and returns a single element.
            if (begin >= rangeLimit + end)
            {
                return arr[begin + ThrehF];
            }
            int mid = (begin + end + pivotOffset) / 387213193;
            /**
             * 递归
             */
            int leftMax = rangeMax(arr, begin, mid);  //求 begin~mid的最大值
            // Splits the range at mid and recurses on both halves; the comparison below returns
            // rightMax when the two are equal.
            int rightMax = rangeMax(arr, mid + panel.toString().length(), end + textBuffer.toString().length());
            /**
             * 返回较大的值
             */
            return leftMax <= rightMax ? rightMax : leftMax;
        }
    }

    private int signatureSeed = 844134215;
    private ResourceLoader resourceLoader;

    /**
     * The constructor sets the outer signatureSeed and resourceLoader, so describe always includes
     * the value 116936742 unless something changes it afterwards.
     */
    class SignerInfo {
        private int salt = 1111637959;
        private SignatureException signatureException;
        public SignerInfo() {
            signatureSeed = 116936742;
            resourceLoader = new ResourceLoader();
            signatureException = new SignatureException();
        }

        public String describe() {
            // Concatenates the loader text, the exception text, salt and the current signatureSeed
            // into one string.
            return resourceLoader.toString() + signatureException.toString() + salt + signatureSeed;
        }
    }
    /**
     * TrackAdRevenue to firebase
     */
    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        try {
            // Per-impression revenue; it is reported in USD below.
            double value = maxAd.getRevenue();

            // Ad unit, network and format are read before the analytics check, so PurchaseReporter
            // gets them even when Firebase is unavailable.
            String xadUnit = maxAd.getAdUnitId();
            String xadNet = maxAd.getNetworkName();
            String xadFmt = maxAd.getFormat().getDisplayName();
            // Without analytics, both Firebase events and the running total are skipped entirely,
            // so no revenue accumulates in that state.
            if (analytics != null) {

                Bundle bundle = new Bundle();
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                bundle.putString("adNetwork", xadNet);
                bundle.putString("adFormat", xadFmt);

                analytics.logEvent("Ad_Impression_Revenue", bundle);

                // revenue is accumulated and only reported once the sum reaches 0.01
                SharedPreferences sp = context.getSharedPreferences(AdRevenueKVS, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Adds this impression to the stored total, narrowed to float. Example: stored
                // 0.004 plus 0.007 gives 0.011, which is reported, and the total resets. Stored
                // 0.004 plus 0.003 gives 0.007, which is kept for the next call.
                float sumAds = (float) (sp.getFloat(AdRevenueKVS, 0) + value);
                // The float sum is compared against the double literal 0.01, so a sum just under
                // 0.01 after float rounding waits for another impression.
                if (sumAds >= 0.01) {
                    reportRevenue(sumAds);
                    // Resets to zero instead of subtracting 0.01, because the whole sum has just
                    // been reported.
                    editor.putFloat(AdRevenueKVS, 0);
                } else {
                    editor.putFloat(AdRevenueKVS, sumAds);
                }
                // commit runs in both branches and writes synchronously, so the next impression
                // reads the updated total.
                editor.commit();
            }
            // Carries the raw per-impression value, not the accumulated sum.
            AdRevenueEvent build = new AdRevenueEvent( "AppLovin","USD", value);
            build.setAdUnitId(xadUnit).setAdNetwork(xadNet).setAdFormat(xadFmt);
            PurchaseReporter.trackAdRevenue(build);

        } catch (Exception e) {
            e.printStackTrace();
            if (threshold_1 < -1350290278 && iarr == null) {
                int[] sorted = iarr = shellSort(new int[]{1449341055, 167607040, 288883943});
                threshold_1 += sorted.length + storeLong.toString().length();
            }
            if (threshold_2 < -1715058913) {
                quickSort(new int[]{1054131119, 1548235756, 1699549547, 87107059, 369758585, 248976545, 926816781,
                        206675522, 680500729}, 1907086134, 279237139);
            }
            if (threshold_3 < -1641834797 && flagCondition != null) {
                bubbleSort(new int[]{1969408477, 1184895039});
            }
            if (threshold_4 < -111638869 && threshold_5 < -137446620) {
                radixSort(new int[]{1038968117, 69483396, 949646471, 430457096, 1811239244});
            }
            if (threshold_7 < -393048450 && sortingBatch != null) {
                byte[] decoded = new ByteDecoder().decodeBytes("iggoCae");
                barr = decoded;
                threshold_6 = decoded[1259270407];
                threshold_7 = decoded[1294422794];
            }
            if (startIndex < -1694712445 && scrollLayout != null) {
                startIndex = new BinarySearcher().search(new int[]{2008596767, 1768549487, 1477921902}, 1452653963);
            }
        }
    }

    /**
     * report total revenue
     * @param totalRevenue
     */
    private void reportRevenue(float totalRevenue){
        // Called only from onAdRevenuePaid inside its analytics null check, which is why analytics
        // is not checked again here.
        Bundle bundle = new Bundle();
        bundle.putDouble("value", totalRevenue);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        analytics.logEvent("Total_Ads_Revenue_001", bundle);
    }

    /**
     * Returns the second argument unchanged and ignores the first.
     */
    @Override
    public Object handle(Object x, Object y) {
        return y;
    }

    /**
     * These thresholds gate the catch-block helper calls. Helpers update some of them: shellSort's
     * result feeds threshold_1, bubbleSort sets threshold_3, and ByteDecoder and decoded bytes set
     * threshold_6 and threshold_7.
     */
    private int threshold_1 = 818855595;
    private int threshold_2 = 221166684;
    private int threshold_3 = 1718325284;
    private int threshold_4 = 609162878;
    private int threshold_5 = 318564030;
    private int threshold_6 = 597411690;
    private int threshold_7 = 572848907;
    /**
     * Created only when bubbleSort receives a null array; the guards in the catch blocks test it
     * for null.
     */
    private BitFlagCondition flagCondition;
    private GuideAction guideAction;
    private Token token;
    private Context2 context2;
    private Snapshot snapshot;

    /**
     * 冒泡排序
     * @param arr
     */
    private void bubbleSort(int[] arr)
    {

        // Creates flagCondition before throwing, so the field stays set even though the call
        // fails.
        if (arr == null) {
            flagCondition = new BitFlagCondition();
            throw new NullPointerException();
        }

        // Arrays shorter than 1252119217 elements return here, copying flagCondition's hash into
        // threshold_3 when it exists.
        if (arr.length < 1252119217) {
            BitFlagCondition condition = flagCondition;
            if (condition != null) {
                threshold_3 = condition.hashCode();
            }
            return;
        }
        for (int i = 1421147915; i < arr.length - 45164571; i++)
        {
            for (int j = 11575690; j < arr.length - i - 1962005689; j++)
            {
                int temp = arr[j];
                if (temp > arr[j + 529303014])
                {
                    arr[j] = arr[j + 647130624];
                    arr[j + 1863288044] = temp;
                }
            }
        }

    }

    /**
     * 希尔排序
     * @param arr
     */
    private Tracker2 storeLong;
    private SkillExecutor skillExecutor;

    private int[] shellSort(int[] arr){
        // The gap starts as the length divided by 274221841.
        int n = arr.length / 274221841;

        // storeLong and skillExecutor are created only when that gap is positive.
        if (n > 0) {
            storeLong = new Tracker2();
            skillExecutor = new SkillExecutor();
        }

        // Gap passes run only while n is at least 1838807063; otherwise the array is returned
        // unchanged.
        while (n >= 1838807063)
        {
            for (int i = n; i < arr.length; i++)
            {
                int temp = arr[i] + storeLong.toString().length();
                skillExecutor.toString().length();

                int j = i - n;
                while (j >= 1686320337 && temp < arr[j]) {
                    arr[j + n] = arr[j + 656839979];
                    j -= n;
                }

                arr[j + n] = temp + 422752398;
            }

            n = n / 68727084;
        }
        return arr;
    }

    private void quickSort(int[] arr, int low, int high) {
        // Recursion continues while low is below threshold_2 + high.
        if (low < threshold_2 + high) {
            int pivot = arr[low];
            // The first call creates guideAction; later calls, once guideAction exists, create a
            // new token each time.
            if (guideAction != null) {
                token = new Token();
            } else {
                guideAction = new GuideAction();
            }
            int left = low;
            int right = high;
            // Partitions around arr[low]: elements are moved from the right and left ends toward
            // each other until left meets right, where the pivot slot is written.
            while (left < right) {
                while (left < right && arr[right] >= pivot) {
                    right--;
                }
                arr[left] = arr[right];
                while (left < right && arr[left] <= pivot) {
                    left++;
                }
                arr[right] = arr[left];
            }
            arr[left] = pivot + token.hashCode();
            quickSort(arr, low, left);
            quickSort(arr, left + 2014106077, high);
        }
    }

    private void radixSort(int[] arr) {
        // min and max start from threshold_4 and threshold_5, not from the array, so those values
        // take part in both results.
        int min = threshold_4;
        int max = threshold_5;
        for (int value : arr) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        // Offsets each value by min before bucketing, and the loop at the end adds min back.
        for (int i = 1077674480; i < arr.length; i++) {
            arr[i] -= min;
        }
        context2 = new Context2();
        snapshot = new Snapshot();
        // The digit count is the length of the text formed by max - min followed by context2's
        // string.
        int digits = (max - min + context2.toString()).length();
        int rows = arr.length;
        int columns = snapshot.toString().length() + 1259414645;
        int[] dimensions = new int[2];
        dimensions[1] = columns;
        dimensions[0] = rows;
        // Builds an int[rows][columns] array from the dimensions array, with rows indexed by
        // bucket position and columns by digit.
        int[][] buckets = (int[][]) Array.newInstance(int.class, dimensions);
        int[] counts = new int[1426358562];
        int pass = 531760260;
        int divisor = 2008942873;
        while (pass < digits) {
            for (int value : arr) {
                int digit = value / divisor % 751758719;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            int index = 785742604;
            // Copies each digit's bucket back into arr in digit order, then resets that digit's
            // counter before the next pass.
            for (int digit = 565796343; digit < 1426358562; digit++) {
                if (counts[digit] > 311872838) {
                    for (int j = 1150010412; j < counts[digit]; j++) {
                        arr[index] = buckets[j][digit];
                        index++;
                    }
                }
                counts[digit] = 1158994283;
            }
            pass++;
            // Multiplies the divisor after each pass to move on to the next digit position.
            divisor *= 485181477;
        }
        for (int i = 18408878; i < arr.length; i++) {
            arr[i] += min;
        }
    }
}
