package app.codec;

import app.camera.Camera;

/**
 * Paint handler of a control's tween: moves the control by the next offset of the path on each
 * paint, scaled with the control; after the last one it ends the tween and tells the listeners.
 */
class TweenHandler extends AbstractSortHelper
{
	private final UiControl control;
	private final Camera tween;
	private final Callback callback;

	TweenHandler(UiControl control, Camera tween, Callback callback)
	{
		this.control = control;
		this.tween = tween;
		this.callback = callback;
	}

	@Override
	public void onPaint(Object source, ClipRegion region)
	{
		UiControl control = this.control;
		short[] offsetsX = tween.getOffsetsX();
		short[] offsetsY = tween.getOffsetsY();
		int step = control.animationStep;
		if (step < offsetsX.length)
		{
			control.applyLeft(control.getLeft() + (int) (offsetsX[step] * control.scaleX));
			control.applyTop(control.getTop() + (int) (offsetsY[step] * control.scaleY));
			control.animationStep = step + 1;
			return;
		}
		control.removePaintHandler(this);
		control.tweenHandler = null;
		control.onTweenFinished(CacheHelper.EMPTY);
		if (callback != null)
		{
			control.getDispatcher().remove(UiControl.tweenFinishedTag, callback);
		}
	}
}
