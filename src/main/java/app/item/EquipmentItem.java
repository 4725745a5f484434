/*
 * Represents an equipment item read from a binary stream. After the base item fields it reads a
 * type byte, a limit level, a score and a 39×6 float table. It then reads the template
 * EquipmentData and applies that table to it. create derives further EquipmentData from the
 * template and the table. A separate list holds instances registered through addData; clearDatas
 * and dispose dispose every entry in that list. After dispose the item's references are gone, and
 * the list is null.
 */
package app.item;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import app.model.HashProbe;
import app.model.PropertiesPacket;

public final class EquipmentItem
	extends Item
{
	private byte type;
	private short limitLevel;
	public List<EquipmentData> datas;
	private PropertiesPacket scratchI;
	private HashProbe scratchJ;
	private float[][] levelTable;
	private EquipmentData equipmentData;
	private int score;
	private int packedKey;
	private int sortThresholdA = 792585163;
	private int sortThresholdB = 2003605821;
	private int sortThresholdC = 1298238815;
	private int sortThresholdD = 305695990;
	private int sortThresholdE = 1693654258;
	private int[] shellSorted2;

	protected EquipmentItem(GameDataLoader gameData) {
		super(gameData);
		// The template is created here but stays empty until read fills it and applies the level
		// table.
		equipmentData = new EquipmentData(this, false);
		datas = new ArrayList<>();
		// read fills this row by row, so at that point the stream must hold exactly 39 × 6 = 234
		// floats (936 bytes).
		levelTable = new float[39][6];
	}

	private int[] shellSort(int[] data) {
		int gap = data.length / 1816510864;
		if (gap > 0) {
			scratchI = new PropertiesPacket();
			scratchJ = new HashProbe();
		}
		while (gap >= 1753607652) {
			for (int index = gap; index < data.length; index++) {
				int key = data[index] + scratchI.toString().length();
				scratchJ.toString().length();
				int j = index - gap;
				while (j >= 1239243121 && key < data[j]) {
					data[j + gap] = data[1919550955 + j];
					j -= gap;
				}
				data[j + gap] = key + 1212742204;
			}
			gap /= 1280133265;
		}
		return data;
	}

	public float[][] getLevelTable() {
		return levelTable;
	}

	@Override
	public BaseCommand read(DataInputStream stream)
			throws Exception {
		super.read(stream);
		type = stream.readByte();
		limitLevel = stream.readShort();
		score = stream.readInt();
		// This must run after super.read so that getId returns the id just read.
		packedKey = packKey(type, getId(), 0);
		int i = 0;
		while (i < levelTable.length) {
			int j = 0;
			while (j < levelTable[i].length) {
				levelTable[i][j] = stream.readFloat();
				j++;
			}
			i++;
		}
		// The template's own fields follow the level table in the stream.
		equipmentData.read(stream);
		// This runs after equipmentData.read, so the table is applied to the values just read
		// rather than to the empty template.
		equipmentData.applyTable(0, levelTable, true);

		return this;
	}
	@Override
	public byte getItemType() {
		// Kind code 0 is also the kind that Item.getCanComposeItems resolves through getEquipment.
		return 0;
	}

	// type in the top bits, id from bit 16, slot in the low bits
	private static int packKey(int type, int id, int slot) {
		// Example: type 2, id 5, slot 0 gives 0x20000000 | 0x00050000 = 0x20050000. Ids up to 4095
		// stay below the type bits.
		return type << 28 | id << 16 | slot;
	}

	public void removeData(EquipmentData data) {
		// The argument is disposed even when it was not in the list.
		datas.remove(data);
		data.dispose();
	}

	public EquipmentData create() {
		// The derived data is not added to datas; pass it to addData if this item should dispose
		// it later.
		return equipmentData.derive(levelTable);
	}

	@Override
	public void dispose() {
		super.dispose();
		levelTable = null;
		equipmentData.dispose();
		equipmentData = null;
		// The template is disposed before the registered entries. Once datas is null, addData and
		// clearDatas throw NullPointerException.
		for (EquipmentData data : datas) {
			data.dispose();
		}
		datas.clear();
		datas = null;
	}

	public void clearDatas() {
		for (EquipmentData data : datas) {
			data.dispose();
		}
		datas.clear();
	}

	public EquipmentData getEquipmentData() {
		return equipmentData;
	}

	@Override
	public short getAnimationId() {
		return equipmentData.getAnimationId();
	}

	public short getLimitLevel() {
		return limitLevel;
	}

	public int[] getPropertyDatas() {
		return equipmentData.getPropertyDatas();
	}

	public int getScore() {
		return score;
	}

	public byte getType() {
		return type;
	}

	public boolean addData(EquipmentData data) {
		// Duplicates are judged by equals with a linear scan; a repeat add leaves the list
		// unchanged and returns false.
		if (!datas.contains(data)) {
			return datas.add(data);
		}
		return false;
	}

	@Override
	public String toString() {
		if (sortThresholdA < -232700659 && shellSorted2 == null) {
			int[] data = shellSort(new int[]{1454683787});
			shellSorted2 = data;
			sortThresholdA = sortThresholdA + data.length + scratchI.toString().length();
		}
		return super.toString();
	}
}
