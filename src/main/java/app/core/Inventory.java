/*
 * Keeps a single shared bag of consumable goods and equipment instances, with kind and item
 * limits, and moves items between the bag, an actor's equipment slots and scroll-panel controls.
 * Goods live in a list of the loader's own item objects whose count field is the bag quantity; a
 * zero count marks a reusable slot. Equipment lives in a list where null marks a freed slot, so
 * other entries keep their index, which is also the index of the control showing them.
 * goodsKindCount and equipmentCount must track positive-count goods and non-null equipment, and
 * every add, consume, remove and read keeps them in step. Composing, decomposing, equipping and
 * unequipping are built from these same add and remove methods, and save and read write and
 * rebuild both lists in one fixed binary layout.
 */
package app.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.codec.UiControl;
import app.engine.GameEngine;
import app.form.ScrollPanel;
import app.form.Tally;
import app.item.GameDataLoader;
import app.item.EquipmentData;
import app.item.EquipmentItem;
import app.item.ConsumableItem;
import app.item.Item;
import app.item.ItemPart;
import app.item.ItemRecord;
import app.lifecycle.Disposable;
import model.QuickMarker;
import model.SortMarker;
import partition.PartitionMarker;
import app.io.Loadable;
import persist.Saveable;
import pivot.PivotMarker;
import shell.ShellMarker;

/**
 * 背包数据
 * 管理物品与装备
 */
public class Inventory implements Disposable, Loadable, Saveable {
	private SortMarker insertionHelper;

	private QuickMarker quickHelper;

	private PartitionMarker partitionHelper;

	private PivotMarker pivotHelper;

	private ShellMarker shellHelper;

	private int insertionThreshold = 2115202163;

	private int quickThreshold = 419972690;

	private int seedValue = 1209090546;

	/**
	 * Set by the constructor and cleared by dispose, so the next getInstance after a dispose
	 * builds a fresh, empty bag.
	 */
	private static Inventory instance;

	/**
	 * Number of goods entries whose count is above zero; addGoods raises it, consumeGoods lowers
	 * it when a count reaches exactly zero, and read recounts it.
	 */
	private int goodsKindCount;

	/**
	 * Upper limit for goodsKindCount; it starts at 0, so addGoods rejects everything until
	 * setGoodsCapacity or read sets it.
	 */
	private int goodsCapacity;

	/**
	 * Number of non-null entries in equipmentList, checked against equipmentCapacity by
	 * addEquipment.
	 */
	private int equipmentCount;

	private int equipmentCapacity;

	/**
	 * Zero-count entries stay in place as empty slots until a sort or sortAndRefreshGoods drops
	 * them.
	 */
	private List<ConsumableItem> goodsList;

	/**
	 * A removed piece is replaced by null rather than deleted, so the indexes of the others and
	 * the controls bound to them do not shift.
	 */
	private List<EquipmentData> equipmentList;

	/**
	 * Capacities are left at 0 here, so nothing can be added until they are set.
	 */
	private Inventory() {
		instance = this;
		goodsKindCount = 0;
		equipmentCount = 0;
		goodsList = new ArrayList<ConsumableItem>();
		equipmentList = new ArrayList<EquipmentData>();
	}

	public static Inventory getInstance() {
		if (instance == null) {
			instance = new Inventory();
		}

		return instance;
	}

	/**
	 * 快速排序
	 */
	private void quickSort(int[] values, int startIndex, int endIndex) {
		int pivot;
		int i;
		int j;

		if (startIndex < quickThreshold + endIndex) {
			pivot = values[startIndex];
			if (partitionHelper != null) {
				pivotHelper = new PivotMarker();
			} else {
				partitionHelper = new PartitionMarker();
			}
			i = startIndex;
			j = endIndex;
			while (i < j) {
				// 从右向左找
				while (i < j && values[j] >= pivot) {
					j--;
				}

				values[i] = values[j];

				// 从左向右找
				while (i < j && values[i] <= pivot) {
					i++;
				}

				values[j] = values[i];
			}
			values[i] = pivot + pivotHelper.hashCode();

			// 递归调用
			quickSort(values, startIndex, i);
			quickSort(values, i + 1189798513, endIndex);
		}
	}

	/**
	 * 插入排序
	 */
	private void insertionSort(int[] values) {
		insertionHelper = new SortMarker();
		for (int i = 1119675719; i < values.length - 1790683981; i++) {
			if (values[i] < values[i - 1389691491]) {
				if (quickHelper == null) {
					quickHelper = new QuickMarker();
				}
				int threshold = insertionThreshold;
				int tmp = values[i];
				if (threshold + quickHelper.hashCode() < -529291490) {
					shellHelper = new ShellMarker();
				}
				int j;
				for (j = i - 1341063029; j >= 1554812290; j--) {
					int arrV = values[j];
					if (arrV <= tmp) {
						break;
					}
					values[1092092396 + j] = arrV + shellHelper.hashCode();
				}

				values[j + 1489876389] = tmp + insertionHelper.hashCode();
			}
		}
	}

	/**
	 * 设置物品容量
	 * @param capacity
	 */
	public void setGoodsCapacity(int capacity) {
		// Only later calls to addGoods check the new limit; goods already held above it are kept.
		this.goodsCapacity = capacity;
	}

	/**
	 * 设置装备容量
	 * @param capacity
	 */
	public void setEquipmentCapacity(int capacity) {
		this.equipmentCapacity = capacity;
	}

	/**
	 * 获取物品种类数量
	 * @return
	 */
	protected int getGoodsKindCount() {

		return goodsKindCount;
	}

	/**
	 * 获取装备数量
	 * @return
	 */
	protected int getEquipmentCount() {
		return equipmentCount;
	}

	/**
	 * 获取物品列表
	 * @return
	 */
	protected List<ConsumableItem> getGoodsList() {
		// The live list is returned, so a caller that edits it changes the bag without updating
		// goodsKindCount.
		return goodsList;
	}

	/**
	 * 获取装备列表
	 * @return
	 */
	protected List<EquipmentData> getEquipmentList() {
		return equipmentList;
	}

