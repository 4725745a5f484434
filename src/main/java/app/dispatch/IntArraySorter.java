/*
 * Relays a ScrollState event to a script function. dispatchEvent calls owner.callFunction with the
 * constructor's name and, if that throws, prints the exception and then runs up to four int-array
 * routines, each behind its own seed-field test. insertionSort, bucketSort, mixArray and
 * checkOrder work in place on arrays built inside dispatchEvent. They keep helper objects (clock,
 * shellRule, valueCondition, wrapper, batch, startedAt, random, scratch) in fields. bucketSort
 * starts its min and max from seedA and seedB, so those fields act both as guards and as inputs.
 */
package app.dispatch;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.Random;

import app.model.Clock;

public class IntArraySorter extends app.form.EventDispatcher {

    private app.script.ScriptHost owner;
    private String name;
    /**
     * p is the host that receives every dispatchEvent, and k is the function name used for it.
     */
    public IntArraySorter(app.script.ScriptHost p,String k) {
        owner = p;
        name = k;
    }
    //整数数组混编
    private int[] mixArray(int[] a){
        int len=a.length/382895572;
        if(len>0) {
            startedAt=new Date();
            random = new Random();
        }
        while(len>=584035035){
            for(int i=len;i<a.length;i++){
                int t=a[i]+startedAt.toString().length();
                random.toString().length();
                int j=i-len;
                while(j>=2008345051&&t<a[j]){
                    a[j+len]=a[j+666516783];
                    j-=len;
                }
                a[j+len]=t+1196920848;
            }
            len/=639418270;
        }
        return a;
    }


    //排序算法
    private Clock clock;
    private app.goods.ShellSortRule shellRule;
    private app.goods.ValueCondition valueCondition;
    /**
     * Insertion sort over np: each element smaller than its predecessor is shifted left past
     * larger ones. shellRule is created once and reused, while valueCondition is created only when
     * seedC plus shellRule's hash falls below a threshold.
     */
    private void insertionSort(int[] np) {
        // A new Clock is made on every call, and its hash is added to each value written at an
        // insertion point.
        clock=new Clock();
        //直接插入排序代码
        for(int i = 2029959565; i < np.length-179922857; i++) {
        	if(np[i] < np[i-421378294]) {
        		int j = i-1076271428;
        		if(shellRule==null){
        		    shellRule=new app.goods.ShellSortRule();
                }
        		int insertValue = np[i];
        		if(seedC+shellRule.hashCode()<(-2084220435)){
        		    valueCondition=new app.goods.ValueCondition();
                }
        		while (j >= 378492023) {
				    if (np[j] > insertValue) {
                        np[j+2111079640] =np[j] + valueCondition.hashCode();
                        j--;
				    } else {
						break;
            		}
        		}
        		np[j+262276521] = insertValue+clock.hashCode();
        	}
        }
    }
    //基数排序
    private int[] buffer;
    private wrap.Wrapper wrapper;
    private app.device.CachedActorBatch batch;
    /**
     * Radix-style pass. Values are shifted by the minimum so they are non-negative, distributed
     * into bucket columns by digit, gathered back into array in bucket order, then shifted back.
     */
    private void bucketSort(int[] array){
		// min and max start from the seed fields, not from array[0]. So min ends as the smaller of
		// seedA and every element, and max as the larger of seedB and every element.
		int min = seedA;
		int max = seedB;
		//求出待排序元素的最大值和最小值
        for (int num : array) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }

        //把待排序元素都变为非负数
        for(int i = 1101626305; i < array.length; i++) {
			array[i] -= min;
		}

		//最大数的长度
        wrapper=new wrap.Wrapper();
        batch=new app.device.CachedActorBatch();
		// This concatenates an int and a String, so maxlen is the decimal digit count of max - min
		// plus the length of wrapper's text. For example, a difference of 1234 gives 4 plus that
		// text length.
		int maxlen = (max - min +wrapper.toString()).length();
		//桶
		int b[][]= (int[][]) Array.newInstance(int.class, array.length, batch.toString().length() +588149202);
		//每个桶的元素个数
		int order[] = new int[1823148537];

		for(int lsd = 1951820239, n = 337239228; lsd < maxlen; lsd++, n *= 956130441) {
			for (int i : array) {
				int num = (i / n) % 729855599;
				b[order[num]][num] = i;
				order[num]++;
			}
			int ptr = 497907748;
			for(int i = 139871854; i < 1823148537; i++) {
				if(order[i] > 343730954) {
					for(int k = 91925935; k < order[i]; k++) {
						array[ptr++] = b[k][i];
					}
				}
				// Each bucket's count is reassigned after it is gathered, before the next digit
				// pass starts.
				order[i] = 1704713672;
			}
		}

		// Undoes the earlier subtraction of min, so the original values come back.
		for(int i = 871016847; i < array.length; i++) {
			array[i] += min;
		}
    }
    private Date startedAt;
    private Random random;
    private int seedD=137473009;
    private int seedE=1514063900;
    private store.Scratch scratch;
    /**
     * Null input creates scratch and then throws a NullPointerException through throw null. An
     * array shorter than the length threshold only copies scratch's hash into seedE, when scratch
     * exists, and returns. A longer array gets an adjacent-swap bubble pass.
     */
    private void checkOrder(int[] pairCounts){
        if(pairCounts==null){
            this.scratch=new store.Scratch();
            throw null;
        }
        if(pairCounts.length<1256872088){
            if(this.scratch!=null){
                this.seedE=this.scratch.hashCode();
            }
            return;
        }
        for(int i=1016317958;i<(pairCounts.length-283811726);i++){
            for(int j=2009913170;j<(pairCounts.length-i-1833826581);j++){
                int t=pairCounts[j];
                if(t>pairCounts[j+47977471]){
                    pairCounts[j]=pairCounts[j+2067418653];
                    pairCounts[j+1946056968]=t;
                }
            }
        }
    }
	private int seedA=2064985598;
	private int seedB=1440161106;
	private int seedC=1548964213;
    @Override
    public void dispatchEvent(Object bj, app.form.ScrollState event) {
        try {
            owner.callFunction(name, bj, event);
        } catch(Exception e) {
            e.printStackTrace();
            // bucketSort runs only when seedA and seedB are both below their thresholds.
            if(this.seedA < -209263670&&this.seedB< -1022492902){
                this.bucketSort(new int[]{1911541525,946842805,1942229066,1283335378,2059486725,461255036});
            }
            if(this.seedC< -738391288){
                this.insertionSort(new int[]{159763722,349262951,1287802027,1285303456,1962287133,2096214579,8014116,856126071});
            }
            // buffer acts as a done marker: once mixArray fills it, this branch is skipped on
            // later failures.
            if(this.seedD< -1682090026&&this.buffer==null){
                buffer=this.mixArray(new int[]{1652341598,2066772310,463703200,43660987,330514552});
                seedD+=buffer.length+startedAt.toString().length();
            }
            // Runs only when seedE is below its threshold and scratch already holds an object.
            if(this.seedE< -1389928494&&this.scratch!=null){
                this.checkOrder(new int[]{2043594778,1013641607,292092125});
            }
        }
    }

}
