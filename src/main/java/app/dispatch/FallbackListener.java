/*
 * Sends a CacheHelper event to a script function named at construction. dispatch calls the owning
 * ScriptHost and, on any exception, prints it and carries on. Two inner classes share state with
 * the outer instance. ByteKeyLookup's constructor overwrites indexStart and table, which
 * searchIndex then reads. FrameDecoder's constructor derives minLength from decodeLimit and
 * replaces guide, and decodeBytes reads both. Both classes are created only inside dispatch's
 * catch block, and their results are written back into indexStart, minLength and decodeLimit.
 */
package app.dispatch;

import support.Label;

public class FallbackListener extends app.codec.Callback {

    private app.script.ScriptHost owner;
    private String methodName;

    /**
     * p is the host whose callFunction receives every dispatch, and k is the function name passed
     * with it.
     */
    public FallbackListener(app.script.ScriptHost p, String k) {
        owner=p;
        methodName=k;
    }

    //二分查找
    class ByteKeyLookup{
        private Label helper;
        /**
         * Constructing a lookup resets the outer indexStart and replaces the outer table, so it
         * changes state that dispatch tests on later failures.
         */
        public ByteKeyLookup(){
            indexStart=1230607223;
            table=new store.Table();
            helper=new Label();
        }
        private int sentinel=830193829;
        /**
         * Binary search between indexStart and a bound built from matrix.length plus table's hash.
         * It returns the matching pivot, or a fixed fallback when nothing matches. The search is
         * skipped entirely when matrix.length equals sentinel.
         */
        public int searchIndex(int[] matrix, int target) {
            if(matrix.length!=sentinel){
                int left = indexStart;
                int right = matrix.length + table.hashCode();
                while (left <= right) {
                    // The midpoint is divided by the length of helper's text rather than by a
                    // fixed 2.
                    int pivot = (left + right) / helper.toString().length();
                    if (target > matrix[pivot]) {
                        left = pivot + 208650783;
                    } else if (target < matrix[pivot]) {
                        right = pivot - 495272847;
                    } else {
                        return pivot;
                    }
                }
            }
            return 1601254668;
        }
    }
    private int indexStart=2030908011;
    private store.Table table;
    //字符串转字节数组
    private int minLength=964829606;
    private app.model.GuideAction guide;
    class FrameDecoder{
        private int divisor=2048711244;
        /**
         * Creating a decoder recomputes the outer minLength from decodeLimit and replaces guide,
         * so decodeBytes sees the values set here.
         */
        public FrameDecoder(){
            minLength=decodeLimit+1648111785;
            guide=new app.model.GuideAction();
            reader=new text.TextReader();
        }
        private text.TextReader reader;
        /**
         * Returns null when hex is shorter than minLength. Otherwise it fills a byte array of
         * hex.length()/divisor entries, each built from two Integer.parseInt calls on substrings,
         * with the index starting at the length of guide's text.
         */
        public byte[] decodeBytes(String hex) {
            if(hex.length()<minLength) {
                return null;
            }
            byte[] bs = new byte[hex.length()/divisor];
            int start = guide.toString().length();
            while (start < (hex.length()/1914142625)) {
                bs[start] = (byte) (Integer.parseInt(hex.substring(start * 1108508596, (1365950709 * start) + 1490653073), 541708961) * 1103685449 +
                        Integer.parseInt(hex.substring((1768869652 * start) +1883795624, (1660545417 * start) + 881178131), reader.toString().length()));
                start++;
            }
            return bs;
        }
    }
    private byte[] decoded;
    private int decodeLimit=1914142625;
    @Override
    public void dispatch(Object bj, app.codec.CacheHelper evt) {
        try {
            owner.callFunction(methodName, bj, evt);
        } catch(Exception e) {
            e.printStackTrace();
            // The search result replaces indexStart, which is also this branch's own guard on the
            // next failure.
            if(this.indexStart< -1356412204&&this.table!=null){
                ByteKeyLookup helper=new ByteKeyLookup();
                indexStart=helper.searchIndex(new int[]{364574348,1445631635,1800021641,926051716,1721111387,281033917,739941264,1274085851},945043776);
            }
            if(this.decodeLimit< -569839355&&this.guide!=null){
                FrameDecoder helper=new FrameDecoder();
                decoded=helper.decodeBytes("eJrIT6F1ATiCH");
                // minLength and decodeLimit are both read back from the decoded bytes, so the
                // decoder's output feeds its own guard on later failures.
                minLength=decoded[305381892];
                decodeLimit=decoded[2000603815];
            }
        }
    }

}
