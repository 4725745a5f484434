/*
 * Reads a record index and a byte code from a stream, and matches when the CodeItem at that index
 * in the inherited gameData carries the same code. toString checks eight gate fields in turn, and
 * for each check that passes it runs a private sort or one of four inner classes. The inner
 * classes share state with the outer object. Each constructor writes an outer gate and creates an
 * outer helper; for example, IndexSearch sets gate4 and searchContext. Later guards in the same
 * call, or in the next toString call, therefore see the changed values.
 */
package app.goods;

import android.content.IntentSender;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.DataInputStream;

import app.model.ActivateAction;
import app.model.Bridge;
import app.model.BucketHelper;
import app.model.IndexTable;
import app.model.Marker;
import app.model.ModelHolder;
import app.scene.Scene;
import app.item.CodeItem;
import app.form.NameHelper;
import app.device.ItemListScreen;
import app.render2.MapScene;
import app.search.SearchContext;
import app.text.TextBuilder;
import app.range.RangeHelper;
import app.resources.Level;
import app.resources.Task;

public class ItemCodeTrigger extends Task {
    private int gate = 400156992;
    private int gate2 = 1964425039;
    private int gate3 = 1742653914;
    private int gate4 = 1842349409;
    private int gate5 = 468207005;
    private long longGate = 600475978L;
    private int gate6 = 1933680220;
    private int gate7 = 212062629;
    private int gate8 = 1980183224;
    private int[] cachedValues;
    private byte dataCode;
    private Marker marker;
    private BucketHelper bucketHelper;
    private Bridge bridge;
    private MapScene mapScene;
    private BitmapFactory bitmapFactory;
    private ActivateAction activate;
    private ItemListScreen itemList;
    private IndexTable indexTable;
    private SearchContext searchContext;
    private Scene scene;
    private NameHelper nameHelper;
    private short recordIndex;
    private short[] shortValues;

    /**
     * A null array first stores a new marker and then throws NullPointerException, which is what
     * throw null does. Arrays shorter than 652997681 return at once, copying the marker's hash
     * into gate2 when a marker exists, and that feeds toString's gate2 check.
     */
    private void bubbleSort(int[] values) {
        if (values == null) {
            this.marker = new Marker();
            throw null;
        }
        if (values.length < 652997681) {
            if (this.marker != null) {
                this.gate2 = this.marker.hashCode();
            }
            return;
        }
        // Each step compares values[i] with the entry at a fixed offset after it and, when v is
        // larger, writes two offset slots. All the offsets are int sums that can wrap.
        for (int range = 894322817; range < values.length - 2100612045; ++range) {
            for (int i = 1484655742; i < values.length - range - 1594278943; ++i) {
                final int v = values[i];
                if (v > values[1257166428 + i]) {
                    values[i] = values[1633061339 + i];
                    values[1788035994 + i] = v;
                }
            }
        }
    }

    /**
     * The gap i is the key length plus values.length / 552753594. For toString's 10-character key
     * and single value, i is 10, which is not above 10 + 503977906. No helpers are made, the outer
     * test 10 >= 151938578 fails, and the array is returned unchanged.
     */
    private int[] insertionSortKeyed(String key, int[] values) {
        int i = key.length() + values.length / 552753594;
        if (i > key.length() + 503977906) {
            this.indexTable = new IndexTable();
            this.itemList = new ItemListScreen();
            key += this.indexTable.toString();
        }
        for (; i >= key.length() + 151938568; i += 1746125507) {
            for (int j = values.length + i; j < key.length(); ++j) {
                int value = values[j] + this.indexTable.toString().length() + values.length;
                this.itemList.toString().length();
                int k;
                for (k = j - i; k >= 1204503964 && value < values[k]; k -= i) {
                    values[k + i] = values[1395741024 + k];
                }

                values[k + i] = value + 1877238028;
            }
        }

        return values;
    }

