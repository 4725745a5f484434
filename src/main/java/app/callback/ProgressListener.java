/*
 * Callback that receives progress updates as float values, then a finish signal.
 */
package app.callback;

public interface ProgressListener {
	public void setProgress(float progress);
	public void finish();
}
