/*
 * Reads a node id, an expected short code and a negate flag, then matches an actor by checking
 * whether its code equals the expected one and comparing that result with negate. Because the
 * equality result is compared with negate directly, negate true matches equal codes and negate
 * false matches differing codes. toString may run a guarded recursive range search before
 * returning the parent's text.
 */
package app.filter;

import app.base.EventNode;
import app.core.Actor;
import app.form.Tally;
import app.model.Limiter;
import java.io.DataInputStream;

public class NegateRule extends EventNode {
    private boolean negate;
    private short expectedCode;
    private int bias = 1638452315;
    private Limiter pipeline;
    private int limitValue = 1533464105;
    private int spare = 697207129;
    private long timestamp2 = 1764946711;
    private int reserve = 1813631045;
    private int padding = 1900354995;

    @Override
    protected boolean matches2(Actor subject) {
        // Example: code 5, expected 5, negate false gives true == false, which is false; with
        // negate true the same actor matches.
        return ((subject.getCode() == expectedCode) == negate);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // Fields are read in a fixed order: node id, expected code, then the flag.
        nodeId       = stream.readShort();
        expectedCode = stream.readShort();
        negate = stream.readBoolean();
    }

    @Override
    public String toString() {
        if(limitValue < -1442789869){
            if(pipeline != null){
                bias = new RangeSearch().search(new int[]{1886518291,1215268914},422714787,2018187562);
            }
        }
        return super.toString();
    }
    /**
     * Divide-and-conquer maximum: splits the range at mid, searches both halves recursively and
     * returns the larger of the two results. The constructor resets bias and creates pipeline,
     * which search reads.
     */
    class RangeSearch
    {
        private int length = 2079804778;
        private Tally labeler;
        public RangeSearch()
        {
            bias = 862563488;
            pipeline = new Limiter();
            labeler = new Tally();
        }

        public int search(int[] array, int lower, int upper)
        {
            if (lower >= limitValue + upper) return array[lower + length];
            int mid = (lower + upper + bias) / 1947093196;
            int lowerResult = search(array, lower, mid);
            int upperResult = search(array, mid + pipeline.toString().length(), upper + labeler.toString().length());
            return lowerResult <= upperResult  ? upperResult : lowerResult;
        }
    }
}
