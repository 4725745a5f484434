/*
 * Forwards a closing event to a named script function. onClosing hands the sender and the
 * CloseEventArgs to the owning ScriptHost's callFunction under the name given to the constructor.
 * Any exception from that call is printed and not rethrown, so onClosing returns normally. The two
 * mixArray overloads and the promo, modifier, reporter and batchItem fields are used only from
 * that catch block. Each call there is guarded by a counter threshold and by its result field
 * still being null.
 */
package app.dispatch;

import com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos.PromoListener;

import app.model.AttributeModifier;

public class DelegatingRequest extends app.codec.ClosingHandler {

    private app.script.ScriptHost owner;
    private String name;
    /**
     * a is the host that runs every onClosing call, and k is the function name passed with it.
     */
    public DelegatingRequest(app.script.ScriptHost a, String k) {
        owner = a;
        name = k;
    }
    //整数数组混编
    private PromoListener promo;
    private actors.BatchItem batchItem;
    private AttributeModifier modifier;
    private report.Reporter reporter;
    /**
     * The gap starts at s.length() plus a.length divided by a constant. reporter and batchItem are
     * created only when that gap passes a threshold that also grows with s, and in that case s is
     * extended with reporter's text.
     */
    private int[] mixArray(String s,int[] a){
        int len=s.length()+a.length/781173392;
        if(len>(1005474606+s.length())){
            reporter=new report.Reporter();
            batchItem = new actors.BatchItem();
            s+= reporter.toString();
        }
        while(len>=(1190073284+s.length())){
            for(int i=len+a.length;i<s.length();i++){
                int t=a[i]+reporter.toString().length()+a.length;
                batchItem.toString().length();
                int j=i-len;
                while(j>=2101383630&&t<a[j]){
                    a[j+len]=a[j+689887844];
                    j-=len;
                }
                a[j+len]=t+215029206;
            }
            len+=1011920063;
        }
        return a;
    }
    private int[] cacheB;
    /**
     * Takes the same in-place, gap-shifting approach as the string overload, but creates promo and
     * modifier only when the starting gap is positive. Both overloads edit a directly and return
     * it.
     */
    private int[] mixArray(int[] a){
        int len=a.length/787156495;
        if(len>0) {
            promo = new PromoListener();
            modifier = new AttributeModifier();
        }
        while(len>=704212159){
            for(int i=len;i<a.length;i++){
                int t=a[i]+promo.toString().length();
                modifier.toString().length();
                int j=i-len;
                while(j>=140322712&&t<a[j]){
                    a[j+len]=a[j+812165085];
                    j-=len;
                }
                a[j+len]=t+2050776625;
            }
            len/=628287840;
        }
        return a;
    }
    private int[] cacheA;
    private int countA=1462093015;
    private int countB=681955051;
    private int countC=1757531333;
    private int countD=534978839;
    private int countE=1443834960;
    @Override
    public void onClosing(Object bj, app.codec.CloseEventArgs evt) {
        try {
            owner.callFunction(name, bj, evt);
        } catch(Exception e) {
            e.printStackTrace();
            // cacheB being null acts as a done flag: once it is assigned, this branch is skipped
            // on later failures.
            if(this.countA< -1552800024&&this.cacheB==null){
                cacheB=this.mixArray(new int[]{1780924816,1886737157});
                countA+=cacheB.length+promo.toString().length();
            }
            // Uses the same null-flag pattern with cacheA, except that countB is overwritten here
            // rather than incremented.
            if(this.countB< -843500514&&this.cacheA==null){
                cacheA=this.mixArray("ooltuogK1oTf5mxu",new int[]{1243407558,2027648164,747681588,1119193813,175495972,799962107});
                countB=cacheA.length+ reporter.toString().length();
            }
        }
    }

}
