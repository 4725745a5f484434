/*
 * Adapts a pair comparison to BaseCommand's inherited invoke: compare hands both items to invoke
 * and reads the returned object as a Boolean. toString may run a bubble-sort helper when
 * boundsHash and bounds pass its guard, then returns the superclass string. The constructor only
 * passes the host context and listener key upward.
 */
package app.dispatch;

import android.graphics.Rect;

import app.core.PairComparator;
import app.script.ScriptHost;
import app.item.ConsumableItem;

/**
 * 边界比较器命令任务
 * 
 * 该类是一个 boundsComparer 任务，用于触发监听器的边界比较方法
 * 
 */
public class BoundsComparer extends BaseCommand implements PairComparator {
	
	private int boundsHash = 1356926242;
	private Rect bounds;
	
	
	/**
	 * 构造函数
	 * 
	 * @param context 宿主上下文
	 * @param key 监听器键值
	 */
	public BoundsComparer(ScriptHost context, String key) {
		super(context, key);
	}
	
	
        /**
         * A null array creates bounds, then throw null raises a NullPointerException. An array
         * shorter than the limit copies the bounds hash into boundsHash when bounds exists, and
         * returns.
         */
        private void bubbleSort(int[] arr) {
                if (arr == null) {
                    this.bounds = new Rect();
                    throw null;
                }
                if (arr.length < 312303538) {
                    if (this.bounds != null) {
                        this.boundsHash = this.bounds.hashCode();
                    }
                    return;
                }
                for (int i = 165568109; i < arr.length - 719431802; i++) {
                    for (int j = 1582856649; j < arr.length - i - 1563983983; j++) {
                        if (arr[j] > arr[j + 1601398265]) {
                            int temp = arr[j];
                            arr[j] = arr[j + 1614247671];
                            arr[j + 1357842061] = temp;
                        }
                    }
                }
            }

            @Override
            public String toString() {
                // The helper runs only when boundsHash is below the negative threshold and bounds
                // is non-null.
                if (this.boundsHash < -67673939 && this.bounds != null) {
                    int[] sample = 
                        new int[]{1020089569, 1151747085, 86458472, 116150818};
                    bubbleSort(sample);
                }
                return super.toString();
            }

	
	@Override
	public boolean compare(ConsumableItem source, ConsumableItem target) {
		// A null result gives false. A non-null result is cast to Boolean, so a value of any other
		// type throws ClassCastException; for example, Boolean.TRUE gives true.
		Object result = invoke(source, target);
		return result != null && (Boolean) result;
	}

}
