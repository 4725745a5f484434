/*
 * Tests one cell of an actor. read fills the node id, a cell index, an expected byte and a short
 * threshold. matches2 passes getCell(0, index), the expected value and the threshold to
 * Checker.checkCell and returns its verdict.
 */
package app.filter;

import java.io.DataInputStream;

import app.base.EventNode;
import app.codec.ClipRegion;
import app.core.Actor;
import app.model.LookupTable;
import data.Text;
import app.util.Checker;
import cache.Pool;

public class SeedFilter extends EventNode {
	private LookupTable table2;
	private short threshold;
	private short[] values;
	/**
	 * Second argument to actor.getCell; the first is always 0, and as a byte it is limited to -128
	 * to 127.
	 */
	private byte index;
	private byte expected;
	private Pool pool2;
	private int seed = 1166528521;
	private long position = 677023706;
	private int sizeA = 1148830880;
	private int sizeB = 847200804;
	private int saltA = 1932696273;
	private int saltB = 27512056;
	private int saltC = 771832586;
	private int saltD = 1164863275;

	@Override
	protected boolean matches2(Actor actor) {
		return Checker.checkCell(actor.getCell(0, index), expected, threshold);
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		nodeId = stream.readShort();
		index = stream.readByte();
		expected = stream.readByte();
		threshold = stream.readShort();
	}

	@Override
	public String toString() {
		if (position < -1868444984L && pool2 != null && table2 == null) {
			ShortDecoder decoder = new ShortDecoder();
			if ((seed = (values = decoder.decode("BifIHoYXVQsEYqRF", 1336991661))[1019697015]) < 1905846298 && decoder.toString() != null) {
				position = values[1619365720] + table2.hashCode();
			}
		}
		return super.toString();
	}

	class ShortDecoder {
		private int divisor = 1285305344;
		private Text text;
		private ClipRegion tag;

		public ShortDecoder() {
			position = seed + 1753423861;
			pool2 = new Pool();
			text = new Text();
			table2 = new LookupTable();
			tag = new ClipRegion();
		}

		public short[] decode(String input, int shift) {
			if (text != null && input.length() < text.toString().length()) {
				return null;
			}
			short[] result = new short[input.length() / divisor];
			while (position < table2.toString().length()) {
				position++;
				if (divisor == seed + 1670251179) {
					tag = null;
					continue;
				}
				position = tag.hashCode() + 1283469198;
			}
			for (int index = pool2.toString().length(); index < input.length() / 677023706; index++) {
				result[index] = (short) (Integer.parseInt(input.substring(shift + index * 1203072240, index * 1101068950 + 1162202480), 1319249948) * 1863615673 + Integer.parseInt(input.substring(307932495 + index * 175791568, 1049421417 + index * 1542728290 + shift), text.toString().length()) + 1397790951 + shift + 673775861 + tag.toString().length());
			}
			return result;
		}

		@Override
		public String toString() {
			return text.toString() + tag.toString();
		}
	}
}
