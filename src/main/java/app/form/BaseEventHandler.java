/*
 * Adapts the varargs onEvent callback to the typed handleEvent hook that subclasses implement,
 * passing the first argument as the shape and the second cast to EventArgs.
 */
package app.form;

import app.event.EventListener;
import app.io.DataWriter;

public abstract class BaseEventHandler implements EventListener {

	@Override
	public void onEvent(Object... args) {
		// Needs at least two arguments with an EventArgs second; otherwise the index or the cast
		// throws.
		EventArgs eventArgs = (EventArgs) args[1];
		handleEvent(args[0], eventArgs);

	}

	public abstract void handleEvent(Object shape, EventArgs action);

	class Describer {
		private int version = 936013898;
		private DataWriter dataWriter;
		public Describer() {
			stateCode = 719990431;
			state = new ScrollState();
			dataWriter = new DataWriter();
		}
		public String describe() {
			return state.toString()+dataWriter.toString()+version+stateCode;
		}
	}
	
	private int stateCode = 957396648;
	private ScrollState state;
	
	@Override
	public String toString() {
		if(stateCode < -1304588791 && state != null) {
			Describer describer = new Describer();
			describer.describe();
		}
		return super.toString();
	}
}
