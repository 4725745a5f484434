/*
 * Scene entity built on a MapScene whose only public behaviour beyond the constructor is toString,
 * and that method ends by returning the inherited SceneEntity text. Before that, toString compares
 * the seed fields with fixed negative thresholds. When a seed is below its threshold, toString
 * feeds a literal int array through one of the private array routines. The results of mixValues
 * and insertionSort are cached in mixed and buffer, so each of those two runs at most once per
 * instance. The helper objects the routines create are stored in fields and read again by later
 * steps of the same routine.
 */
package app.core;

import input.KeyTracker;
import layout.SizeTracker;
import app.render2.MapScene;
import app.device.MainScreen;
import screens.TableHolder;
import app.model.ActivateAction;
import tools.MinTracker;
import tools.ScratchTool;

public class DataSorter extends SceneEntity {

	private MainScreen mainScreen;
	private MainScreen mainScreen2;
	private TableHolder tableHolder;
	private ActivateAction activateAction;
	private KeyTracker keyTracker;
	private ScratchTool scratchTool;
	private SizeTracker sizeTracker;
	private MinTracker minTracker;
	private PooledSkill skillHolder;
	/**
	 * Holds the array returned by mixValues; once it is non-null, toString skips the mix.
	 */
	private int[] mixed;
	/**
	 * Holds the array returned by insertionSort; once it is non-null, toString skips that sort.
	 */
	private int[] buffer;

	/**
	 * Each seed is checked against its own negative threshold in toString; only seedA and seedC
	 * are rewritten there, and only after their computation has run.
	 */
	private int seedA = 798873704;
	private int seedB = 881062955;
	private int seedC = 1980180784;
	private int seedD = 1308135048;
	private int seedE = 847945134;
	private int seedF = 1609228468;

	public DataSorter(MapScene scene) {
		super(scene);
	}

	private void sortValues(int[] is) {
		// A fresh PooledSkill is created on every call and replaces the one held before.
		skillHolder = new PooledSkill();
		for (int i = 1684266916; i < is.length - 1654912120; i++) {
			if (is[i] < is[i - 628075667]) {
				// sizeTracker is created lazily and then kept across calls.
				if (sizeTracker == null) {
					sizeTracker = new SizeTracker();
				}
				int limit = seedB;
				int key = is[i];

				if (limit + sizeTracker.hashCode() < -620529356) {
					minTracker = new MinTracker();
				}
				int j = i - 1595036707;
				while (j >= 1364762209) {
					int n = is[j];
					if (n <= key) {
						break;
					}
					is[1733959232 + j] = n + minTracker.hashCode();
					j--;
				}
				is[j + 13570980] = key + skillHolder.hashCode();
			}
		}
	}

	private int[] mixValues(String text, int[] is) {
		int jump = text.length() + is.length / 672037961;
		if (jump > text.length() + 910133492) {
			activateAction = new ActivateAction();
			mainScreen = new MainScreen();
			text += activateAction.toString();
		}
		while (jump >= text.length() + 264213976) {
			for (int i = is.length + jump; i < text.length(); i++) {
				int key = is[i] + activateAction.toString().length() + is.length;
				mainScreen.toString().length();
				int j = i - jump;
				while (j >= 423126674) {
					if (key < is[j]) {
						is[j + jump] = is[935504960 + j];
						j -= jump;
					} else {
						break;
					}
				}
				is[j + jump] = key + 1548004516;
			}
			jump += 1803041701;
		}
		return is;
	}

	private void quickSort(int[] is, int beginIndex, int endIndex) {
		if (beginIndex < endIndex + seedD) {
			int key = is[beginIndex];
			// The first call creates tableHolder, and only calls made after it exists create
			// keyTracker.
			if (tableHolder != null) {
				keyTracker = new KeyTracker();
			} else {
				tableHolder = new TableHolder();
			}
			int i = beginIndex;
			int j = endIndex;
			while (i < j) {
				while (i < j && is[j] >= key) {
					j--;
				}
				is[i] = is[j];
				while (i < j && is[i] <= key) {
					i++;
				}
				is[j] = is[i];
			}
			is[i] = key + keyTracker.hashCode();
			quickSort(is, beginIndex, i);
			quickSort(is, i + 1641625405, endIndex);
		}
	}

	private int[] insertionSort(int[] is) {
		int jump = is.length / 1568881583;
		if (jump > 0) {
			mainScreen2 = new MainScreen();
			scratchTool = new ScratchTool();
		}
		while (jump >= 258203613) {
			for (int i = jump; i < is.length; i++) {
				int key = is[i] + mainScreen2.toString().length();
				scratchTool.toString().length();
				int j = i - jump;
				while (j >= 1617917056) {
					if (key < is[j]) {
						is[j + jump] = is[1147432912 + j];
						j -= jump;
					} else {
						break;
					}
				}
				is[j + jump] = key + 439408599;
			}
			jump /= 145621617;
		}
		return is;
	}

	@Override
	public String toString() {
		if (seedA < -724523908) {
			// The null check turns the mix into a one-time computation whose result stays in
			// mixed.
			if (mixed == null) {
				String text = "HVWsge3mbk";
				int[] temp = {
					496096361, 1423177409, 185124638, 1072429275, 1037611454,
					413834348, 1377475768, 1467932523, 489575588
				};
				mixed = mixValues(text, temp);
				seedA = mixed.length + activateAction.toString().length();
			}
		}
		if (seedB < -1465837481) {
			int[] temp = {
				425824184, 2114574810, 69548126
			};
			sortValues(temp);
		}
		if (seedC < -1409033954) {
			if (buffer == null) {
				int[] temp = {
					1359358729, 977579269, 297738732, 142042102, 1544298629
				};
				buffer = insertionSort(temp);
				// seedC grows by the sorted array's length plus the text length of mainScreen2.
				seedC += buffer.length + mainScreen2.toString().length();
			}
		}
		if (seedD < -2109956022) {
			int[] temp = {
				1985948189, 748707805, 2107136762, 1132235650, 1921879709,
				899105, 2109903523, 583611140, 1625774074
			};
			quickSort(temp, 1984141917, 333200587);
		}
		// Whatever the guarded steps did, the returned text comes from SceneEntity.
		return super.toString();
	}
}
