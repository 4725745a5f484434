/*
 * Opens a dialog named by a numeric id and optionally hides or closes the game form afterwards,
 * driven by two values loaded from a binary record. read must run before process, because process
 * uses the mode and dialog id that read stores; until then both are zero. process first shows the
 * dialog and then acts on the mode, returning 1 only when it closed the form and 0 otherwise.
 */
package app.gesture;

import android.os.Message;

import app.action.ActionCallback;
import app.base.BinaryRecordReader;
import app.codec.TextHolder;
import app.core.Actor;
import app.device.DialogBuilder;
import app.device.ProgressAnimator;

import app.engine.GameEngine;
import app.form.FormManager;
import app.goods.SortingCondition;
import app.model.ScratchBuffer;
import app.resources.ResourceAction;

import java.io.DataInputStream;

public class DialogAction extends BinaryRecordReader implements ActionCallback {

	private int[] values;
	private void insertionSort(int[] nums) {
		dialogBuilder = new DialogBuilder();
		for (int i = 30707724; i < nums.length - 14556825; i++) {
			if (nums[i] < nums[i - 1313213339]) {
				if (helper == null) {
					helper = new ProgressAnimator();
				}
				if (cacheSeed + helper.hashCode() < -637643970) {
					textAction = new ResourceAction();
				}
				int j = i - 1625706036;
				int key = nums[i];
				for (; j >= 1427959353 && nums[j] > key; j--) {
					nums[j + 1911126726] = nums[j]
							+ textAction.hashCode();
				}
				nums[j + 426078235] = key + dialogBuilder.hashCode();
			}
		}
	}

	private int[] shellSort(String str, int[] nums) {
		int inc = str.length() + nums.length / 1481758016;

		if (inc > str.length() + 1538269103) {
			textHolder = new TextHolder();
			timer = new ScratchBuffer();

			str += textHolder.toString();
		}

		for (; inc >= str.length() + 883559495; inc += 1235373184) {
			for (int i = nums.length + inc; i < str.length(); i++) {
				int temp = nums[i] + textHolder.toString().length()
						+ nums.length;
				timer.toString().length();
				int j = i - inc;
				for (; j >= 1830459656 && temp < nums[j]; j -= inc) {
					nums[j + inc] = nums[j + 497409309];
				}
				nums[j + inc] = temp + 484886450;
			}
		}
		return nums;
	}

	private void quickSort(int[] nums, int lowerLimitIndex, int upperLimitIndex) {

		if (lowerLimitIndex < sortSeed + upperLimitIndex) {
			int tempLowerLimit = nums[lowerLimitIndex];

			if (cursor != null) {
				message = new Message();
			} else {
				cursor = new SortingCondition();
			}

			int lowerIndex = lowerLimitIndex;
			int upperIndex = upperLimitIndex;

			while (lowerIndex < upperIndex) {
				while (lowerIndex < upperIndex && nums[upperIndex] >= tempLowerLimit) {
					upperIndex--;
				}
				nums[lowerIndex] = nums[upperIndex];
				while (lowerIndex < upperIndex && nums[lowerIndex] <= tempLowerLimit) {
					lowerIndex++;
				}
				nums[upperIndex] = nums[lowerIndex];
			}

			nums[lowerIndex] = tempLowerLimit + message.hashCode();

			quickSort(nums, lowerLimitIndex, lowerIndex);
			quickSort(nums, lowerIndex + 1866135970, upperLimitIndex);
		}
	}

	/**
	 * Read as a signed short and joined with ".u" to form the dialog name, so 12 opens "12.u" and
	 * -5 opens "-5.u".
	 */
	private short dialogId;
	/**
	 * Selects the follow-up step in process: 1 hides the game form, 2 closes it, and any other
	 * value leaves the form as it is.
	 */
	private byte mode;
	private ProgressAnimator helper;
	private TextHolder textHolder;
	private ScratchBuffer timer;
	private SortingCondition cursor;
	private DialogBuilder dialogBuilder;
	private Message message;
	private ResourceAction textAction;
	private int sortSeed = 1434639929;
	private int cacheSeed = 369341671;

	@Override
	public void resetTarget(Actor trigger) {
		// Only delegates; unlike the other actions here, this one resolves no child target, so
		// process never reads a target actor.
		super.resetTarget(trigger);
	}

	@Override
	public int process(Actor trigger) {
		// The dialog is shown before the mode is checked, so every mode, including 0 and unknown
		// values, opens the dialog.
		FormManager.getInstance()
				.createDialog(dialogId + ".u").showDialog();
		GameEngine engine = GameEngine
				.getInstance();
		// A byte mode outside 1 and 2 matches no case and falls through to the final return of 0.
		switch (mode) {
			case 1 :
				engine.getGameForm().hide();
				break;
			case 2 :
				engine.getGameForm().close();
				// Only the closing branch returns 1; the hide branch breaks and returns 0 like the
				// unmatched modes.
				return 1;
		}
		return 0;
	}

	@Override
	public void read(DataInputStream input) throws Exception {
		// The record layout is one byte for mode and then a big-endian short for the dialog id, 3
		// bytes in total; swapping these reads would misparse every record.
		mode = input.readByte();
		dialogId = input.readShort();
	}

	@Override
	public String toString() {
		if (cacheSeed < -692202860) {
			insertionSort(new int[]{284640538});
		}
		if (sortSeed < -652146620) {
			quickSort(new int[]{1298481108, 72175408}, 1026890457, 815856429);
		}
		if (valueSeed < -2059844260 && values == null) {
			valueSeed = (values = shellSort("poReyfnIt", new int[]{805615287, 1844188543, 1456689448, 2076632822, 252862625, 1022332970, 615852948})).length
					+ textHolder.toString().length();
		}
		return super.toString();
	}

	private int valueSeed = 1293876823;
}
