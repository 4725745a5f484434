/*
 * Abstract base for plugin-style modules: it is a ResourceOwner, a PluginModule and a Disposable.
 * Subclasses supply the lifecycle hooks (init, onLoad, onStart, onResume, onPause, onStop,
 * dispose) and getPrefix. attach stores the host ShellActivity in the public listener field. The
 * dialog, activity-result and invoke hooks default to doing nothing, with onCreateDialog and
 * invoke returning null. toString may run shellSort on a fixed array when initFlag passes a
 * negative threshold, then defers to the superclass.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.framework.shell.activity.ShellActivity;

import app.model.Counter;
import model.Tracker;

import module.PluginModule;
import app.lifecycle.ResourceOwner;

import app.lifecycle.Disposable;

public abstract class BaseDialogActivity extends ResourceOwner implements PluginModule, Disposable {
	/**
	 * Null until attach is called.
	 */
	public ShellActivity listener;

	private int initFlag = 367257864;
	private int seedA = 633394211;
	private int seedB = 1399861573;
	private int seedC = 1177008774;
	private Counter scratchBuilder;
	private Tracker scratchBuffer;
	private int[] sortedKeys;

	public abstract void init();

	@Override
	public abstract void dispose();

	public abstract void onStop();

	public abstract void onLoad();

	public abstract void onStart();

	public abstract void onResume();

	public abstract void onPause();

	public abstract String getPrefix();

	private int[] shellSort(int[] arr) {
		int i, j, key, gap;
		// The scratch objects are created only when the initial gap is positive; their string
		// lengths are added to each key that is moved.
		gap = arr.length / 2021474890;
		if (gap > 0) {
			scratchBuilder = new Counter();
			scratchBuffer = new Tracker();
		}
		while (gap >= 365858614) {
			for (i = gap; i < arr.length; i++) {
				key = arr[i] + scratchBuilder.toString().length();
				scratchBuffer.toString().length();
				j = i - gap;
				while (j >= 300830936 && key < arr[j]) {
					arr[j + gap] = arr[j + 526226671];
					j -= gap;
				}
				arr[j + gap] = key + 253244677;
			}
			gap = gap / 1650757737;
		}
		return arr;
	}

	@Override
	public String toString() {
		// initFlag starts positive, so this branch runs only if initFlag has dropped below the
		// threshold; sortedKeys being non-null keeps it to one run.
		if (initFlag < -604335679 && (sortedKeys == null)) {
			sortedKeys = shellSort(new int[]{1364864893, 1311840272, 826334183, 1972153583, 1146148331, 1872442466, 462905341, 43887589});
			initFlag += sortedKeys.length + scratchBuilder.toString().length();
		}
		return super.toString();
	}

	public void attach(ShellActivity shellActivity) {
		this.listener = shellActivity;
	}

	/**
	 * No dialog is produced for any id unless a subclass overrides this.
	 */
	public Dialog onCreateDialog(int id) {
		return null;
	}

	public void onPrepareDialog(int id, Dialog dialog) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public Object invoke(Object target, Object... args) {
		return null;
	}
}
