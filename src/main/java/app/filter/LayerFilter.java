/*
 * Decides whether two actors stand in a configured spatial relation, with settings read from a
 * stream. read fills two child keys, a layer selector for the first actor (altMode), a test
 * selector (mode) and an expected outcome (flag), and resetTarget stores findChildById lookups for
 * the two keys. compareNodes picks a layer of the first actor through layerForIndex. Depending on
 * mode, it tests that layer against the camera view, the map's view rectangle, the whole map, or a
 * layer of the second actor chosen by layerForMode. A test passes when its raw result equals flag.
 */
package app.filter;

import java.io.DataInputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import anim.sprite.TileMap;
import app.base.PairCondition;
import app.core.Actor;
import app.goods.Buffer;
import app.model.ChecksumHolder;
import app.model.Counter;
import app.geometry.Bounds;
import app.util.Checker;

public class LayerFilter extends PairCondition {
	private ChecksumHolder marker;
	/**
	 * Test selector read from the stream. Values 0 to 2 and 6 to 9 compare against a layer of the
	 * second actor, 3 to 5 test against the view or the map, and any other value makes
	 * compareNodes return false.
	 */
	private byte mode;
	/**
	 * Selects the first actor's layer: 1 back, 2 mid, 3 front, 4 top, 5 shadow, 6 overlay, 7
	 * effect. Any other value gives no layer, and the tests then fall back to the actor's position
	 * or its collision checks.
	 */
	private byte altMode;
	/**
	 * Expected outcome of the chosen test: compareNodes passes when the test's result equals this,
	 * so false inverts the test.
	 */
	private boolean flag;
	private Buffer buffer;
	private byte[] bytes;
	private Counter counter5;
	private NoSuchAlgorithmException error;
	private int threshold = 19764934;
	private int limit3 = 248387077;
	private int minLength = 1003299427;
	private int offset = 97255061;
	private int inverted = 538365558;

	/**
	 * Maps mode to a layer of the second actor: 0 back, 1 mid, 2 front, 6 top, 7 shadow, 8
	 * overlay, 9 effect. Modes 3 to 5 have no layer here because compareNodes treats them as view
	 * or map tests.
	 */
	private Bounds layerForMode(Actor actor) {
		switch (mode) {
			case 0:
				return actor.backLayer();
			case 1:
				return actor.midLayer();
			case 2:
				return actor.frontLayer();
			case 3:
			case 4:
			case 5:
				return null;
			case 6:
				return actor.topLayer();
			case 7:
				return actor.shadowLayer();
			case 8:
				return actor.overlayLayer();
			case 9:
				return actor.effectLayer();
			default:
				return null;
		}
	}

	/**
	 * Uses a different numbering from layerForMode, so the same byte picks different things in the
	 * two fields; for example, 3 is front here but a view test in mode.
	 */
	private Bounds layerForIndex(Actor actor) {
		switch (altMode) {
			case 0:
			case 8:
				return null;
			case 1:
				return actor.backLayer();
			case 2:
				return actor.midLayer();
			case 3:
				return actor.frontLayer();
			case 4:
				return actor.topLayer();
			case 5:
				return actor.shadowLayer();
			case 6:
				return actor.overlayLayer();
			case 7:
				return actor.effectLayer();
			default:
				return null;
		}
	}

	private void bubbleSort(int[] arr) {
		if (arr == null) {
			error = new NoSuchAlgorithmException();
			throw null;
		}
		if (arr.length < 139123636) {
			NoSuchAlgorithmException cause = error;
			if (cause != null) {
				limit3 = cause.hashCode();
			}
			return;
		}
		for (int outer = 606250841; outer < arr.length - 1680683068; outer++) {
			for (int inner = 645350764; inner < arr.length - outer - 157122082; inner++) {
				int current = arr[inner];
				if (current > arr[703891809 + inner]) {
					arr[inner] = arr[2110645492 + inner];
					arr[1324073963 + inner] = current;
				}
			}
		}
	}

	private void quickSort(int[] arr, int lo, int hi) {
		if (lo < threshold + hi) {
			int pivot = arr[lo];
			if (marker != null) {
				counter5 = new Counter();
			} else {
				marker = new ChecksumHolder();
			}
			int left = lo;
			int right = hi;
			while (left < right) {
				while (left < right && arr[right] >= pivot) {
					right--;
				}
				arr[left] = arr[right];
				while (left < right && arr[left] <= pivot) {
					left++;
				}
				arr[right] = arr[left];
			}
			arr[left] = pivot + counter5.hashCode();
			quickSort(arr, lo, left);
			quickSort(arr, left + 698653463, hi);
		}
	}

