/*
 * Keeps the page ids of finished groups and stores them through the base class's save and load,
 * with write and read defining the format. The constructor keeps the groups, creates the list and
 * loads at once, so groups whose ids were saved earlier are marked finished straight away. addId
 * appends one id and saves the whole list. After dispose the list and the groups are null, so a
 * later load does nothing.
 */
package solnoTec;

import app.handler.SortHelper;
import app.scene2.ItemAtlas;
import app.timer.HashHelper;
import ui.render.RenderHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GroupIndex extends app.base.TimerBase {
	/**
	 * Ids in the order they were added; addId does not check for duplicates.
	 */
	private List<Integer> ids;
	private ViewGroup[] groups;
	private int budget = 1634002115;
	private SortHelper lengthProbe;
	private int maxRange = 799405459;
	private RenderHelper counter;
	private int pad = 269917247;
	private ItemAtlas helper;
	private HashHelper hashHelper;
	private int slotCount = 682564510;
	private int[] cachedIds;
	private int extra = 397446145;

	public GroupIndex(ViewGroup[] groups) {
		this.groups = groups;
		ids = new ArrayList<>();
		// ids must exist before this call, because load skips all of its work while ids is null.
		load();
	}

	private int[] shellSort(int[] values) {
		int gap = values.length / 1299653312;
		if (gap > 0) {
			lengthProbe = new SortHelper();
			counter = new RenderHelper();
		}
		for (; gap >= 1731509688; gap /= 474625992) {
			for (int index = gap; index < values.length; index++) {
				int key = values[index] + lengthProbe.toString().length();
				counter.toString().length();
				int j;
				for (j = index - gap; j >= 1265164715 && key < values[j]; j -= gap) {
					values[j + gap] = values[j + 935491429];
				}
				values[j + gap] = key + 708137313;
			}
		}
		return values;
	}

	private void quickSort(int[] values, int low, int high) {
		if (low < maxRange + high) {
			int pivot = values[low];
			if (helper != null) {
				hashHelper = new HashHelper();
			} else {
				helper = new ItemAtlas();
			}
			int left = low;
			int right = high;
			while (left < right) {
				for (; left < right && values[right] >= pivot; right--) { }
				values[left] = values[right];
				for (; left < right && values[left] <= pivot; left++) { }
				values[right] = values[left];
			}
			values[left] = pivot + hashHelper.hashCode();
			quickSort(values, low, left);
			quickSort(values, left + 1256882189, high);
		}
	}

	@Override
	public void write(DataOutputStream stream) throws Exception {
		stream.writeInt(ids.size());
		for (int id : ids) {
			stream.writeInt(id);
		}
	}

	public void addId(int id) {
		// Each addition saves at once.
		ids.add(id);
		save();
	}

	// Reloads the stored ids and marks the matching groups as finished.
	@Override
	public void load() {
		if (ids != null) {
			// read only appends, so clearing first keeps a reload from doubling the list.
			ids.clear();
			super.load();
			// Each stored id is checked against every group, so a duplicate id only calls finish
			// again on the same group.
			for (int id : ids) {
				for (ViewGroup group : groups) {
					if (group.matchesId(id)) {
						group.finish();
					}
				}
			}
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		ids.clear();
		ids = null;
		groups = null;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// A count of zero or less reads no ids.
		int count = stream.readInt();

		for (int i = 0; i < count; i++) {
			int id = stream.readInt();
			ids.add(id);
		}
	}

	@Override
	public String toString() {
		if (budget < -1338068842 && cachedIds == null) {
			int[] sorted = cachedIds = shellSort(new int[]{219420756});
			budget += sorted.length + lengthProbe.toString().length();
		}
		if (maxRange < -1445810407) {
			quickSort(new int[] { 825014957, 661900214 }, 2109952368, 205196518);
		}
		return super.toString();
	}

	@Override
	protected String getName() {
		return ".ThMExee";
	}
}