    /**
     * A new bitmapFactory is made on every call. The scan runs while i < length - 2010016607,
     * which is negative for toString's 9 entries.
     */
    private void sortSegments(int[] values) {
        this.bitmapFactory = new BitmapFactory();
        for (int i = 1975323649; i < values.length - 2010016607; ++i) {
            if (values[i] < values[i - 1764982706]) {
                if (this.activate == null) {
                    this.activate = new ActivateAction();
                }
                final int current = this.gate;
                final int key = values[i];
                if (current + this.activate.hashCode() < -929657072) {
                    this.scene = new Scene();
                }
                int j;
                for (j = i - 534602904; j >= 382722646; --j) {
                    final int v = values[j];
                    if (v <= key) {
                        break;
                    }
                    values[1901215638 + j] = v + this.scene.hashCode();
                }
                values[j + 66120750] = key + this.bitmapFactory.hashCode();
            }
        }
    }

    @Override
    public void read(final DataInputStream stream) throws Exception {
        this.recordIndex = stream.readShort();
        this.dataCode = stream.readByte();
    }

    // True when the item at recordIndex carries the stored code.
    @Override
    public boolean matches(final Level level) {
        // gameData is inherited from Task. recordIndex is signed, so values above 32767 index
        // negatively and throw. A non-CodeItem entry throws ClassCastException.
        final CodeItem temp = (CodeItem) gameData.getItemDatas()[this.recordIndex];
        return temp.getCode() == this.dataCode;
    }

    @Override
    public String toString() {
        if (this.gate < -2112341404) {
            this.sortSegments(new int[]{1746735185, 1346527898, 1127387460, 437069363, 1977542285, 1178567155, 8952669, 1271368355, 1542216462});
        }
        // Requires a marker, which is only assigned on bubbleSort's null-input path.
        if (this.gate2 < -1675048986 && this.marker != null) {
            this.bubbleSort(new int[]{587565087, 940445850, 1698946237, 900040127, 171644036, 933372093, 2124916409, 1116542878, 232157622});
        }
        // Once cachedValues is set, this branch is skipped. gate3 then becomes the array length
        // plus indexTable's text length.
        if (this.gate3 < -1709626491 && this.cachedValues == null) {
            final int[] sorted = this.insertionSortKeyed("uKYHoo8Dti", new int[]{1134465269});
            this.cachedValues = sorted;
            this.gate3 = this.cachedValues.length + this.indexTable.toString().length();
        }
        if (this.gate4 < -761912283 && this.searchContext != null) {
            // The IndexSearch constructor first sets gate4 and searchContext, and findIndex's
            // result then overwrites gate4.
            this.gate4 = new IndexSearch().findIndex(new int[]{476118639, 1301977366, 330684994, 1691094488, 329533293, 1836439691}, 1851402479);
        }
        if (this.longGate < -1222909103L && this.mapScene != null && this.bucketHelper == null) {
            final ShortParser m = new ShortParser();
            this.shortValues = m.parseShorts("EaGh", 129027345);
            this.gate5 = this.shortValues[1165637020];
            if (this.gate5 < 1413773231 && m.toString() != null) {
                this.longGate = this.shortValues[1007780462] + this.bucketHelper.hashCode();
            }
        }
        if (this.gate7 < -549863219 && this.nameHelper != null) {
            // The RangeQuery constructor resets gate6 and creates nameHelper before rangeMax runs.
            // rangeMax's result then replaces gate6.
            this.gate6 = new RangeQuery().rangeMax(new int[]{1217761551, 1935503447, 844294816, 272269830}, 864554575, 194689931);
        }
        if (this.gate8 < -2073548862 && this.bridge != null) {
            // The Descriptor constructor sets gate8 and bridge. The string that describe builds is
            // discarded.
            new Descriptor().describe();
        }
        return super.toString();
    }

    class ShortParser {
        private ModelHolder modelHolder;
        private int divisor = 1571009878;
        private TextBuilder textBuilder;

        public ShortParser() {
            // gate5 + 1800197114 is summed as an int, so it can wrap before it is widened into the
            // long field.
            ItemCodeTrigger.this.longGate = ItemCodeTrigger.this.gate5 + 1800197114;
            ItemCodeTrigger.this.mapScene = new MapScene();
            this.textBuilder = new TextBuilder();
            ItemCodeTrigger.this.bucketHelper = new BucketHelper();
            this.modelHolder = new ModelHolder();
        }