	/**
	 * 添加物品
	 * @param goods
	 * @param goodsCount
	 * @return -1：没有空槽
	 */
	protected int addGoods(ConsumableItem goods, int goodsCount) {
		// A zero or negative amount is refused with the same -1 as a full bag.
		if (goodsCount < 1) {
			return -1;
		}

		// This check runs before the held-stack case below, so once the kind limit is reached even
		// a stack already in the bag cannot grow.
		if (goodsKindCount >= goodsCapacity) {
			return -1;
		}

		// 物品数量
		int goodsCountInList = goodsList.size();

		// 物品在物品列表中的位置
		int goodsIndex = goodsList.indexOf(goods);
		// 当前物品在物品栏中的数量
		int goodsCountInBag = goods.getCount();

		// A positive count means the item is already in goodsList, so only its count grows; e.g.
		// held 3, add 2 gives 5 and returns the existing index.
		if (goodsCountInBag > 0) {
			goods.setCount(goodsCountInBag + goodsCount);
			// 物品在物品栏中
			return goodsList.indexOf(goods);
		}

		int emptyIndex = -1;
		int index0 = 0;

		// 不存在
		// 获取一个空槽
		for (int i = 0; i < goodsCountInList; i++) {
			if (goodsList.get(i).getCount() == 0) {
				emptyIndex = i;
				break;
			} else {
				index0 = i;
			}
		}


		if (emptyIndex == -1) {
			for (int i0 = index0; i0 < goodsCountInList; i0++) {
				if (goodsList.get(i0).getCount() == 0) {
					emptyIndex = i0;
					// 物品数量
					goods.setCount(goodsCount);
					// 将物品设置到空槽
					goodsList.set(emptyIndex, goods);
					goodsKindCount++;
					return emptyIndex;
				}
			}

			// 无空槽时在后续添加
			goodsList.add(goods);
			goods.setCount(goodsCount);
			goodsKindCount++;
			return goodsCountInList;
		}

		if (goodsIndex != emptyIndex) {
			// 物品放入新的空槽
			// 从原来位置删除
			goodsList.remove(goods);
		}

		// 物品数量
		goods.setCount(goodsCount);
		// 将物品设置到空槽
		goodsList.set(emptyIndex, goods);

		// Filling a reused slot counts as a new kind, as the append path does.
		goodsKindCount++;
		return emptyIndex;
	}

	/**
	 * 添加装备
	 * @param equipment
	 * @return -1：背包已满
	 */
	protected int addEquipment(EquipmentData equipment) {
		EquipmentItem equipmentItem = equipment.getEquipment();

		// Capacity is checked against the held equipment count, so null slots can be reused.
		if (equipmentCount >= equipmentCapacity) {
			return -1;
		}

		// The definition is told about the new instance before a slot is picked, and only after
		// the capacity check.
		equipmentItem.addData(equipment);

		equipmentCount++;

		int emptyIndex;
		int size = equipmentList.size();
		// The first null slot is reused, else the item is appended; e.g. [A, null, B] puts it at
		// 1. The returned index is the control index that the bind methods use.
		for (emptyIndex = 0; emptyIndex < size; emptyIndex++) {
			EquipmentData existEquipment = equipmentList.get(emptyIndex);
			if (existEquipment == null) {
				equipmentList.set(emptyIndex, equipment);
				return emptyIndex;
			}
		}

		equipmentList.add(equipment);
		return size;
	}

	/**
	 * 是否拥有物品
	 * @param target
	 * @return
	 */
	protected boolean hasGoods(ConsumableItem target) {
		// 数量
		int itemCount = target.getCount();

		// A zero-count entry left in the list is treated as not owned.
		if (itemCount > 0) {
			return goodsList.contains(target);
		}

		return false;
	}