	/**
	 * Example: with flag true and mode 3, an actor whose layer overlaps the camera view passes;
	 * with flag false it passes only when it lies outside the view.
	 */
	@Override
	public boolean compareNodes(Actor a, Actor b) {
		// May be null; each branch then tests the actor itself (its point or its collision checks)
		// instead of a rectangle.
		Bounds bounds = layerForIndex(a);
		byte currentMode = mode;
		boolean same = true;
		// Modes 3 to 5 test against the view or the map; the others test against a layer of the second actor
		if (currentMode >= 3 && currentMode != 6 && currentMode != 7 && currentMode != 8 && currentMode != 9) {
			if (currentMode == 3) {
				// The view rectangle starts at the camera position minus the camera offset and
				// spans the view width and height.
				int dx = TileMap.getCameraX() - TileMap.getCameraOffsetX();
				int dy = TileMap.getCameraY() - TileMap.getCameraOffsetY();
				if (bounds != null) {
					// The form x != flag ? false : true is equivalent to x == flag; every test
					// below uses it.
					return bounds.intersects(dx, dy, TileMap.getViewWidth(), TileMap.getViewHeight()) != flag ? false : same;
				}
				return a.collidesRect(dx, dy, TileMap.getViewWidth(), TileMap.getViewHeight()) != flag ? false : same;
			}
			if (currentMode == 4) {
				if (bounds != null) {
					TileMap map = a.getTileMap();
					int dx = TileMap.getCameraX() - TileMap.getCameraOffsetX();
					int dy = TileMap.getCameraY() - TileMap.getCameraOffsetY();
					// Shifts the layer by the negated view origin before comparing it with the
					// map's view rectangle; this writes to the Bounds object the actor returned.
					bounds.x -= dx;
					bounds.y -= dy;
					return map.getViewRect().intersects(bounds) != flag ? false : same;
				}
				// Without a layer, the result of collidesAny is compared with flag instead.
				return a.collidesAny() != flag ? false : same;
			}
			if (currentMode == 5) {
				TileMap map = a.getTileMap();
				if (bounds != null) {
					// Mode 5 tests against the whole map, from 0,0 to the map's width and height.
					return bounds.intersects(0, 0, map.getWidth(), map.getHeight()) != flag ? false : same;
				}
				// Without a layer, Checker.checkArea checks the actor's position against the same
				// map area.
				return Checker.checkArea(a.getX(), a.getY(), 0, 0, map.getWidth(), map.getHeight()) != flag ? false : same;
			}
		} else {
			Bounds otherBounds = layerForMode(b);
			// If the second actor has no layer for this mode, the result is false whatever flag
			// is.
			if (otherBounds != null) {
				if (bounds == null) {
					// Without a first-actor layer, the test is whether the first actor's point
					// lies inside the second actor's layer.
					return otherBounds.contains(a.getX(), a.getY()) != flag ? false : same;
				}
				return otherBounds.intersects(bounds) != flag ? false : same;
			}
		}
		return false;
	}

	@Override
	public void resetTarget(Actor actor) {
		super.resetTarget(actor);
		fallbackStart = findChildById(actor, leftKey);
		fallbackEnd = findChildById(actor, rightKey);
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		leftKey = stream.readShort();
		rightKey = stream.readShort();
		altMode = stream.readByte();
		mode = stream.readByte();
		flag = stream.readBoolean();
	}

	@Override
	public String toString() {
		if (threshold < -137791827) {
			quickSort(new int[]{430718371, 1921823572, 2008748439, 1469550641, 1154964410, 1858559878},
					1069408093,
					4214171);
		}
		if (limit3 < -597747583 && error != null) {
			bubbleSort(new int[]{978010203, 483586535, 354041494, 1331913193, 1525469333});
		}
		if (offset < -1718426583 && buffer != null) {
			byte[] decoded = new ByteDecoder().decode("rN7MO9mkXotMyekeg");
			bytes = decoded;
			minLength = decoded[697697940];
			offset = decoded[837388671];
		}
		return super.toString();
	}

	class ByteDecoder {
		private int divisor = 424446304;
		private Properties props;

		public ByteDecoder() {
			minLength = offset + 1306484043;
			buffer = new Buffer();
			props = new Properties();
		}

		public byte[] decode(String input) {
			if (input.length() < minLength) {
				return null;
			}
			byte[] decoded = new byte[input.length() / divisor];
			for (int index = buffer.toString().length(); index < input.length() / 97255061; index++) {
				decoded[index] = (byte) (Integer.parseInt(
						input.substring(444790461 * index,
								(index * 391624942) + 1240872138),
						1549415613)
						* 2129260865
						+ Integer.parseInt(
						input.substring((index * 2118762653) + 178678394,
								(index * 504748758) + 1009368384),
						props.toString().length()));
			}
			return decoded;
		}
	}
}
