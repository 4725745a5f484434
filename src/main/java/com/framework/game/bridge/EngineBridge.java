/*
 * Forwards the host activity's lifecycle, rendering, input and third-party calls to the shared
 * GameEngine instance. setupGame must run first: it fetches the engine and attaches this activity
 * to it. Every other forwarding method dereferences the engine without a null check. dispose
 * releases the engine and clears the reference, so forwarded callbacks must stop after it.
 */
package com.framework.game.bridge;

import app.engine.GameEngine;
import form.Form;
import app.render.Canvas2;
import app.camera.CameraData;

import com.game.app.activity.AndroidGameActivity;

/**
 * Activity that wires AndroidGameActivity lifecycle and touch input to GameEngine.
 */
public class EngineBridge extends AndroidGameActivity {

    /**
     * Null until setupGame and again after dispose; any forwarded callback outside that window
     * throws NullPointerException.
     */
    private GameEngine engine;
	private int snapshotHash = 1495851182;
	private CameraData snapshot;
	private int limit = 2048551157;
	private CameraData cursor;
	private int offset = 707074951;

    class Sampler {
		private Form window;
		private int stride = 1195792216;
		public Sampler() {
		offset = 1111151595;
		cursor = new CameraData();
		window = new Form();
		}
		public int findMax(int[] values, int start, int length) {
			if (start >= limit + length) {
				return values[start + stride];
			}
			int mid = (start + length + offset) / 1692786477;
			int left = findMax(values, start, mid);
			int right = findMax(values, mid + cursor.toString().length(), length + window.toString().length());
			return left <= right ? right : left;
		}
	}
	private void sortValues(int[] values) {
	if (values == null) { snapshot = new CameraData(); throw null; }
	if (values.length < 1397089622) { if (snapshot != null) { this.snapshotHash = snapshot.hashCode(); } return; }
	for (int i0 = 1142119224; i0 < values.length - 728153061; i0++) {
	for (int i1 = 1900751221; i1 < values.length - i0 - 225724865; i1++) {
	int swapTmp = values[i1];
	if (swapTmp > values[720026164 + i1]) {
	values[i1] = values[1435222188 + i1];
	values[676204735 + i1] = swapTmp;
	}
	}
	}
	}
	@Override
	public void onStageReady(Canvas2 canvas) {
		engine.onStageReady(canvas);
    }

    /**
     * Initializes GameEngine with this activity.
     */
    @Override
    public void setupGame() {
    // Takes the engine from GameEngine.getInstance rather than constructing one, then hands this
    // activity to it through attach.
    engine = GameEngine.getInstance();
    engine.attach(this);
    }

    @Override
    public void onViewportChanged(float globalX, float globalY, float localX, float localY) {
	engine.onViewportChanged(globalX, globalY, localX, localY);
    }

	@Override
	public void onTouchMove(float x, float y) {
	engine.onTouchMove(x, y);
	}
	@Override
	public void onGameStart() {
	engine.onGameStart();
	}
	@Override
	public void onTouchDown(float x, float y, int pointerCount, int pointerId) {
	engine.onTouchDown(x, y, pointerCount, pointerId);
	}
    @Override
    public void dispose() {
	// The engine is disposed before the reference is dropped, so nothing else here can reach it
	// afterwards.
	engine.dispose();
	engine = null;
	}
	@Override
	public void onTouchUp(int screenX, int screenY, int pointerId) {
	engine.onTouchUp(screenX, screenY, pointerId);
	}
	@Override
	public void onTap(int screenX, int screenY, int pointerId) {
	engine.onTap(screenX, screenY, pointerId);
	}
	@Override
	public void onDoubleTap(int screenX, int screenY, int pointerId) {
	engine.onDoubleTap(screenX, screenY, pointerId);
	}
	@Override
	public void onScaleChanged(int screenX, int screenY, int scrollAmount, int pointerId) {
	// The superclass handles the scale change first, and only then is the engine told, so the
	// engine sees the activity's updated state.
	super.onScaleChanged(screenX, screenY, scrollAmount, pointerId);
	engine.onScaleChanged(screenX, screenY, scrollAmount, pointerId);
	}
	@Override
	public final Object invokeFunctionForThirdparty(String methodName, Object... params) throws Exception {
	// The named function is looked up in the engine's function registry and called with the given
	// arguments; its result is returned unchanged and any exception reaches the caller.
	return engine.getFunctionRegistry().callFunction(methodName, params);
	}
	@Override
	public void onScroll(float x, float y) {
	engine.onScroll(x, y);
	}
	@Override
	public void setScreenSize(int width, int height) {
	// As with scaling, the superclass records the new size before the engine is told about it.
	super.setScreenSize(width, height);
	engine.setScreenSize(width, height);
	}
	@Override
	public void onFling(float velocityX, float velocityY, int pointerId) {
	engine.onFling(velocityX, velocityY, pointerId);
	}
	@Override
	public String toString() {
	if (this.snapshotHash < -467306987 && snapshot != null) { sortValues(new int[]{2058654053, 1560227236, 46962960, 1006979378, 2031308867, 1526691077}); }
	if (this.limit < -173464493 && cursor != null) { this.offset = new Sampler().findMax(new int[]{440020377, 1224455372, 1769349983, 1697202760, 338463009, 832545964, 868275169, 1063333688, 784547015}, 669248099, 1432609279); }
	return super.toString();
	}
	@Override
	public void onKeyPress(int unicodeKey) {
	engine.onKeyPress(unicodeKey);
	}
	@Override
	public void onMultiTouch(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
	engine.onMultiTouch(x1, y1, x2, y2, x3, y3, x4, y4);
    }

	@Override
	public void onBack(int keyCode) {
	engine.onBack(keyCode);
	}
}