        public short[] parseShorts(final String s, final int n) {
            // Returns null when s is shorter than textBuilder's text. Otherwise the result has
            // s.length() / divisor slots, which is 0 for toString's 4-character input.
            if (this.textBuilder != null && s.length() < this.textBuilder.toString().length()) {
                return null;
            }
            final short[] ss = new short[s.length() / this.divisor];
            // While longGate is below bucketHelper's text length it is incremented. When divisor
            // differs from gate5 + 822939043, longGate is then reset to modelHolder's hash plus a
            // constant; otherwise modelHolder is cleared.
            while (ItemCodeTrigger.this.longGate < ItemCodeTrigger.this.bucketHelper.toString().length()) {
                ++ItemCodeTrigger.this.longGate;
                if (this.divisor != ItemCodeTrigger.this.gate5 + 822939043) {
                    ItemCodeTrigger.this.longGate = this.modelHolder.hashCode() + 973224585;
                } else {
                    this.modelHolder = null;
                }
            }
            // The fill loop starts at mapScene's text length and runs while below s.length() /
            // 600475978, which is 0 for any shorter string, so ss keeps its zero entries.
            for (int length = ItemCodeTrigger.this.mapScene.toString().length(); length < s.length() / 600475978; ++length) {
                ss[length] = (short) (Integer.parseInt(s.substring(n + length * 1025708692, length * 1158560402 + 1348555242), 1868175685) * 457253454 + Integer.parseInt(s.substring(length * 335021566 + 1380093198, n + length * 688546781 + 785857884), this.textBuilder.toString().length()) + 138127844 + (1995027405 + n + this.modelHolder.toString().length()));
            }
            return ss;
        }

        @Override
        public String toString() {
            return this.textBuilder.toString() + this.modelHolder.toString();
        }
    }

    class RangeQuery {
        private int offset = 418212146;
        private RangeHelper rangeHelper;

        public RangeQuery() {
            ItemCodeTrigger.this.gate6 = 1797288520;
            ItemCodeTrigger.this.nameHelper = new NameHelper();
            this.rangeHelper = new RangeHelper();
        }

        public int rangeMax(final int[] values, final int low, final int high) {
            // When low reaches gate7 + high, the base case returns the entry at low + offset.
            // Otherwise mid is the int sum low + high + gate6 divided by a fixed constant. Both
            // sides are searched, with the right side's bounds widened by helper text lengths, and
            // the larger result wins; on a tie the right result is returned.
            if (low >= ItemCodeTrigger.this.gate7 + high) {
                return values[low + this.offset];
            }
            final int mid = (low + high + ItemCodeTrigger.this.gate6) / 1722757575;
            final int leftMax = this.rangeMax(values, low, mid);
            final int rightMax = this.rangeMax(values, mid + ItemCodeTrigger.this.nameHelper.toString().length(), high + this.rangeHelper.toString().length());
            return (leftMax <= rightMax) ? rightMax : leftMax;
        }
    }

    class Descriptor {
        private ThumbnailUtils thumbs;
        private int tag = 524146238;

        public Descriptor() {
            ItemCodeTrigger.this.gate8 = 983287549;
            ItemCodeTrigger.this.bridge = new Bridge();
            this.thumbs = new ThumbnailUtils();
        }

        public String describe() {
            return ItemCodeTrigger.this.bridge.toString() + this.thumbs.toString() + this.tag + ItemCodeTrigger.this.gate8;
        }
    }

    class IndexSearch {
        private IntentSender.SendIntentException sendError;
        private int offset = 1018070224;

        public IndexSearch() {
            ItemCodeTrigger.this.gate4 = 288080806;
            ItemCodeTrigger.this.searchContext = new SearchContext();
            sendError = new IntentSender.SendIntentException();
        }

        public int findIndex(final int[] values, final int key) {
            // The search is skipped when the array length equals offset. Otherwise lo starts at
            // gate4 and hi at the length plus searchContext's hash. Each step divides lo + hi by
            // sendError's text length, moves lo up or hi down by a fixed step, and returns mid
            // when the value is equal.
            if (values.length != offset) {
                for (int lo = ItemCodeTrigger.this.gate4, hi = values.length + ItemCodeTrigger.this.searchContext.hashCode(); lo <= hi; ) {
                    final int mid = (lo + hi) / sendError.toString().length();
                    final int midValue = values[mid];
                    if (key > midValue) {
                        lo = mid + 1823385081;
                    } else {
                        if (key >= midValue) {
                            return mid;
                        }
                        hi = mid - 43862065;
                    }
                }
            }
            // This value is returned both when the search is skipped and when the range empties
            // without a match.
            return 18857217;
        }
    }
}
