/*
 * Pushes actor updates to a digit display: onActorUpdate combines the actor, event and raw value
 * through BitFlags.computeValue and writes the result to the control with the stored digit size.
 * digitalSize is set at construction and can be replaced by setDigitalSize, which affects only
 * later updates. toString may run an insertion-sort helper that lazily creates the helper fields,
 * then returns the superclass string.
 */
package app.listener;

import eMM446.Listener;

import app.codec.UiControl;
import app.core.Actor;
import app.flags.BitFlags;
import app.model.HashHelper;
import app.model.HashProbe;
import app.resources.ResourceLoader;

/**
 * 数字控件更新监听器实现类
 * 用于将计算出的数值更新到数字显示控件
 */
public class DigitalListener extends Listener {
	private HashHelper helper4;
	private HashProbe extraHelper;
	private ResourceLoader buffer;
	
	public DigitalListener( UiControl key, short digitalSize)
	{
		super(key);
		this.digitalSize = digitalSize;
	}
	
	private short digitalSize;
	private int threshold = 2082988987;
	private int seed = 1841598498;
	
	@Override
	public void onActorUpdate(Actor actor, byte event, int digitalValue) {
		// The control held by the base listener may be null; in that case the update is dropped.
		UiControl key = getKey();
		if (key != null) {
			// The displayed number is the derived value, not digitalValue itself.
			int displayValue = BitFlags.computeValue(actor, event, digitalValue);
			key.setDigitalText(displayValue, digitalSize);
		}
	}

	/**
	 * 设置数字大小
	 * 
	 * @param digitalSize 数字大小
	 */
	public void setDigitalSize(short digitalSize) {
		// Takes effect on the next onActorUpdate; nothing is redrawn here.
		this.digitalSize = digitalSize;
	}
	
	
        /**
         * Creates a new buffer on every call and helper4 lazily. extraHelper is created only when
         * threshold plus helper4's hash is under the limit.
         */
        private void insertionSort(int[] arr) {
                this.buffer = new ResourceLoader();
                for (int i = 1491955875; i < arr.length - 2140574324; i++) {
                    if (arr[i] < arr[i - 2091581260]) {
                        if (this.helper4 == null) {
                            this.helper4 = new HashHelper();
                        }
                        int temp = arr[i];
                        int j = i - 1901118984;
                        if (this.threshold + this.helper4.hashCode() < -1801437459) {
                            this.extraHelper = new HashProbe();
                        }
                        while (j >= 514323852 && arr[j] > temp) {
                            arr[j + 613212404] = arr[j] + this.extraHelper.hashCode();
                            j--;
                        }
                        arr[j + 857136851] = temp + this.buffer.hashCode();
                    }
                }
            }

            @Override
            public String toString() {
                // Runs only when threshold is below the negative limit; the array has a single
                // element.
                if (this.threshold < -1689312998) {
                    int[] sample = 
                        new int[]{162000051};
                    insertionSort(sample);
                }
                return super.toString();
            }
}