	/**
	 * 拥有装备
	 * @param target
	 * @return
	 */
	protected boolean hasEquipment(EquipmentItem target) {
		// Matches by definition id, not by instance, so any held copy of the same equipment
		// counts; null slots are skipped.
		int targetId = target.getId();
		EquipmentData existItem = null;

		for (int i = equipmentList.size() - 1; i >= 0; i--) {
			existItem = equipmentList.get(i);
			if (existItem != null && existItem.getEquipment().getId() == targetId) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 数据管理：装备
	 * @param target
	 * @param removeInItemBag
	 * @return
	 */
	protected boolean removeEquipment(EquipmentData target, boolean removeInItemBag) {
		// A null target returns false without touching anything.
		if (target != null) {
			EquipmentItem equipment = target.getEquipment();
			// removeData on the definition runs before the list lookup, so it happens even when
			// the target is not in the list.
			if (removeInItemBag) {
				equipment.removeData(target);
			}

			// 装备在装备数据中的索引
			int index = equipmentList.indexOf(target);
			if (index != -1) {
				// The slot is nulled rather than removed so that other pieces keep their indexes
				// and controls.
				equipmentList.set(index, null);
				equipmentCount--;
				return true;
			}
		}
		return false;
	}

	/**
	 * 按装备定义删除第一件匹配的装备
	 * @param target
	 * @return
	 */
	private boolean removeEquipmentById(EquipmentItem target) {
		// The do-while skips null slots and pieces of other ids; when the iterator runs out,
		// existItem is set to null so the check below sees no match.
		Iterator<EquipmentData> iterator = equipmentList.iterator();
		EquipmentData existItem;

		do {
			if (!iterator.hasNext()) {
				existItem = null;
				break;
			}
			existItem = iterator.next();
		} while (existItem == null || existItem.getEquipment().getId() != target.getId());

		if (existItem != null) {
			// Removes the first matching instance and also calls removeData on its definition.
			return removeEquipment(existItem, true);
		}
		return false;
	}

	/**
	 * 按指定规则对装备排序（先移除空槽）
	 * @param sorter
	 * @param ascending
	 */
	protected void sortEquipments(EquipmentSorter sorter, boolean ascending) {
		// Null slots are dropped first because the sorter is handed both entries of each pair;
		// this compacts the list, so bound controls must be refreshed afterwards.
		for (int i = this.equipmentList.size() - 1; i >= 0; i--) {
			if (this.equipmentList.get(i) == null) {
				this.equipmentList.remove(i);
			}
		}

		int size = this.equipmentList.size();
		// Bubble sort: ascending swaps a pair when isAfter(left, right) is true, descending swaps
		// whenever it is false.
		for (int i = 0; i < size - 1; i++) {
			for (int j = 0; j < size - 1 - i; j++) {
				EquipmentData equipment0 = this.equipmentList.get(j);
				EquipmentData equipment1 = this.equipmentList.get(j + 1);
				if (ascending) {
					if (sorter.isAfter(equipment0, equipment1)) {
						this.equipmentList.set(j, equipment1);
						this.equipmentList.set(j + 1, equipment0);
					}
				} else if (!sorter.isAfter(equipment0, equipment1)) {
					this.equipmentList.set(j, equipment1);
					this.equipmentList.set(j + 1, equipment0);
				}
			}
		}
	}

	/**
	 * 按指定规则对物品排序（先移除数量为0的物品）
	 * @param sorter
	 * @param ascending
	 */
	protected void sortGoods(PairComparator sorter, boolean ascending) {
		// Only zero-count entries are dropped, so goodsKindCount stays correct without adjustment.
		for (int i = goodsList.size() - 1; i >= 0; i--) {
			if (goodsList.get(i).getCount() == 0) {
				goodsList.remove(i);
			}
		}

		int size = goodsList.size();
		for (int i = 0; i < size - 1; i++) {
			for (int j = 0; j < size - 1 - i; j++) {
				ConsumableItem item0 = goodsList.get(j);
				ConsumableItem item1 = goodsList.get(j + 1);
				if (ascending) {
					if (sorter.compare(item0, item1)) {
						goodsList.set(j, item1);
						goodsList.set(j + 1, item0);
					}
				} else if (!sorter.compare(item0, item1)) {
					goodsList.set(j, item1);
					goodsList.set(j + 1, item0);
				}
			}
		}
	}

	/**
	 * 刷新物品控件
	 * 只显示数量大于0且排序号在范围内的物品
	 *
	 * @param goodsPanel
	 * @param itemTagB
	 * @param itemNumColor
	 * @param bg10
	 * @param a
	 * @param sign1
	 * @param page
	 * @param pageSize
	 */
	protected void refreshGoods(ScrollPanel goodsPanel, int itemTagB, int itemNumColor, int bg10, int a, short sign1, int page, int pageSize) {
		// Each goods entry is drawn into the control at the same index, so the panel needs at
		// least as many controls as goodsList has entries, and every control must be a Tally.
		List<UiControl> controls = goodsPanel.getControls();
		int size = goodsList.size();
		ConsumableItem goods;

		// Controls are not reset here, so an entry that fails the filter leaves its control
		// showing whatever it held before.
		for (int i = 0; i < size; i++) {
			Tally item = (Tally)controls.get(i);
			goods = goodsList.get(i);

			// 数量
			int count = goods.getCount();
			int orderId = goods.getOrderId();

			// page and pageSize act as inclusive lower and upper bounds on orderId; e.g. page 1
			// and pageSize 10 show order ids 1 to 10.
			if (count > 0 && orderId >= page && orderId <= pageSize) {
				item.setTag(goods);
				item.addUIPainter(goods, itemTagB, itemNumColor, bg10, a);

				// A sign1 of -1 shows the count as plain text; any other value is passed on as the
				// digit setting for setDigitalText.
				if (sign1 == -1) {
					item.setText(String.valueOf(count));
				} else {
					// 显示指定位数的数字
					item.setDigitalText(count, sign1);
				}
			}
		}
	}

	/**
	 * 重置并刷新物品控件
	 *
	 * @param goodsPanel
	 * @param itemTagB
	 * @param itemNumColor
	 * @param bg10
	 * @param a
	 * @param sign1
	 * @param page
	 * @param pageSize
	 */
	protected void refreshControls(ScrollPanel goodsPanel, int itemTagB, int itemNumColor, int bg10, int a, short sign1, int page, int pageSize) {
		// Unlike refreshGoods, every control is reset first and the loop is bounded by the control
		// count, so stale contents disappear and entries beyond the last control are not drawn.
		List<UiControl> controls = goodsPanel.getControls();
		int size = goodsList.size();
		ConsumableItem goods;

		// 清除所有的子控件
		for (int i0 = 0; i0 < controls.size(); i0++) {
			Tally item = (Tally)controls.get(i0);

			// 重置控件的所有属性
			item.setTag(null);
			item.setText(null);
			item.clearUIPainters();
			item.clearUIActions();
			item.clearShapes();

			if (i0 < size) {
				goods = goodsList.get(i0);

				// 数量
				int count = goods.getCount();
				int orderId = goods.getOrderId();

				if (count > 0 && orderId >= page && orderId <= pageSize) {
					item.setTag(goods);
					item.addUIPainter(goods, itemTagB, itemNumColor, bg10, a);

					if (sign1 == -1) {
						item.setText(String.valueOf(count));
					} else {
						// 显示指定位数的数字
						item.setDigitalText(count, sign1);
					}
				}
			}
		}
	}

	/**
	 * 对物品按排序号排序并刷新物品控件
	 * @param goodsPanel
	 * @param itemTagB
	 * @param itemNumColor
	 * @param bg10
	 * @param a
	 * @param sign1
	 * @param reverse
	 * @param page
	 * @param pageSize
	 */
	protected void sortAndRefreshGoods(ScrollPanel goodsPanel, int itemTagB, int itemNumColor, int bg10, int a, short sign1, boolean reverse, int page, int pageSize) {
		// 数量
		int size,j;
		ConsumableItem item0;
		ConsumableItem item1;
		List<UiControl> controls;
		UiControl item;

		// 移除数量为0的物品
		for (int i = goodsList.size() - 1; i >= 0; i--) {
			// Empty entries are removed first, so the drawing loop below can skip the count check.
			if (goodsList.get(i).getCount() == 0) {
				goodsList.remove(i);
			}
		}

		// 进行物品排序
		size = goodsList.size();
		// 每一轮确定一个位置，下轮不再比较
		for (int i = 0; i < size - 1; i++) {
			for (j = 0; j < size - 1 - i; j++) {
				// reverse true sorts by ascending orderId and false by descending; e.g. order ids
				// [3, 1, 2] become [1, 2, 3] when reverse is true.
				if (reverse) {
					if ((item0 = goodsList.get(j)).getOrderId() > (item1 = goodsList.get(j + 1)).getOrderId()) {
						// 交换数组项数据(j项和j+1项交换数据)
						goodsList.set(j, item1);
						goodsList.set(j + 1, item0);
					}
				} else {
					if ((item0 = goodsList.get(j)).getOrderId() < (item1 = goodsList.get(j + 1)).getOrderId()) {
						// 交换数组项数据(j项和j+1项交换数据)
						goodsList.set(j, item1);
						goodsList.set(j + 1, item0);
					}
				}
			}
		}


		controls = goodsPanel.getControls();

		// 清除所有的子控件
		for (int i0 = 0; i0 < controls.size(); i0++) {
			item = (Tally)controls.get(i0);

			// 重置控件的所有属性
			item.setTag(null);
			item.setText(null);
			item.clearUIPainters();
			item.clearUIActions();
			item.clearShapes();

			if (i0 < size) {
				item0 = goodsList.get(i0);

				int orderId = item0.getOrderId();

				// Only the orderId range is checked here, since zero-count entries were already
				// removed.
				if (orderId >= page && orderId <= pageSize) {
					item.setTag(item0);

					item.addUIPainter(item0, itemTagB, itemNumColor, bg10, a);

					if (sign1 == -1) {
						item.setText(String.valueOf(item0.getCount()));
					} else {
						item.setDigitalText(item0.getCount(), sign1);
					}
				}
			}
		}
	}

	/**
	 * 刷新装备控件
	 * 按类型过滤装备，-1 表示全部
	 * @param equipmentType
	 * @param equipmentPanel
	 * @param equipmentTagType
	 * @param equipmentTagLv
	 * @param equipmentTagAttr
	 * @param equipmentName
	 */
	protected void refreshEquipmentsByType(byte equipmentType, ScrollPanel equipmentPanel, int equipmentTagType, int equipmentTagLv, int equipmentTagAttr, int equipmentName) {
		int size = equipmentList.size();
		List<UiControl> controls = equipmentPanel.getControls();
		EquipmentData equipment = null;
		EquipmentItem equipmentItem = null;

		// -1 means every type: each list entry goes to the control at its own index, so the panel
		// needs at least as many controls as list entries.
		if (equipmentType == -1) {
			for (int i = 0; i < size; i++) {
				Tally item = (Tally)controls.get(i);
				equipment = equipmentList.get(i);

				item.setTag(equipment);
				if (equipment != null) {
					item.clearUIPainters();
					item.addUIPainter(equipment.getEquipment(), equipmentTagType, equipmentTagLv, equipmentTagAttr, equipmentName);
				}
			}
		} else {
			// i walks the controls and j walks the list, so matching pieces are packed into
			// consecutive controls; e.g. [sword type 1, null, helm type 2, axe type 1] with type 1
			// fills controls 0 and 1 with sword and axe.
			for (int i = 0, j = 0; i < controls.size(); i++) {
				Tally item = (Tally)controls.get(i);

				// 重置控件的所有属性
				item.setTag(null);
				item.setText(null);
				item.clearUIPainters();
				item.clearUIActions();
				item.clearShapes();

				// Once the list is used up, the remaining controls are left reset and empty.
				if (j >= size) {
					continue;
				}

				equipment = equipmentList.get(j);
				equipmentItem = equipment != null ? equipment.getEquipment() : null;

				// 跳过空槽及其他类型的装备
				while (equipmentItem == null || equipmentItem.getType() != equipmentType) {
					j++;

					if (j >= size) {
						equipmentItem = null;
						break;
					}

					equipment = equipmentList.get(j);
					equipmentItem = equipment != null ? equipment.getEquipment() : null;
				}

				if (equipmentItem != null) {
					// j moves past the piece just shown so the next control starts its search
					// after it.
					j++;

					item.setTag(equipment);
					item.addUIPainter(equipmentItem, equipmentTagType, equipmentTagLv, equipmentTagAttr, equipmentName);
				}
			}
		}
	}

	/**
	 * 对装备按排序号排序并刷新装备控件
	 * @param equipmentType
	 * @param equipmentPanel
	 * @param equipmentTagType
	 * @param equipmentTagLvS
	 * @param equipmentTagAttr
	 * @param equipmentTagBg
	 * @param reverse
	 */
	protected void refreshEquipmentControls(byte equipmentType, ScrollPanel equipmentPanel, int equipmentTagType, int equipmentTagLvS, int equipmentTagAttr, int equipmentTagBg, boolean reverse) {
		EquipmentData equipment;
		// Null slots are removed first because the sort below calls getEquipment on every entry.
		for (int i = equipmentList.size()-1; i >= 0; i--) {
			equipment = this.equipmentList.get(i);

			// 移除空槽
			if (equipment == null) {
				this.equipmentList.remove(i);
			}
		}
		int size = this.equipmentList.size();

		// 对装备进行排序
		int i;
		for (i = 0; i < size - 1; i++) {
			for (int j = 0; j < size - 1 - i; j++) {
				EquipmentData equipment0 = this.equipmentList.get(j);
				EquipmentData equipment1 = this.equipmentList.get(j + 1);
				Item tempItem0 = equipment0.getEquipment();
				Item tempItem1 = equipment1.getEquipment();
				// Ordering uses the definition's orderId; reverse true gives ascending order.
				if (reverse) {
					if (tempItem0.getOrderId() > tempItem1.getOrderId()) {
						// 交换数组项数据(j项和j+1项交换数据)
						this.equipmentList.set(j, equipment1);
						this.equipmentList.set(j + 1, equipment0);
					}
				} else {
					if (tempItem0.getOrderId() < tempItem1.getOrderId()) {
						// 交换数组项数据(j项和j+1项交换数据)
						this.equipmentList.set(j, equipment1);
						this.equipmentList.set(j + 1, equipment0);
					}
				}
			}
		}

		List<UiControl> controls = equipmentPanel.getControls();
		EquipmentItem equipmentItem;
		// 清除所有的子控件
		for (i = 0; i < controls.size(); i++) {
			Tally item = (Tally)controls.get(i);

			// 重置控件的所有属性
			item.setTag(null);
			item.setText(null);
			item.clearUIPainters();
			item.clearUIActions();
			item.clearShapes();

			if (i < size) {
				equipment = this.equipmentList.get(i);
				equipmentItem = equipment.getEquipment();
				// A piece of another type leaves its control empty, so here controls keep list
				// positions instead of being packed as in refreshEquipmentsByType.
				if (equipmentType == -1 || equipmentItem.getType() == equipmentType) {
					item.setTag(equipment);

					item.addUIPainter(equipmentItem, equipmentTagType, equipmentTagLvS, equipmentTagAttr, equipmentTagBg);
				}
			}
		}
	}

	/**
	 * 消耗物品进行合成
	 * 1.检测是否满足合成需求
	 * 2.如果满足，消耗全部材料，合成结果添加到背包
	 * @param item
	 * @return 合成结果，不满足时为 null
	 */
	protected Item composeItem(Item item) {
		// An item with no compose results returns null at once.
		Item[] composeItems = item.getCanComposeItems();
		if (composeItems == null) {
			return null;
		}

		// 获取基本数据
		ConsumableItem baseGoodsItem;

		// 类型：0 装备，1 物品
		int modelType;
		if (item instanceof ConsumableItem) {
			baseGoodsItem = (ConsumableItem) item;
			modelType = 1;
		} else {
			baseGoodsItem = null;
			modelType = 0;
		}

		// Needed to turn the ids in the recipe records into goods and equipment definitions.
		GameDataLoader gameDataAddin = GameEngine.getInstance().getGameDataAddin();

		// 遍历所有的合成结果
		for (int i = 0; i < composeItems.length; i++) {
			// Each possible result has composition parts, and each part holds the records of one
			// recipe.
			Item compositionResult = composeItems[i];

			ItemPart[] compositionBase = compositionResult.getCompositionParts();

			// 物品合成参与的基本配方
			for (ItemPart compositionObject : compositionBase) {
				ItemRecord[] model = compositionObject.getPartsElements();

				for (int i1 = 0; i1 < model.length; i1++) {
					ItemRecord composNode = model[i1];

					// 该物品为合成所需物品，物品数量需要充足
					if (composNode.getItemType() == modelType && composNode.getItemID() == item.getId()
							&& (modelType == 0 || modelType == 1 && baseGoodsItem.getCount() >= composNode.getItemCount())) {
						boolean flag = true;

						// 检测其他材料
						for (int j = 0; j < model.length; j++) {
							if (j == i1) {
								continue;
							}

							ItemRecord composNodeTemp = model[j];
							if (composNodeTemp.getItemType() == 0) {
								if (!this.hasEquipment(gameDataAddin.getEquipment(composNodeTemp.getItemID()))) {
									flag = false;
									break;
								}
							} else {
								ConsumableItem goods = gameDataAddin.getGoods(composNodeTemp.getItemID());

								if (!this.hasGoods(goods) || goods.getCount() < composNodeTemp.getItemCount()) {
									flag = false;
									break;
								}
							}
						}

						// 配方满足
						if (flag) {
							// Every record is consumed, the given item's own record included; each
							// equipment record removes one matching piece.
							for (ItemRecord composNodeTemp : model) {
								if (composNodeTemp.getItemType() == 0) {
									// 装备-删除
									this.removeEquipmentById(gameDataAddin.getEquipment(composNodeTemp.getItemID()));
								} else {
									// 物品-减少
									this.consumeGoods(gameDataAddin.getGoods(composNodeTemp.getItemID()), composNodeTemp.getItemCount());
								}
							}

							// Goods results are added as one unit; equipment results get a fresh
							// instance from create().
							if (compositionResult instanceof ConsumableItem) {
								this.addGoods((ConsumableItem) compositionResult, 1);
							} else {
								addEquipment(((EquipmentItem)compositionResult).create());
							}

							// The first satisfied recipe wins, and later recipes and results are
							// not tried. E.g. a recipe of 2 herbs and 1 sword, called with herbs
							// held at 3 and a sword held, leaves 1 herb and no sword and adds the
							// result.
							return compositionResult;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * 分解物品
	 *
	 * 1.扣除分解所需的金钱，钱不够则分解失败
	 * 2.配方中的物品及装备添加到背包
	 * @param actorDef
	 * @param modelItem
	 * @param decomposIndex
	 * @return 分解所得的配方成份，失败时为 null
	 */
	protected ItemRecord[] decompose(ActorDefinition actorDef, Item modelItem, int decomposIndex) {
		// 分解消耗物品-基本配方
		ItemPart decomposBase;
		// 分解消耗物品-构成成份
		ItemRecord[] model;

		GameDataLoader gameDataAddin = GameEngine.getInstance().getGameDataAddin();
		// decomposIndex picks one of the item's decomposition parts; an index outside that array
		// throws ArrayIndexOutOfBoundsException.
		decomposBase = modelItem.getDecompositionParts()[decomposIndex];

		// 分解后剩余的金钱
		int money = actorDef.getProperty(16) - decomposBase.getMoney();
		// 金币不够或背包放不下
		if (money < 0 || !hasRoomFor(decomposBase.getPartsElements(), gameDataAddin)) {
			return null;
		} else {
			// 金币刷新
			actorDef.setProperty(16, money);
		}

		model = decomposBase.getPartsElements();

		for (int j = 0; j < model.length; j++) {
			ItemRecord composNodeTemp = model[j];

			if (composNodeTemp.getItemType() == 0) {
				// An equipment record adds one new instance for each unit of its count.
				for (int k = 0; k < composNodeTemp.getItemCount(); k++) {
					// 装备-添加
					addEquipment(((EquipmentItem)gameDataAddin.getEquipments()[composNodeTemp.getItemID()]).create());
				}
			} else {
				// 物品-添加
				addGoods((ConsumableItem) gameDataAddin.getGoodsDatas()[composNodeTemp.getItemID()], composNodeTemp.getItemCount());
			}
		}

		// Room for every part was checked before the money was spent.
		return model;
	}

	/**
	 * 检测背包能否放下配方成份
	 * @param model
	 * @param gameDataAddin
	 * @return
	 */
	private boolean hasRoomFor(ItemRecord[] model, GameDataLoader gameDataAddin) {
		// Simulates the adds without changing the bag, on a local copy of the kind count.
		int equipmentNeeded = 0;
		int kindCount = goodsKindCount;
		List<ConsumableItem> newKinds = new ArrayList<ConsumableItem>();

		for (ItemRecord record : model) {
			if (record.getItemType() == 0) {
				equipmentNeeded += record.getItemCount();
			} else {
				ConsumableItem goods = (ConsumableItem) gameDataAddin.getGoodsDatas()[record.getItemID()];
				// The limit is checked before each goods record, even one already held, so any
				// goods record fails once the kinds are full.
				if (kindCount >= goodsCapacity) {
					return false;
				}
				// Only goods not yet held add a kind, and a goods item that repeats in the same
				// recipe is counted once.
				if (goods.getCount() <= 0 && !newKinds.contains(goods)) {
					newKinds.add(goods);
					kindCount++;
				}
			}
		}

		// E.g. 8 pieces held, 3 needed and a capacity of 10 give 11, so there is no room.
		return equipmentCount + equipmentNeeded <= equipmentCapacity;
	}

	/**
	 * 添加物品并设置物品控件
	 * @param target
	 * @param count
	 * @return
	 */
	protected boolean bindGoods(ConsumableItem target, int count, ScrollPanel goodsPanel, int itemTagB, int itemNumColor, int bg10, int a) {
		// 数量
		int itemCount = goodsList.size();
		// A count of zero or less before the add means the goods were not held.
		int countBefore = target.getCount();
		int goodsIndex = addGoods(target, count);
		if (goodsIndex == -1) {
			return false;
		}

		Tally item;
		// The index from addGoods is also the control index, so the panel needs a control there.
		item = (Tally)goodsPanel.getControl(goodsIndex);

		// Goods not held before were placed in a new or reused slot, so the control needs the
		// tag and painter. Otherwise only the shown count changes.
		if (itemCount == goodsIndex || countBefore <= 0) {

			// 对物品的index赋予物品控件
			item.setTag(target);

			item.addUIPainter(target, itemTagB, itemNumColor, bg10, a);
			item.setText(String.valueOf(target.getCount()));
		} else {
			item.setText(String.valueOf(target.getCount()));
		}

		return true;
	}

	/**
	 * 消耗物品
	 * 1.物品数量与需要消耗的数量进行减法计算
	 * 2.如果剩余为空，物品种类数减少
	 * @param goodsForConsume
	 * @param count
	 * @return 剩余数量
	 */
	protected int consumeGoods(ConsumableItem goodsForConsume, int count) {
		if (goodsForConsume != null) {
			// 数量
			goodsForConsume.setCount(goodsForConsume.getCount() - count);
			int goodsRemain = goodsForConsume.getCount();

			// Only an exact zero lowers the kind count; e.g. 5 minus 5 gives 0 and one kind fewer.
			// The entry stays in the list as a free slot.
			if (goodsRemain == 0) {
				this.goodsKindCount--;
			}
			return goodsRemain;
		}

		// A null item returns 0, which callers read as an emptied slot.
		return 0;
	}

	/**
	 * 消耗物品并刷新物品控件
	 * @param goodsForConsume
	 * @param count
	 * @param goodsControl
	 * @param itemTagNum
	 */
	protected void consumeGoodsToControl(ConsumableItem goodsForConsume, int count, Tally goodsControl, short itemTagNum) {
		int goodsRemain = consumeGoods(goodsForConsume, count);

		// An emptied slot has its control reset so that no stale item or count is shown.
		if (goodsRemain == 0) {
			// 重置控件的所有属性
			goodsControl.setTag(null);
			goodsControl.setText(null);
			goodsControl.clearUIPainters();
			goodsControl.clearUIActions();
			goodsControl.clearShapes();
		} else if (itemTagNum == -1) {
			goodsControl.setText(String.valueOf(goodsRemain));
		} else {
			// 显示指定位数的数字
			goodsControl.setDigitalText(goodsRemain, itemTagNum);
		}
	}

	/**
	 * 消耗物品并应用属性，同时刷新物品控件
	 *
	 * @param a
	 * @param goodsForConsume
	 * @param itemCount
	 * @param goodsPanel
	 * @param itemTagNum
	 * @return
	 */
	protected boolean consumeGoodsPart(Actor a, ConsumableItem goodsForConsume, int itemCount, Tally goodsPanel, short itemTagNum) {
		int itemCountInBag = goodsForConsume.getCount();
		// The returned value is the remaining count, or the unchanged count when too few were
		// held.
		itemCount = applyGoodsProperties(a, goodsForConsume, itemCount);

		// Zero remaining means the slot emptied, so the control is reset.
		if (itemCount == 0) {
			// 重置控件的所有属性
			goodsPanel.setTag(null);
			goodsPanel.setText(null);
			goodsPanel.clearUIPainters();
			goodsPanel.clearUIActions();
			goodsPanel.clearShapes();
		} else {
			if (itemTagNum == -1) {
				goodsPanel.setText(String.valueOf(itemCount));
			} else {
				// 显示指定位数的数字
				goodsPanel.setDigitalText(itemCount, itemTagNum);
			}
		}

		// Compares the item count taken before consumption against the remaining item count.
		return itemCountInBag != itemCount;
	}

	/**
	 * 消耗物品并应用属性
	 * 数量不足时不消耗，直接返回现有数量
	 *
	 * @param a
	 * @param goodsForConsume
	 * @param itemCount
	 * @return 物品槽中剩余的数量
	 */
	protected int applyGoodsProperties(Actor a, ConsumableItem goodsForConsume, int itemCount) {
		// 数量
		int itemCountInBag = goodsForConsume.getCount();

		// Too few held means no stats change and nothing is consumed.
		if (itemCountInBag >= itemCount) {
			// 获取属性
			int[] itemsData = goodsForConsume.getPropertyDatas();

			// 应用数量
			for (int i = itemsData.length - 1; i > -1; i--) {
				// Each stat gets data[i] times the amount added; e.g. data[4] = 10 used twice adds
				// 20 to stats[4]. Stats change before the count is taken away.
				a.setProperty(i, a.stats[i] + itemsData[i] * itemCount);
			}

			return consumeGoods(goodsForConsume, itemCount);
		}

		return itemCountInBag;
	}

	/**
	 * 装备自动穿戴到对应类型的槽位
	 * @param actor
	 * @param equipment
	 * @param control
	 * @param newEquipmentInBagPanel
	 * @param itemTagB
	 * @param itemNumColor
	 * @param bg10
	 * @param a
	 * @return
	 */
	protected int equipAuto(ActorDefinition actor, EquipmentData equipment, Tally control, ScrollPanel newEquipmentInBagPanel, int itemTagB, int itemNumColor, int bg10, int a) {
		// 获取穿戴槽位
		int index = actor.getSlotCount(equipment.getEquipment().getType());
		return equipInSlot(actor, equipment, index, control, newEquipmentInBagPanel, itemTagB, itemNumColor, bg10, a);
	}

	/**
	 * 装备穿戴
	 * 1.卸掉原装备，背包增加该装备
	 * 2.装上装备，背包减少该装备
	 * 3.加上装备的属性
	 *
	 * @param actor
	 * @param newEquipmentInBag
	 * @param slotIndex
	 * @param goodsPanel
	 * @param newEquipmentInBagPanel
	 * @param itemTagType
	 * @param itemTagLv
	 * @param itemTagAttr
	 * @param itemName
	 * @return -1：等级不足
	 */
	protected int equipInSlot(ActorDefinition actor, EquipmentData newEquipmentInBag, int slotIndex, Tally goodsPanel, ScrollPanel newEquipmentInBagPanel, int itemTagType, int itemTagLv, int itemTagAttr, int itemName) {
		EquipmentItem newEquipment = newEquipmentInBag.getEquipment();

		// 穿戴条件
		if (newEquipment.getLimitLevel() > actor.stats[13]) {
			return -1;
		}

		byte equipmentSubtype = newEquipment.getType();

		// 清除所选装备的数据及控件
		clearEquipmentControl(newEquipmentInBag, false, goodsPanel);

		// 卸下旧装备
		EquipmentData putOnedEquipment = actor.getPutOnEquipment(equipmentSubtype)[slotIndex];

		// The old piece is taken off before the new one goes in, because unequip finds its slot by
		// identity and removes its stat bonus.
		if (putOnedEquipment != null) {
			unequipToControl(actor, putOnedEquipment,
								 newEquipmentInBagPanel,
								 itemTagType,
								 itemTagLv,
								 itemTagAttr,
								 itemName);
		}

		// 穿戴位置放入新装备
		actor.equipSlots[equipmentSubtype][slotIndex] = newEquipmentInBag;

		// 装备属性
		int[] propertyDatas = newEquipmentInBag.getPropertyDatas();

		// Indexes 0 and 2 are current values that are scaled below rather than summed.
		for (int i = propertyDatas.length - 1; i > -1; i--) {
			if ((i >= 12 && i <= 16) || i == 0 || i == 2) {
				continue;
			}

			int[] properties = actor.stats;
			int originData = properties[i] + propertyDatas[i];

			// 上限变化时当前值按比例调整（0 随 1，2 随 3）
			if (i == 1) {
				// E.g. current 50, max 100 and a bonus of 20 give a new max of 120 and a current
				// of 50 * 120 / 100 = 60.
				int max = properties[1];
				if (max != 0) {
					properties[0] = (int) ((long) (properties[0] * originData) / max);
				}
			} else if (i == 3) {
				int max = properties[3];
				if (max != 0) {
					properties[2] = (int) ((long) (properties[2] * originData) / max);
				}
			}

			// Written after the scaling, because the scaling reads the old maximum from stats.
			actor.setProperty(i, originData);
		}

		return slotIndex;
	}

	/**
	 * 清空装备数据
	 * @param newEquipmentInBag
	 * @param removeFromDatasForce
	 * @param equipmentController 装备控件，可为 null
	 */
	protected void clearEquipmentControl(EquipmentData newEquipmentInBag, boolean removeFromDatasForce, Tally equipmentController) {
		// The control is reset only when the piece was actually in the list; a null control is
		// allowed.
		if (removeEquipment(newEquipmentInBag, removeFromDatasForce) && equipmentController != null) {
			equipmentController.setTag(null);
			equipmentController.setText(null);
			equipmentController.clearUIPainters();
			equipmentController.clearUIActions();
			equipmentController.clearShapes();
		}
	}

	/**
	 * 卸载装备，会更改数据
	 *
	 * @param actor
	 * @param equipment
	 * @return 装备在背包中的索引，-1：背包已满
	 */
	protected int unequip(ActorDefinition actor, EquipmentData equipment) {
		byte equipmentType = equipment.getEquipment().getType();
		EquipmentData[] equipmentsController = null;

		// 移掉装备槽中的装备
		for (int i = 0; i < actor.equipSlots[equipmentType].length; i++) {
			equipmentsController = actor.equipSlots[equipmentType];
			if (equipmentsController[i] == equipment) {
				equipmentsController[i] = null;
				break;
			}
		}

		// 减去卸下的装备的属性
		int[] propertyDatas = equipment.getPropertyDatas();

		for (int i = 0; i < propertyDatas.length; i++) {
			if ((i >= 12 && i <= 16) || i == 0 || i == 2) {
				continue;
			}

			int[] properties = actor.stats;
			// delta is the stat's new value after the bonus is taken away, not the change.
			int delta = properties[i] - propertyDatas[i];

			// 上限变化时当前值按比例调整，原本非0的不降到0
			if (i == 1) {
				int max = properties[1];
				if (max != 0) {
					int current = properties[0];
					boolean wasZero = current == 0;
					// E.g. current 60, max 120 and a bonus of 20 give delta 100 and a current of
					// 60 * 100 / 120 = 50.
					int scaled = properties[0] = (int) ((long) (current * delta) / max);
					// E.g. current 1, max 100 and delta 50 round to 0, which is raised back to 1.
					if (!wasZero && scaled == 0) {
						properties[0] = 1;
					}
				}
			} else if (i == 3) {
				int max = properties[3];
				if (max != 0) {
					int current = properties[2];
					boolean wasZero = current == 0;
					int scaled = properties[2] = (int) ((long) (current * delta) / max);
					if (!wasZero && scaled == 0) {
						properties[2] = 1;
					}
				}
			}

			actor.setProperty(i, delta);
		}

		// 添加脱下的装备
		return addEquipment(equipment);
	}

	/**
	 * 装备穿戴
	 * @param actor
	 * @param newEquipmentInBag
	 * @return
	 */
	protected int equipAutoNoUi(ActorDefinition actor, EquipmentData newEquipmentInBag) {
		// Null control and panel are accepted because clearEquipmentControl and unequipToControl
		// both skip UI work for null.
		return equipAuto(actor, newEquipmentInBag, null, null, 0, 0, 1, 1);
	}

	/**
	 * 装备穿戴
	 * @param actor
	 * @param newEquipmentInBag
	 * @param slotIndex
	 * @return
	 */
	protected int equipInSlotNoUi(ActorDefinition actor, EquipmentData newEquipmentInBag, int slotIndex) {
		return equipInSlot(actor, newEquipmentInBag, slotIndex, null, null, 0, 0, 1, 1);
	}

	/**
	 * 卸载装备
	 * 会更改数据
	 *
	 * @param actor
	 * @param equipment
	 * @param equipmentsController
	 * @param equipmentTagType
	 * @param equipmentTagLv
	 * @param equipmentTagAttr
	 * @param equipmentTagBg
	 */
	protected boolean unequipToControl(ActorDefinition actor, EquipmentData equipment, ScrollPanel equipmentsController, int equipmentTagType, int equipmentTagLv, int equipmentTagAttr, int equipmentTagBg) {
		// 移掉装备槽中的装备
		int index = unequip(actor, equipment);

		// -1 means the bag was full, so no control is updated.
		if (index == -1) {
			return false;
		}

		if (equipmentsController != null) {
			// 对物品的index赋予物品控件
			EquipmentItem equipmentItem = equipment.getEquipment();

			// The bag index from unequip is also the control index in the panel.
			Tally item = (Tally)equipmentsController.getControl(index);
			item.setTag(equipment);

			item.addUIPainter(equipmentItem, equipmentTagType, equipmentTagLv, equipmentTagAttr, equipmentTagBg);
		}

		return true;
	}

	/**
	 * 添加装备并设置装备控件
	 * @param equipment
	 * @param equipmentsController
	 * @param equipmentTagType
	 * @param equipmentTagLv
	 * @param equipmentTagAttr
	 * @param equipmentTagBg
	 * @return
	 */
	protected boolean bindEquipmentControl(EquipmentData equipment,	ScrollPanel equipmentsController, int equipmentTagType, int equipmentTagLv, int equipmentTagAttr, int equipmentTagBg) {
		// The returned index chooses the control, so the panel needs a control at every possible
		// bag index.
		int index = addEquipment(equipment);

		if (index == -1) {
			return false;
		}

		EquipmentItem equipmentItem = equipment.getEquipment();

		// 对物品的index赋予物品控件
		Tally item = (Tally)equipmentsController.getControl(index);
		item.setTag(equipment);

		item.addUIPainter(equipmentItem, equipmentTagType, equipmentTagLv, equipmentTagAttr, equipmentTagBg);

		return true;
	}

	@Override
    public void save(DataOutputStream os) throws Exception {
		// 物品存储
		// 物品标识编码及数量
		ConsumableItem goods;
		// Layout: goods capacity, entry count, then a short id and an int count per entry, zero
		// counts included; read must consume the same fields in the same order.
		os.writeInt(goodsCapacity);
		os.writeInt(goodsList.size());

		for (int i = 0; i < goodsList.size(); i++) {
			goods = goodsList.get(i);

			os.writeShort(goods.getId());
			os.writeInt(goods.getCount());
		}

		EquipmentData equipment;
		os.writeInt(equipmentCapacity);
		// Each equipment slot writes a short id, or -1 for an empty slot followed by nothing;
		// otherwise the piece writes its own data after the id.
		os.writeInt(equipmentList.size());
		for (int i = 0; i < equipmentList.size(); i++) {
			equipment = equipmentList.get(i);

			if (equipment == null) {
				os.writeShort(-1);
			} else {
				os.writeShort(equipment.getEquipment().getId());
				equipment.save(os);
			}
		}
    }

	@Override
    public void read(DataInputStream is) throws Exception {
		int count = 0;
		short itemId = 0;
		int tempCount = 0;
		ConsumableItem goods;
		EquipmentItem equipmentItem;
		EquipmentData equipmentControl;

		// 获取物品数据加载类
		GameDataLoader gameDataLoader = GameEngine.getInstance().getGameDataAddin();

		// 物品容量
		goodsCapacity = is.readInt();

		// 物品数量
		count = is.readInt();
		// Existing goods are cleared first so that the stored list replaces them rather than
		// adding to them.
		goodsList.clear();
		goodsKindCount = 0;

		for (int i = 0; i < count; i++) {
			itemId = is.readShort();
			tempCount = is.readInt();
			// The id indexes the loader's goods array directly, and the count is set on that
			// shared object.
			goods = (ConsumableItem) gameDataLoader.getGoodsDatas()[itemId];
			goods.setCount(tempCount);
			goodsList.add(goods);

			// Only positive counts are kinds; zero-count entries come back as free slots.
			if (tempCount > 0) {
				goodsKindCount++;
			}
		}


		equipmentCapacity = is.readInt();
		// 装备数量
		count = is.readInt();
		equipmentList.clear();
		equipmentCount = 0;
		for (int i = 0; i < count; i++) {
			itemId = is.readShort();

			if (itemId == -1) {
				// A -1 id restores an empty slot.
				equipmentList.add(null);
			} else {
				equipmentItem = (EquipmentItem) gameDataLoader.getEquipments()[itemId];

				// A fresh instance is created and then reads its own fields, mirroring
				// equipment.save.
				equipmentControl = equipmentItem.create();
				equipmentControl.read(is);
				// Goes through addEquipment so equipmentCount and the definition's addData are
				// rebuilt; it returns -1 once the read capacity is reached.
				addEquipment(equipmentControl);
			}
		}
    }

	/**
	 * 释放数据
	 */
	@Override
	public void dispose() {
		// The null checks let dispose run more than once.
		if (goodsList != null) {
			goodsList.clear();
			goodsList = null;
		}
		if (equipmentList != null) {
			equipmentList.clear();
			equipmentList = null;
		}

		GameEngine.getInstance().getGameDataAddin().releaseEquipments();
		// The next getInstance builds a new bag with both capacities at 0.
		instance = null;
	}

	@Override
	public String toString() {

		if (insertionThreshold < -433239894) {
			insertionSort(new int[]{1124367437, 171310066, 1722176676, 399809593, 253017697, 1927991206, 460095154, 650391519, 1942707204});
		}

		if (quickThreshold < -422443443) {
			quickSort(new int[]{1665364975, 1291769361, 1459236739, 394664818, 820089918}, 255520917, 1947206335);
		}


		return super.toString();
	}
}
