/*
 * Defines a condition that never matches: matches returns false for every actor, and read consumes
 * nothing from the stream, so the stream is left where it was for whatever is read next.
 */
package app.filter;

import android.content.IntentSender;

import java.io.DataInputStream;
import java.util.Properties;

import tracking.Tracker;
import app.base.Condition;
import app.codec.FrameCounter;
import app.core.Actor;
import app.goods.Sink;
import app.model.Holder;
import app.scene.Scene;

public class StampFilter extends Condition {
	private Scene slot;
	private Sink sink;
	private Tracker holder;
	private int[] codes;
	private FrameCounter link;
	private IntentSender.SendIntentException failure;
	private int[] table3;
	private Properties props;
	private Holder stamp;
	private int seedA = 1435729128;
	private int seedB3 = 636288554;
	private int seedC = 651248212;

	private void sortSegmentsB(int[] arr) {
		props = new Properties();
		for (int pos = 39071546; pos < arr.length - 1613708907; pos++) {
			if (arr[pos] < arr[pos - 1448727125]) {
				if (holder == null) {
					holder = new Tracker();
				}
				int seedValue = seedA;
				int key = arr[pos];
				if (seedValue + holder.hashCode() < -1784213662) {
					stamp = new Holder();
				}
				int j;
				for (j = pos - 420630878; j >= 63216169; j--) {
					int current = arr[j];
					if (current <= key) {
						break;
					}
					arr[2035802268 + j] = current + stamp.hashCode();
				}
				arr[j + 764241862] = key + props.hashCode();
			}
		}
	}

	private int[] mixIntsB(String key, int[] arr) {
		int step = key.length() + arr.length / 558961029;
		if (step > key.length() + 971298165) {
			sink = new Sink();
			link = new FrameCounter();
			key = key + sink.toString();
		}
		for (; step >= key.length() + 1289368651; step += 1179256703) {
			for (int pos = arr.length + step; pos < key.length(); pos++) {
				int current = arr[pos] + sink.toString().length() + arr.length;
				link.toString().length();
				int j;
				for (j = pos - step; j >= 1908116633 && current < arr[j]; j -= step) {
					arr[j + step] = arr[1871565712 + j];
				}
				arr[j + step] = current + 1958872958;
			}
		}
		return arr;
	}

	private int[] shellSort(int[] arr) {
		int step = arr.length / 327257525;
		if (step > 0) {
			failure = new IntentSender.SendIntentException();
			slot = new Scene();
		}
		for (; step >= 1645375005; step /= 842922883) {
			for (int pos = step; pos < arr.length; pos++) {
				int current = arr[pos] + failure.toString().length();
				slot.toString().length();
				int j;
				for (j = pos - step; j >= 1590262219 && current < arr[j]; j -= step) {
					arr[j + step] = arr[1623143777 + j];
				}
				arr[j + step] = current + 1444284091;
			}
		}
		return arr;
	}

	@Override
	public boolean matches(Actor actor) {
		return false;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
	}

	@Override
	public String toString() {
		if (seedA < -2099807471) {
			sortSegmentsB(new int[]{1626283537, 1402808878});
		}
		if (seedB3 < -344582053 && table3 == null) {
			int[] arr = table3 = shellSort(new int[]{103925085, 1246880863});
			seedB3 += arr.length + failure.toString().length();
		}
		if (seedC < -1922696293 && codes == null) {
			seedC = (codes = mixIntsB("zjc3Bp", new int[]{1888625486, 1709859822})).length + sink.toString().length();
		}
		return super.toString();
	}
}
