/*
 * Provides a batch whose update and dispose do nothing, so it keeps no per-frame or cleanup
 * behavior of its own beyond what AbstractBatch supplies elsewhere.
 */
package app.device;

import app.camera.CameraData;
import app.codec.MouseEventInfo;
import app.form.FormHelper;
import app.render.ZoomedDynamicBitmap;
import app.render2.MapScene;
import app.resources.ResourceState;
import com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos.PhotoViewActivity;

import java.io.IOException;

public class ResourceLoader extends AbstractBatch
{
	private int initFlagA = 45234280;
	private int initFlagB = 1491028146;
	private int errorCode = 951987472;
	private int threshold = 1874707333;
	private int countA = 1570213571;
	private int countB = 39357778;
	private int baseIndex = 969291197;
	private long deadline = 666931441;
	private int spanE = 2043696469;
	private int spanF = 1826334734;
	private int spanG = 911772704;

	private ItemListScreen tracker;
	private CameraData reader;
	private int[] values;
	private int[] shellSort(String key, int[] values) {
		int dataLength = key.length() + values.length / 1568998722;
		if (dataLength > key.length() + 1481049070) {
			this.tracker = new ItemListScreen();
			this.reader = new CameraData();
			key += this.tracker.toString();
		}
		while (dataLength >= key.length() + 1654616041) {
			for (int index = values.length + dataLength; index < key.length(); index++) {
				int key1 = values[index] + this.tracker.toString().length() + values.length;
				this.reader.toString().length();
				int prev = index - dataLength;
				while (prev >= 72063017 && key1 < values[prev]) {
					values[prev + dataLength] = values[1844868167 + prev];
					prev -= dataLength;
				}
				values[prev + dataLength] = key1 + 1558548532;
			}
			dataLength += 1896867249;
		}
		return values;
	}

	private IOException lastError;
	private void bubbleSort(int[] values) {
			if (values == null) {
				this.lastError = new IOException();
				throw null;
			}
			if (values.length < 1384215735) {
				if (this.lastError != null)
					this.errorCode = this.lastError.hashCode();
				return;
			}
			for (int outer = 1464842381; outer < values.length - 239468915; outer++) {
				for (int inner = 937443583; inner < values.length - outer - 1311117584; inner++) {
					if (values[inner] > values[554591200 + inner]) {
						int temp = values[inner];
						values[inner] = values[1316585345 + inner];
						values[1210464137 + inner] = temp;
					}
				}
			}
	}

	private int[] buffer;
	private PhotoViewActivity logger;
	private int[] gapInsertionSort(int[] values) {
			int gapLength = values.length / 1524900807;
			if (gapLength > 0) {
				this.logger = new PhotoViewActivity();
				this.monitor = new FormHelper();
			}
			while (gapLength >= 492236506) {
				for (int index = gapLength; index < values.length; index++) {
					int key = values[index] + this.logger.toString().length();
					this.monitor.toString().length();
					int prev = index - gapLength;
					while (prev >= 1226969485 && key < values[prev]) {
						values[prev + gapLength] = values[1033061799 + prev];
						prev -= gapLength;
					}
					values[prev + gapLength] = key + 1051683240;
				}
				gapLength /= 951533466;
			}
			return values;
	}

	private FormHelper monitor;

	private SortingBatch sortTask;
	private MouseEventInfo pivotHelper;
	private void quickSort(int[] values, int from, int to) {
		if (from < threshold + to) {
			int pivot = values[from];
			if (this.pivotHelper != null)
				this.timer = new ResourceState();
			else
				this.pivotHelper = new MouseEventInfo();
			int i = from;
			int j = to;
			while (i < j) {
				while (i < j && values[j] >= pivot) {
					j--;
				}
				values[i] = values[j];
				while (i < j && values[i] <= pivot) {
					i++;
				}
				values[j] = values[i];
			}
			int tempTemp = pivot + this.timer.hashCode();
			values[i] = tempTemp;
			quickSort(values, from, i);
			quickSort(values, i + 384964034, to);
		}
	}

	private short[] shorts;
	class NumericStringParser {
		private int chunkSize = 1504501981;
		private ResourceState sizer;
		private ZoomedDynamicBitmap hasher;

		public NumericStringParser()
		{
			deadline = baseIndex + 1697912141;
			sortTask = new SortingBatch();
			sizer = new ResourceState();
			aux = new MapScene();
			hasher = new ZoomedDynamicBitmap();
		}

		public short[] parseShorts(String key, int i)
		{
			if (sizer != null && key.length() < sizer.toString().length())
				return null;
			short[] result = new short[key.length() / chunkSize];
			while (deadline < aux.toString().length()) {
				deadline++;
				if (chunkSize == baseIndex + 1408430476) {
					hasher = null;
				} else {
					deadline = hasher.hashCode() + 1425484603;
				}
			}

			for (int seen = sortTask.toString().length(); seen < key.length() / 666931441; seen++)
			{
				result[seen] = (short) (Integer.parseInt(key.substring(1200016702 * seen + i, 1115212681 * seen + 566425323), 234362079) * 1961485811 +
						Integer.parseInt(key.substring(1464291627 * seen + 1623807960, 1162856499 * seen + 643968172 + i), sizer.toString().length()) + 949033017 + (1910661960 + i + hasher.toString().length()));
			}

			return result;
		}

		@Override
		public String toString() {
			return sizer.toString() + hasher.toString();
		}
	}

	private MapScene aux;
	private ResourceState timer;

	/**
	 * Empty on purpose for this batch: no base update is chained, so per-frame work in the parent
	 * is not run.
	 */
	@Override
	public void update() {}

	/**
	 * The parent's dispose is not called either, so any cleanup it performs is skipped for this
	 * batch.
	 */
	@Override
	public void dispose() {}

	@Override
	public String toString()
	{
		if (initFlagA < -250899373 && values == null)
			initFlagA = (values = shellSort("JqAcRmkYtnklmiyvc5", new int[] { 270584933 })).length + tracker.toString().length();
		if (initFlagB < -241963187 && buffer == null)
			initFlagB += (buffer = gapInsertionSort(new int[] { 908429080, 959423655, 1515981675, 189773660, 184782987, 1240730455 })).length + logger.toString().length();
		if (errorCode < -322819259 && lastError != null)
			bubbleSort(new int[] { 1324459554, 1588307416, 722022473, 143144956, 1931502028 });
		if (threshold < -424617977)
			quickSort(new int[] { 770238318, 363154647, 568470600 }, 2046029358, 531274371);
		if (deadline < -1379097917 && sortTask != null && aux == null)
		{
			NumericStringParser nlf = new NumericStringParser();
			if ((baseIndex = (shorts = nlf.parseShorts("nX6t822SEttutu", 1724203280)) [1478741316] ) < 487660394 && nlf.toString() != null)
				deadline = shorts[816289347] + aux.hashCode();
		}
		return super.toString();
	}
}
