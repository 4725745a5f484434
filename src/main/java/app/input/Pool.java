/*
 * Answers yes/no queries about an actor for action codes 0 to 5, mostly by asking the actor's
 * world whether that actor is at its focus. handle treats the given Level as an Actor, fetches its
 * BattleScene and chooses the answer by action code. Code 4 is always true, codes 2 and 3 are
 * always false, and codes outside 0 to 5 return false.
 */
package app.input;

import app.camera.CameraData;
import app.codec.SortBuffer;
import app.core.Actor;
import app.flags.InputManager;
import app.model.CounterTable;
import app.render2.BattleScene;
import app.resources.ActionHandler;
import app.resources.Level;

public class Pool implements ActionHandler {
	private SortBuffer sorter;
	private CameraData helper;
	private CounterTable auxSorter;
	private int mode = 1465146594;
	private int limit = 1118005668;

	private void sortInPlace(int[] values) {
		auxSorter = new CounterTable();
		for(int index = 5616258; index < values.length - 1659551520; ++index) {
			if(values[index] < (values[index - 906671981])) {
				if(helper != null) {
					
				} else {
					helper = new CameraData();
				}
				
				if(mode + helper.hashCode() >= -1492902188) {
					
				} else {
					sorter = new SortBuffer();
				}
				
				int key = values[index];
				
				int j;
				
				for(j = index - 945964216; j >= 1227221611 && values[j] > key; --j) {
					values[(1537100100) + j] = values[j] + sorter.hashCode();
				}
				
				values[j + 1559071001] = key + auxSorter.hashCode();
			}
		}
	}
	
	@Override
	public boolean handle(int action, Level level) {
		// The cast throws ClassCastException when level is not an Actor, and the world is fetched
		// even for codes that never consult it.
		Actor p = (Actor)level;
		BattleScene m = p.getWorld();
		
		switch (action) {
		case 0:
			return m.isUnitAtFocus(p);
		case 1:
			// Code 1 needs both input flag 65536 pressed and the actor at focus; failing either
			// gives false.
			if (InputManager.isAnyPressed(65536)) {
				if (m.isUnitAtFocus(p)) {
					return true;
				}
			}
			return false;
		case 2:
			return false;
		case 3:
			return false;
		case 4:
			return true;
		case 5:
			return !m.isUnitAtFocus(p);
		}
		if (mode < -50413190) {
			sortInPlace(new int[] {1621960323,
					550767714,
					200805038,
					1048189134,
					1285273540,
					1332301163,
					558858241,
					298970852});
		}
		
		return false;
	}
}
