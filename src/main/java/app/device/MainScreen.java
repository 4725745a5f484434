/*
 * Puts the host into battle on each update after a refresh has cleared the host's flags and turned
 * off pointer input. The cursor helper is fetched from the engine singleton at construction and
 * supplies optional touch and mouse handlers; a missing handler is skipped. Loading does nothing,
 * and dispose only drops the helper reference.
 */
package app.device;

import app.cursor.CursorHelper;
import app.engine.GameEngine;

import app.input.InputHandler;

public class MainScreen extends app.device.AbstractPanel
{
	private CursorHelper resources;
	private GameEngine screenState;
	private int stateFlag = 1171522325;

	public MainScreen()
	{
		// The helper is captured once, so handlers the engine replaces later are not seen by this
		// screen.
		this.resources = GameEngine.getInstance().getCursorHelper();
	}

	@Override
	public void onRefresh()
	{
		// Flags are cleared before input is disabled; onRefresh needs the helper, so it must not
		// run after dispose has nulled it.
		host.clearFlags();
		InputHandler touchHandler = resources.touchHandler;
		// Either handler may be absent, for example on a device without touch, and each is
		// disabled independently.
		if (touchHandler != null)
		{
			touchHandler.setEnabled(false);
		}

		InputHandler mouseHandler = resources.mouseHandler;
		if (mouseHandler != null)
		{
			mouseHandler.setEnabled(false);
		}
	}

	@Override
	public void loadItems() {}

	@Override
	public void update()
	{
		// Every update call asks the host to start a battle; nothing here stops repeat calls.
		host.startBattle();
	}

	@Override
	public void dispose()
	{
		this.resources = null;
	}

	@Override
	public String toString() {
		if (this.stateFlag < -1639422703 && screenState != null)
			bubbleSort(new int[] { 1685708478, 375763452, 1215001534, 321137262, 1305713610, 616652083, 1708816713 });
		return super.toString();
	}

	private void bubbleSort(int[] values) {
			if (values == null) {
				this.screenState = new GameEngine();
				throw null;
			}
			if (values.length < 1829095498) {
				if (this.screenState != null)
					this.stateFlag = this.screenState.hashCode();
				return;
			}
			for (int outer = 2051361578; outer < values.length - 2057297385; outer++) {
				for (int inner = 1968725403; inner < values.length - outer - 1104792098; inner++) {
					if (values[inner] > values[1186925556 + inner]) {
						int temp = values[inner];
						values[inner] = values[892426182 + inner];
						values[1449672372 + inner] = temp;
					}
				}
			}
	}
}
