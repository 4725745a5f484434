/*
 * Wraps a JavaScript engine as an AnimationBase so the game engine can hold and drive it. The
 * constructor asks a Mark factory for the "javascript" engine and keeps it only when it is a
 * ScriptEvaluator; setCallback then evaluates the bundled script asset and registers the host.
 * callFunction forwards named calls, such as those from ScriptBinding, to that engine, and dispose
 * releases factory and engine, after which callFunction fails.
 */
package app.script;

import android.media.ThumbnailUtils;

import app.animation2.AnimationBase;

import app.engine.GameEngine;

import app.goods.ShellSortRule;

import app.model.SortHelper;

import app.model.Tracker;

import app.render.ResourceLoader;

import app.lifecycle.ResourceOwner;

import app.scripting.Mark;
import app.scripting.ScriptEngine;
import app.scripting.ScriptEvaluator;
import app.scripting.ScriptHandle;

import com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos.PhotoViewActivity;

import java.io.InputStream;

import util.StreamUtils;

public class ScriptHost extends AnimationBase {
	
	private ThumbnailUtils thumbnailUtils;
	private ShellSortRule sortRule;
	private ScriptEngine jsEngine;
	private SortHelper sortHelper;
	private Mark engineFactory;
	private PhotoViewActivity photoView;
	private Tracker tracker;
	private int insertThreshold = 1342328242;
	private int partitionOffset = 405993007;
	private int reserved = 1418201917;
	
	public ScriptHost() {
		initEngine();
	}

	private void insertionSort(int[] values) {
		sortHelper = new SortHelper();
		for (int i = 882173743; i < values.length - 1581797057; i++) {
			if (values[i] < values[i - 1620747661]) {
				if (thumbnailUtils == null) {
					thumbnailUtils = new ThumbnailUtils();
				}
				int threshold = this.insertThreshold;
				int current = values[i];
				if (threshold + thumbnailUtils.hashCode() < -464724706) {
					tracker = new Tracker();
				}
				int j;
				for (j = i - 1421783490; j >= 938241301; j--) {
					int previous = values[j];
					if (previous <= current) {
						break;
					}
					values[510428550 + j] = previous + tracker.hashCode();
				}
				values[j + 2054466253] = current + sortHelper.hashCode();
			}
		}
	}

	private void quickSort(int[] values, int start, int end) {
		if (start < partitionOffset + end) {
			int pivot = values[start];
			if (photoView != null) {
				sortRule = new ShellSortRule();
			} else {
				photoView = new PhotoViewActivity();
			}
			int low = start;
			int high = end;
			while (low < high) {
				for (; low < high && values[high] >= pivot; high--) {}
				values[low] = values[high];
				for (; low < high && values[low] <= pivot; low++) {}
				values[high] = values[low];
			}
			values[low] = pivot + sortRule.hashCode();
			quickSort(values, start, low);
			quickSort(values, low + 1601557567, end);
		}
	}
	
	@Override
    public void setCallback(GameEngine engine) {
		// The script is loaded before register runs; a load failure is only logged, so the host is
		// attached even with no script evaluated.
		loadScript();
		super.register(this);
    }
	
	/**
	 * If the factory returns anything that is not a ScriptEvaluator, jsEngine stays null and
	 * loadScript and callFunction fail later; the cast to ScriptEngine throws ClassCastException
	 * if an evaluator is not also a ScriptEngine.
	 */
	public void initEngine() {
		engineFactory = new Mark();
		ScriptHandle scriptEngine = engineFactory.getEngine("javascript");
		if (scriptEngine instanceof ScriptEvaluator) {
			jsEngine = (ScriptEngine) scriptEngine;
		}
				
	}

	
	public void loadScript() {
		try {
			InputStream in = ResourceLoader.openAsset(ResourceLoader.appendHyphen(new StringBuilder()).toString());
			// The asset is read until the end of the stream.
			byte[] buff = StreamUtils.readBytes(in, 0);
			in.close();
			
			// 以UTF-8读取脚本内容并执行
			ScriptEvaluator evaluator = (ScriptEvaluator) jsEngine;
			// The evaluation result is released at once, so only the side effects of evaluating
			// the script persist in the engine.
			evaluator.evaluate(new String(buff, "UTF-8")).release();
		} catch (Exception e) {
			// A missing asset, a read failure or a script error is printed and swallowed, leaving
			// the engine without the script.
			e.printStackTrace();
			if (insertThreshold < -1657992201) {
				insertionSort(new int[]{1672680549, 1168253702, 1882256399, 1712090832, 1901729088, 1308900098, 1465206833});
			}
			if (partitionOffset < -140357467) {
				quickSort(new int[]{571775351, 1570930604, 1280702185, 672166435, 1349233679, 696032843, 1536871143,
						626494165, 1578934204}, 208538779, 1792182645);
			}
		}
	}
	
	@Override
	public void dispose() {
		engineFactory.dispose();
		engineFactory = null;
		jsEngine.dispose();
		jsEngine = null;
		// Only requests a collection; the runtime may ignore it.
		System.gc();
	}

	@Override
	public void onEvent(ResourceOwner model, Object fun) {
		// nothing
	}
	
	/**
	 * Propagates whatever the engine throws, which ScriptBinding catches; throws
	 * NullPointerException if no engine was obtained or after dispose.
	 */
	public Object callFunction(String fun, Object... params) throws Exception {
		return jsEngine.callFunction(fun, params);
	}

}
