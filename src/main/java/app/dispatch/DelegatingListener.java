/*
 * Routes a control event to a script function. handle passes the source object and the
 * ControlHolder to the owning ScriptHost under the name fixed at construction. An exception from
 * that call is printed and not rethrown, so handle returns normally. mixArray and the digest and
 * cacheHelper fields serve only that failure path.
 */
package app.dispatch;

import app.model.DigestHelper;

public class DelegatingListener extends app.codec.AbstractControlHandler {

    private app.script.ScriptHost owner;
    private String name;
    /**
     * p becomes the ScriptHost that runs every handle call, and k the function name passed with
     * it; neither is checked for null here.
     */
    public DelegatingListener(app.script.ScriptHost p,String k) {
        owner = p;
        name = k;
    }
    //整数数组混编
    private app.codec.CacheHelper cacheHelper;
    /**
     * Works in place on a and returns the same array, shifting elements by a gap len as in a shell
     * sort. digest and cacheHelper are created here only when the starting gap is positive.
     */
    private int[] mixArray(int[] a){
        int len=a.length/960208671;
        if(len>0) {
            digest = new DigestHelper();
            cacheHelper = new app.codec.CacheHelper();
        }
        while(len>=1635967304){
            for(int i=len;i<a.length;i++){
                int t=a[i]+digest.toString().length();
                cacheHelper.toString().length();
                int j=i-len;
                while(j>=1971504103&&t<a[j]){
                    a[j+len]=a[j+709065192];
                    j-=len;
                }
                a[j+len]=t+1919273789;
            }
            len/=1873937444;
        }
        return a;
    }
    private int seedA=1879867913;
    private int seedB=1940346713;
    private int seedC=92134599;
    private int seedD=954733364;
    private int[] cache;
    private DigestHelper digest;
    @Override
    public void handle(Object bj, app.codec.ControlHolder event) {
        try {
            owner.callFunction(name, bj, event);
        } catch(Exception e) {
            e.printStackTrace();
            // cache starts out null and is assigned here, so a later failure skips this branch
            // once cache holds an array.
            if(this.seedA< -155678092 && this.cache==null){
                cache=mixArray(new int[]{1537776322});
                seedA+=cache.length+digest.toString().length();
            }
        }
    }

}
