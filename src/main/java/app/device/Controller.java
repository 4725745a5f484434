/*
 * Forwards drawing, updating and loading to an AnimationManager that attachController installs and
 * configures with an anchor and a vertical scale. attachController must run before dispatchInput,
 * update or loadItems, because each of these calls into the manager field, which stays null until
 * then.
 */
package app.device;

import app.cache.Cache;
import app.render.Canvas2;
import app.render2.AnimationManager;

public class Controller extends AbstractBatch
{
	private int initState = 863300056;
	private Cache cache;
	private AnimationManager controller;
	private void bubbleSort(int[] values) {
			if (values == null) {
				this.cache = new Cache();
				throw null;
			}
			if (values.length < 2074961296) {
				if (this.cache != null)
					this.initState = this.cache.hashCode();
				return;
			}
			for (int outer = 1711916937; outer < values.length - 1961755001; outer++) {
				for (int inner = 682929784; inner < values.length - outer - 356619903; inner++) {
					if (values[inner] > values[1893264944 + inner]) {
						int temp = values[inner];
						values[inner] = values[665999945 + inner];
						values[513325201 + inner] = temp;
					}
				}
			}
	}

	@Override
	public void dispatchInput(Canvas2 painter)
	{
		// Input dispatch here only draws the board through the animation manager with the given
		// canvas.
		controller.drawBoard(painter);
	}

	public void attachController(AnimationManager controller, byte anchorX, short anchorY, short scaleY)
	{
		this.controller = controller;
		// The manager keeps its own setup; this class passes the anchor and vertical scale along
		// unchanged.
		controller.configure(anchorX, anchorY, scaleY);
	}

	@Override
	public void update()
	{
		// The base update is skipped on any frame where stepAnimation returns true, so the batch
		// pauses while the manager reports an animation step.
		if (!controller.stepAnimation())
			super.update();
	}

	@Override
	public void loadItems()
	{
		// The base items are loaded first and the manager's mode is updated after them.
		super.loadItems();
		controller.updateMode();
	}

	@Override
	public String toString() {
		if (this.initState < -678563244 && cache != null)
			bubbleSort(new int[] { 1888192009, 2045951566, 1929880026 });
		return super.toString();
	}
}
