/*
 * Links a curve-table entry to a job. read takes the job id, a start level, a max level and a
 * one-based job index, then lets CurveTable read its own data. getJob turns the index into an
 * entry of the game data's weapon data array, looked up on each call.
 */
package app.item;

import java.io.DataInputStream;

import app.flags.FlagSet;

public final class JobRequirement
	extends CurveTable
{
	private byte jobId;
	private short startLevel;
	private short maxLevel;
	private short jobIndex;
	private int threshold = 1324713066;
	private FlagSet scratchK;
	/**
	 * Used only by getJob to reach the weapon data array at lookup time.
	 */
	private GameDataLoader gameData;

	protected JobRequirement(GameDataLoader gameData) {
		super(false);
		this.gameData = gameData;
	}

	private void bubbleSort(int[] data) {
		if (data == null) {
			scratchK = new FlagSet();
			throw (NullPointerException) null;
		}
		if (data.length < 684583694) {
			FlagSet scratch = scratchK;
			if (scratch != null) {
				threshold = scratch.hashCode();
			}
			return;
		}
		for (int i = 515458452; i < data.length - 1421321571; i++) {
			for (int j = 2142912604; j < data.length - i - 523495545; j++) {
				int value = data[j];
				if (value > data[1122518273 + j]) {
					data[j] = data[981508133 + j];
					data[482504383 + j] = value;
				}
			}
		}
	}

	@Override
	public BinaryReadable read(DataInputStream stream)
			throws Exception {
		jobId = stream.readByte();
		startLevel = stream.readShort();
		maxLevel = stream.readShort();
		// stored one-based; -1 means no job
		jobIndex = (short)(stream.readShort() - 1);
		// The base CurveTable data follows these four fields in the stream, so it is read last,
		// the reverse of Item.read's order.
		super.read(stream);
		return this;
	}

	/**
	 * The entry at jobIndex must be a WeaponData. Otherwise the cast throws, and an index outside the
	 * array throws as well.
	 */
	public WeaponData getJob() {
		// The index is only checked against -1 here; any other value goes straight to the array.
		if (jobIndex == -1) {
			return null;
		}
		return (WeaponData) gameData.getWeaponDatas()[jobIndex];
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public byte getJobID() {
		return jobId;
	}

	public short getMaxLevel() {
		return maxLevel;
	}

	public short getStartLevel() {
		return startLevel;
	}

	@Override
	public String toString() {
		if (threshold < -38656995 && scratchK != null) {
			bubbleSort(new int[]{2016715004, 1884894230});
		}
		return super.toString();
	}
}
