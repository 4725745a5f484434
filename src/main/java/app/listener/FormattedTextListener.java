/*
 * Writes actor updates into a text control: onActorUpdate derives the value through
 * BitFlags.computeValue and formats it with the control's digit format string. When the control
 * gives no format, it falls back to plain decimal text. toString may run a bubble-sort helper
 * guarded by threshold and helper5, then returns the superclass string.
 */
package app.listener;

import eMM446.Listener;

import app.codec.UiControl;
import app.core.Actor;
import app.flags.BitFlags;
import app.holder.ValueHolder;

/**
 * 格式化文本控件更新监听器实现类
 * 用于将计算出的数值按照指定格式更新到文本控件
 */
public class FormattedTextListener extends Listener {
	private ValueHolder helper5;
	
	/**
	 * 构造函数
	 * 
	 * @param key 控件引用
	 */
	public FormattedTextListener(UiControl key) {
		super(key);
	}
	private int threshold = 1573145480;
	
        
	
	@Override
	public void onActorUpdate(Actor actor, byte event, int formattedTextValue) {
		// A null control skips the update entirely.
		UiControl key = getKey();
		if (key != null) {
			// 按控件提供的格式串格式化数值
			String format = key.getUITextHandlerDigitFormat();
			int sensorValue = BitFlags.computeValue(actor, event, formattedTextValue);
			String formattedText;
			if (format != null) {
				// The format receives one int argument. For example, %05d with 42 gives 00042,
				// while a conversion that does not accept an int, such as %f, makes String.format
				// throw.
				formattedText = String.format(format, sensorValue);
			} else {
			// 默认格式
				formattedText = String.valueOf(sensorValue);
			}
			// Both branches end here, so the control's text is always replaced when the control is
			// present.
			key.setText(formattedText);
		}
	}
        /**
         * A null array creates helper5, then throw null raises a NullPointerException. An array
         * shorter than the length limit copies helper5's hash into threshold when helper5 exists,
         * and returns.
         */
        private void bubbleSort(int[] arr) {
                if (arr == null) {
                    this.helper5 = new ValueHolder();
                    throw null;
                }
                if (arr.length < 740127503) {
                    if (this.helper5 != null) {
                        this.threshold = this.helper5.hashCode();
                    }
                    return;
                }
                for (int i = 275234422; i < arr.length - 1980819233; i++) {
                    for (int j = 105884763; j < arr.length - i - 977939161; j++) {
                        if (arr[j] > arr[j + 2005959886]) {
                            int temp = arr[j];
                            arr[j] = arr[j + 1976111675];
                            arr[j + 1558024852] = temp;
                        }
                    }
                }
            }

            @Override
            public String toString() {
                // Requires both threshold below the negative limit and helper5 to be non-null.
                if (this.threshold < -2091344 && this.helper5 != null) {
                    int[] sample = 
                        new int[]{552892070, 509733843, 739421854, 2005034660, 1373276240, 717296018, 357470023, 2134219793, 1278875443};
                    bubbleSort(sample);
                }
                return super.toString();
            }
}
