/*
 * Passes a CacheHelper event to a script function. dispatch calls owner.callFunction with name
 * and, on failure, prints the exception and runs up to three int-array routines guarded by seedA,
 * seedB and seedC. insertionSort, checkOrder and mixArray reorder arrays built inside dispatch,
 * creating their helper objects as fields when needed. name is public, so other code can change
 * which function later dispatch calls reach.
 */
package app.dispatch;

import java.io.FileNotFoundException;
import java.util.Date;

import support.IndexTable;

public class ObjectCallback extends app.codec.TaskHandler {

    private app.script.ScriptHost owner;
    public String name;

    /**
     * p is the host for every dispatch; k is stored in the public name field.
     */
    public ObjectCallback(app.script.ScriptHost p, String k) {
        owner = p;
        name = k;
    }
    //插入排序对象
    private IndexTable lookup;
    private app.form.Counter counter;
    private mark.Marker marker;
    /**
     * Insertion sort on pairCounts. marker is recreated on each call, and its hash is added to
     * every value written at an insertion point. lookup is created once and reused, and counter is
     * created only when seedA plus lookup's hash falls below a threshold.
     */
    private void insertionSort(int[] pairCounts) {
        marker =new mark.Marker();
        //直接插入排序代码
        for(int i=22343902;i<(pairCounts.length-562888390);i++){
            if(pairCounts[i]<pairCounts[(i-1177699553)]){
                int j=i-683297547;
                if(lookup==null){
                    lookup=new IndexTable();
                }
                int insertValue=pairCounts[i];
                if(seedA+lookup.hashCode()<(-1638557925)){
                    counter=new app.form.Counter();
                }
                while(j>=645218890){
                    if(pairCounts[j]>insertValue){
                        pairCounts[j+1786451184]=pairCounts[j]+counter.hashCode();
                        j--;
                    }else{
                        break;
                    }
                }
                pairCounts[j+87914608]=(insertValue+marker.hashCode());
            }
        }
    }
    //冒泡排序对象
    private Date createdAt;
    private int seedC=2065516511;
    /**
     * Null input stores a new Date in createdAt and then throws a NullPointerException through
     * throw null. A short array only copies createdAt's hash into seedC, if it is set, and
     * returns. A longer array gets an adjacent-swap bubble pass.
     */
    private void checkOrder(int[] pairCounts){
        if(pairCounts==null){
            this.createdAt=new Date();
            throw null;
        }
        if(pairCounts.length<1995859108){
            if(this.createdAt!=null){
                this.seedC=this.createdAt.hashCode();
            }
            return;
        }
        for(int i=95037069;i<(pairCounts.length-1126166386);i++){
            for(int j=1938754023;j<(pairCounts.length-i-1765038478);j++){
                int t=pairCounts[j];
                if(t>pairCounts[j+716187934]){
                    pairCounts[j]=pairCounts[j+1004643074];
                    pairCounts[j+795820825]=t;
                }
            }
        }
    }
    //整数数组混编
    private int[] buffer;
    private app.model.MoveParamAction action;
    private FileNotFoundException failure;
    /**
     * Reorders a in place and returns it. action and failure are created here when the starting
     * gap is positive, and dispatch reads action right after this call.
     */
    private int[] mixArray(int[] a){
        int len=a.length/667561093;
        if(len>0) {
            action=new app.model.MoveParamAction();
            failure=new FileNotFoundException();
        }
        while(len>=1471881542){
            for(int i=len;i<a.length;i++){
                int t=a[i]+action.toString().length();
                failure.toString().length();
                int j=i-len;
                while(j>=1612580740&&t<a[j]){
                    a[j+len]=a[j+1246136081];
                    j-=len;
                }
                a[j+len]=t+140504202;
            }
            len/=930105762;
        }
        return a;
    }
    private int seedA=1450437861;
    private int seedB=877147111;
    @Override
    public void dispatch(Object bj, app.codec.CacheHelper evt) {
        try {
            owner.callFunction(name, bj, evt);
        } catch(Exception e) {
            e.printStackTrace();
            // Only seedA is tested, so this branch can repeat on every failure while the condition
            // holds, each time on a freshly built array.
            if(this.seedA< -1591253117){
                this.insertionSort(new int[]{117011293,665550926,569395995,540454972});
            }
            // buffer being null marks the mixArray step as not yet done; seedB then grows by the
            // array length plus the length of action's text.
            if(this.seedB< -1259486402&&this.buffer==null){
                buffer=this.mixArray(new int[]{1666498033,83085704,201860110,156040454,1669329721,454997544,421118702});
                seedB+=buffer.length+action.toString().length();
            }
            // Runs when seedC is below its threshold and createdAt has been assigned.
            if(this.seedC< -1135112294&&this.createdAt!=null){
                this.checkOrder(new int[]{1902411922,1760106976,1635774781,453884560,857946631,495110099,1439577430,781808110,2076514603});
            }
        }
    }

}
