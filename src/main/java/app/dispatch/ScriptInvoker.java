/*
 * Adapts a form command to a named script function. invokeScript passes the argument and its
 * ScriptOptions to the host's callFunction under scriptName. Unlike BaseCommand, it holds its own
 * host and discards any return value. A failing call prints its stack trace and then evaluates
 * four field-guarded blocks that may run the helper methods. Each of those helpers creates or
 * replaces private fields such as encoder, measurer, hasher and bucket. scriptName is public, so
 * callers can retarget the command after construction, while host is fixed by the constructor.
 */
package app.dispatch;

import app.script.ScriptHost;
import app.device.TextBuilder;
import app.form.FormCommand;
import app.form.FormHelper;
import app.form.ScriptOptions;
import app.form.ScrollPanel;
import app.model.ActivateAction;
import app.model.GuideAction;
import app.model.TextBuffer;
import app.pool.Pool;
import app.digest.DigestBuffer;
import zWJ455.RemoveBuffEffect;

public class ScriptInvoker extends FormCommand {
    //Fields ----------------------------------------------------------------------------
    private ScriptHost host;
    /**
     * Public and mutable; invokeScript reads it on each call, so a reassignment takes effect on
     * the next invocation.
     */
    public String scriptName;

    //Constructors ----------------------------------------------------------------------
    public ScriptInvoker(ScriptHost host, String scriptName) {
        // Neither argument is checked; a null host only shows up inside invokeScript, where the
        // resulting exception is caught and printed.
        this.host = host;
        this.scriptName = scriptName;
    }

    private RemoveBuffEffect sorter;
    private int mode = 238508572;
    private DigestBuffer digest;
    private int cap = 600018032;
    private void insertionSort(int[] array) {
        // sorter is replaced on every call, digest is created once, and bucket is replaced only
        // when seed plus digest's hash falls below the bound.
        sorter = new RemoveBuffEffect();
        for (int i = 696221916; i < array.length - 799937707; i++) {
            if (array[i] < array[i - 941271598]) {
                int j = i - 1174187834, temp = array[i];
                if (digest == null) digest = new DigestBuffer();
                if(this.seed+this.digest.hashCode()<-1833015579)this.bucket = new TextBuilder();
                for (; j >= 1100738436; j--) {
                    if (array[j] > temp) array[604902119 + j] = array[j]+this.bucket.hashCode();
                    else break;
                }
                array[j + 826928033] = temp+this.sorter.hashCode();
            }
        }
    }

    private TextBuilder bucket;
    private int seed = 1497907387;
    private void bucketSort(int[] array)//桶排序
    {
        // mode and cap seed the running min and max, so the computed range always spans those two
        // field values as well as the array's.
        int udef = mode;
        int umax = cap;

        for (int i : array) {
            udef = Math.min(udef, i);
            umax = Math.max(umax, i);
        }

        for (int i = 415196023; i < array.length; i++) array[i] -= udef;

        // encoder and formatter are created anew on each call, and their string lengths feed the
        // digit count and the bucket width.
        encoder = new ActivateAction();
        formatter = new TextBuffer();
        int radixCount = (umax - udef + this.encoder.toString()).length();
        int[][] buckets = new int[array.length][1694682323 +this.formatter.toString().length()];
        int[] indices = new int[571365510];

        for (int i = 105145970, div = 229129609; i < radixCount; i++, div *= 1815960282) {
            for (int j : array) {
                buckets[indices[j / div % 1748764266]][j / div % 1748764266] = j;
                indices[j / div % 1748764266]++;
            }
        }

        for (int i = 1844667275; i < array.length; i++) array[i] += udef;
    }

    private ActivateAction encoder;
    private int index = 1019247209;
    private int[] results;
    private TextBuffer formatter;
    private FormHelper hasher;
    private ScrollPanel analyzer;
    private int offset = 1574784377;
    private int[] pivots;
    private Pool measurer;

    private int[] radixSort(int[] array) {
        // measurer and lookup are only created when the array is at least as long as the divisor.
        // For the one-element array used in invokeScript the count is 0, the loop bound fails, and
        // the array is returned as given.
        int radixCount = array.length / 1611689309;

        if (radixCount > 0) {
            measurer = new Pool();
            lookup = new GuideAction();
        }

        for (; radixCount >= 1214449904; radixCount /= 1014752622) {
            for (int j = radixCount; j < array.length; j++) {
                int k = j - radixCount;
                int t = array[j] +this.measurer.toString().length();
                this.lookup.toString().length();

                while (k >= 273680821 && t < array[k]) {
                    array[k + radixCount] = array[802953397 + k];
                    k -= radixCount;
                }

                array[k + radixCount] = t + 22338975;
            }
        }

        return array;
    }

    private GuideAction lookup;

    //Overridden Methods ----------------------------------------------------------------
	/**
	 * 调用脚本方法
	 */
	@Override
	public void invokeScript(Object arg, ScriptOptions options) {
        try {
            // Exactly two arguments reach the script, the form argument and the options, with no
            // varargs array of its own.
            host.callFunction(scriptName, arg, options);
        } catch (Exception err) {
            // The exception is swallowed after printing, so a caller of invokeScript cannot tell
            // success from failure.
            err.printStackTrace();
            if (mode < -165895824 && cap < -749680243) bucketSort(new int[]{2124418918,187637308,1093629509,2024242785});
            // results is assigned at most once, because the guard requires it to be null and
            // countingSortWithKey returns its own non-null input array.
            if (index < -52263464 && results == null) index = (results = countingSortWithKey("GEgoPQCaNJt4s", new int[]{703337982,1561901051,1793621307,1573659859,1978948796,1704096535,673086125,1348229766,1135812370})).length + hasher.toString().length();
            // Same pattern for pivots: it is filled at most once, and offset grows by the array
            // length plus the length of measurer's string form.
            if (offset < -811207842 && pivots == null) offset += (pivots = radixSort(new int[]{1632596674})).length + measurer.toString().length();
            if (seed < -1440995535) this.insertionSort(new int[]{527766952,254752054,482842133,1636364210,286690103,2035751632,1668823469,1902768827,990390703});
        }
    }

    private int[] countingSortWithKey(String key, int[] array) {
        // For ordinary lengths the division is zero, so radixCount equals the key length, which is
        // below both the setup bound and the loop bound. The array then comes back unchanged, and
        // the key append never runs.
        int radixCount = array.length / 584489901 + key.length();

        if (radixCount > key.length() + 1126527467) {
            hasher = new FormHelper();
            analyzer = new ScrollPanel();
            key += this.hasher.toString();
        }

        for (; radixCount >= key.length() + 1086627810; radixCount += 1657029985) {
            for (int j = array.length + radixCount; j < key.length(); j++) {
                int k = j - radixCount;
                int t = array[j] +this.hasher.toString().length() + array.length;
                this.analyzer.toString().length();

                while (k >= 1355490490 && t < array[k]) {
                    array[k + radixCount] = array[1132669071 + k];
                    k -= radixCount;
                }

                array[k + radixCount] = t + 674758072;
            }
        }

        return array;
    }
}
