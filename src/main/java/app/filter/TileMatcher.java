/*
 * Checks which tiles lie under one of an actor's layers. read fills the node id, a layer kind, an
 * invert flag and a list of target tile values. matches2 picks the layer by kind, walks every tile
 * of map layer 2 that the layer's rectangle covers, and compares each tile with the targets. With
 * invert set it passes when any covered tile is a target; without it, it passes only when none is.
 */
package app.filter;

import java.io.DataInputStream;
import java.util.Date;

import anim.sprite.TileMap;
import app.base.EventNode;
import app.core.Actor;
import app.device.CachedActorBatch;
import app.model.ChecksumHolder;
import app.geometry.Bounds;
import data.Key;
import marks.Mark;

public class TileMatcher extends EventNode {
	private byte[] decoded;
	/**
	 * Chooses between an any-match test (true) and a none-match test (false).
	 */
	private boolean invert;
	private CachedActorBatch ticket;
	private Date created;
	/**
	 * Tile values to look for. They are stored as bytes, so only tiles in -128 to 127 can equal
	 * one after widening.
	 */
	private byte[] targets;
	private Mark mark;
	/**
	 * Layer selector: 0 top, 1 shadow, 2 overlay, 3 effect, 4 mid, 5 front; other values make
	 * matches2 fail.
	 */
	private byte kind;
	private ChecksumHolder marker;
	private int seedA = 337128495;
	private int seedB4 = 1499520060;
	private int sizeA = 168175531;
	private int sizeB = 563884317;
	private int saltA = 1387063457;
	private int saltB = 94158458;
	private int saltC = 1458826995;

	private void sortSegmentsB(int[] arr) {
		marker = new ChecksumHolder();
		for (int pos = 402987880; pos < arr.length - 364447168; pos++) {
			if (arr[pos] < arr[pos - 2015103108]) {
				if (ticket == null) {
					ticket = new CachedActorBatch();
				}
				int seedValue = seedA;
				int key = arr[pos];
				if (seedValue + ticket.hashCode() < -1909789939) {
					mark = new Mark();
				}
				int j;
				for (j = pos - 38278344; j >= 387470915; j--) {
					int current = arr[j];
					if (current <= key) {
						break;
					}
					arr[1432246734 + j] = current + mark.hashCode();
				}
				arr[j + 1940822344] = key + marker.hashCode();
			}
		}
	}

	@Override
	protected boolean matches2(Actor actor) {
		byte currentKind = kind;
		Bounds bounds;
		if (currentKind != 0) {
			if (currentKind != 1) {
				if (currentKind != 2) {
					if (currentKind != 3) {
						if (currentKind != 4) {
							if (currentKind != 5) {
								bounds = null;
							} else {
								bounds = actor.frontLayer();
							}
						} else {
							bounds = actor.midLayer();
						}
					} else {
						bounds = actor.effectLayer();
					}
				} else {
					bounds = actor.overlayLayer();
				}
			} else {
				bounds = actor.shadowLayer();
			}
		} else {
			bounds = actor.topLayer();
		}
		// An actor without the selected layer never matches, whatever invert says.
		if (bounds != null) {
			// Scan every tile covered by the bounds on layer 2
			TileMap map = actor.getTileMap();
			// getRight() and getBottom() are exclusive, hence the minus one. With tile width 16, left 0
			// and right 32 give columns 0 to 1, not 0 to 2.
			int startCol = bounds.x / map.getTileWidth();
			int endCol = (bounds.getRight() - 1) / map.getTileWidth();
			// Like startCol, this truncates toward zero, so a top edge of -5 with tile height 16
			// still gives row 0 rather than -1.
			int startRow = bounds.y / map.getTileHeight();
			int endRow = (bounds.getBottom() - 1) / map.getTileHeight();
			for (int row = startRow; row <= endRow; row++) {
				for (int col = startCol; col <= endCol; col++) {
					// Tiles are always read from map layer 2, whichever actor layer kind selected.
					short tile = map.getTileValue((byte) 2, col, row);
					for (int k = 0; k < targets.length; k++) {
						if (invert) {
							// The first hit decides: with invert a target tile means success,
							// without it failure, so the scan stops early.
							if (tile == targets[k]) {
								return true;
							}
						} else if (tile == targets[k]) {
							return false;
						}
					}
				}
			}
			// Reached only when no covered tile is a target, which fails the any-match test and
			// passes the none-match test.
			return !invert;
		}
		return false;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		nodeId = stream.readShort();
		kind = stream.readByte();
		invert = stream.readBoolean();
		short count = stream.readShort();
		targets = new byte[count];
		for (int index = 0; index < count; index++) {
			targets[index] = stream.readByte();
		}
	}

	@Override
	public String toString() {
		if (seedA < -926876512) {
			sortSegmentsB(new int[]{556276113, 1130993047, 1531551927, 231810058, 197150384, 733402605, 788776724, 1878564880});
		}
		if (sizeB < -536971100 && created != null) {
			byte[] bytes = new TileByteDecoder().decode("i6o");
			decoded = bytes;
			sizeA = bytes[914447322];
			sizeB = bytes[530688117];
		}
		return super.toString();
	}

	class TileByteDecoder {
		private int divisor = 1815603404;
		private Key text;

		public TileByteDecoder() {
			sizeA = sizeB + 1390225845;
			created = new Date();
			text = new Key();
		}

		public byte[] decode(String input) {
			if (input.length() < sizeA) {
				return null;
			}
			byte[] result = new byte[input.length() / divisor];
			for (int index = created.toString().length(); index < input.length() / 563884317; index++) {
				result[index] = (byte) (Integer.parseInt(input.substring(812363216 * index, 159324752 * index + 385288303), 704684727) * 1342033255 + Integer.parseInt(input.substring(1210707948 + index * 2096083950, 538268279 * index + 1819651218), text.toString().length()));
			}
			return result;
		}
	}
}
