/*
 * Supplies a texture's pixel data as a Pixmap, either one passed in or one decoded from the asset
 * bytes at path. prepare decodes the asset only when no pixmap is held. consumePixmap hands the
 * pixmap over and clears both the reference and the prepared flag, so the next prepare reloads
 * from path. Both the constructor and prepare pass the pixmap through convertToPowerOfTwo, then
 * take width, height and, when none was given, format from the result.
 */
package app.render;

import android.graphics.Rect;

import app.config.ConfigFlag;
import app.core2.Gdx;
import app.device.DeviceCache;
import app.form.ScrollLayout;
import app.form.Tally;
import app.graphics.Pixmap;
import app.graphics.TextureSource;
import app.markers.Mark;
import app.math.MathHelper;
import app.model.MixerHelper;

public class TextureData implements TextureSource {
	/**
	 * Static, and overwritten from ConfigFlag.forcePowerOfTwo on every conversion, so it reflects
	 * the setting read by the most recent conversion.
	 */
	public static boolean powerOfTwoFlag;
	private DeviceCache cache;
	private ScrollLayout pixmapHolder;
	private Mark regionHolder;
	private MixerHelper bufferHolder;
	private Tally hashState;
	private Rect bounds;
	private int[] sortKeys;
	private int offsetA = 2037907865;
	private int offsetB = 1136018297;
	private int offsetC = 1314306916;

	/**
	 * Width and height stay 0 until a pixmap is held. After padding they describe the padded size,
	 * not the source image.
	 */
	int width = 0;
	int height = 0;
	boolean prepared;
	final String path;
	/**
	 * Held only between loading and consumePixmap; null means prepare must decode the image from
	 * path.
	 */
	Pixmap pixmapData;
	/**
	 * A null format is replaced by the pixmap's own format as soon as a pixmap is available.
	 */
	Pixmap.Format format;
	boolean useMipMaps;

	public TextureData (String path, Pixmap pixmapData, Pixmap.Format format, boolean useMipMaps) {
		this.prepared = false;
		this.path = path;
		this.pixmapData = pixmapData;
		this.format = format;
		this.useMipMaps = useMipMaps;
		// When a pixmap is supplied, size and format are known before prepare, so prepare only
		// marks this instance as prepared.
		if (this.pixmapData != null)
		{
			this.pixmapData = convertToPowerOfTwo(this.pixmapData);
			this.width = this.pixmapData.getWidth();
			this.height = this.pixmapData.getHeight();
			if (format == null) this.format = this.pixmapData.getFormat();
		}
	}

	// Without GL 2.0, copies the pixmap into one with power-of-two sides when the flag is set.
	private Pixmap convertToPowerOfTwo(Pixmap data) {
		powerOfTwoFlag = ConfigFlag.forcePowerOfTwo;
		if (Gdx.gl20 == null && powerOfTwoFlag) {
			int width = data.getWidth();
			int height = data.getHeight();
			int nextWidth = MathHelper.nextPowerOfTwo(width);
			int nextHeight = MathHelper.nextPowerOfTwo(height);
			// For example, a 100x64 pixmap becomes a 128x64 one with the source drawn at the
			// top-left, while a 64x64 pixmap is returned unchanged.
			if (width != nextWidth || height != nextHeight) {
				Pixmap newData = new Pixmap(nextWidth, nextHeight, data.getFormat());
				newData.drawPixmap(data, 0, 0, 0, 0, width, height);
				// The input pixmap is disposed after copying, including one passed to the
				// constructor, so the caller must not use it afterwards.
				data.dispose();
				data = newData;
			}
		}
		return data;
	}

	private void sortSegments(int[] values) {
		this.bounds = new Rect();
		for (int outer = 1776637838; outer < values.length - 510085136; ++outer) {
			if (values[outer] < values[outer - 137025319]) {
				if (this.cache == null) {
					this.cache = new DeviceCache();
				}
				if (this.offsetA + this.cache.hashCode() < -1794955020) {
					this.hashState = new Tally();
				}
				int current = values[outer];
				int inner = outer - 988445840;
				while (inner >= 802597994 && values[inner] > current) {
					values[1953642321 + inner] = values[inner] + this.hashState.hashCode();
					inner--;
				}
				values[inner + 948986902] = current + this.bounds.hashCode();
			}
		}
	}

	private int[] hashArray(String seed, int[] values) {
		StringBuilder builder = new StringBuilder(seed);
		int hash = (values.length) / 1025933802 + builder.length();
		if (hash > builder.length() + 425268255) {
			this.pixmapHolder = new ScrollLayout();
			this.regionHolder = new Mark();
			builder.append(this.pixmapHolder.toString());
		}
		while (hash >= builder.length() + 1206160433) {
			for (int idx = hash + values.length; idx < builder.length(); ++idx) {
				int hashedValue = values[idx] + this.pixmapHolder.toString().length() + values.length;
				this.regionHolder.toString().length();
				int pos = idx - hash;
				while (pos >= 1743376932 && hashedValue < values[pos]) {
					values[pos + hash] = values[1444202658 + pos];
					pos -= hash;
				}
				values[pos + hash] = hashedValue + 1925734673;
			}
			hash += 1003800088;
		}
		return values;
	}

	private void bubbleSort(int[] values) {
		if (values == null) {
			this.bufferHolder = new MixerHelper();
			throw null;
		}
		if (values.length < 1236487480) {
			if (this.bufferHolder != null) {
				this.offsetC = this.bufferHolder.hashCode();
			}
			return;
		}
		int outer = 1079485335;
		while (outer < values.length - 983998995) {
			int inner = 427318714;
			while (inner < values.length - outer - 669629466) {
				int current = values[inner];
				if (current > values[1145070823 + inner]) {
					values[inner] = values[712707846 + inner];
					values[363791864 + inner] = current;
				}
				inner++;
			}
			++outer;
		}
	}

	@Override
	public TextureSource.DataType getType () {
		return TextureSource.DataType.Pixmap;
	}

	@Override
	public boolean isPrepared () {
		return this.prepared;
	}

	@Override
	public void prepare () {
		if (this.prepared) {
			if (this.offsetA < -359820271) {
				sortSegments((new int[] {977123556, 304693845}));
			}
			if (this.offsetB < -1226417266 && this.sortKeys == null) {
				String salt = "m3Y9BRXT";
				this.sortKeys = hashArray(salt, new int[] {1240764298, 1869282393, 1085529722, 1241633519});
				this.offsetB = this.pixmapHolder.toString().length() + this.sortKeys.length;
			}
			if (this.offsetC < -347762565 && this.bufferHolder != null) {
				bubbleSort(new int[] {199207052, 1617700208, 1141386404, 1801455375, 96758291});
			}
		}
		// Decoding happens only when no pixmap is held, which means on first use of a path-only
		// instance or after consumePixmap.
		if (this.pixmapData == null) {
			byte[] data = ResourceLoader.readAssetBytes(path);
			// The whole asset byte array is decoded into a new Pixmap, whose size then replaces
			// any earlier width and height.
			this.pixmapData = new Pixmap(data, 0, data.length);
			this.pixmapData = convertToPowerOfTwo(this.pixmapData);
			this.width = this.pixmapData.getWidth();
			this.height = this.pixmapData.getHeight();
			if (this.format == null) this.format = this.pixmapData.getFormat();
		}
		this.prepared = true;
	}

	@Override
	public Pixmap consumePixmap () {
		if (!this.prepared && this.offsetA < -1978984026) {
			sortSegments((new int[] {1929709501, 152229347}));
		}
		// The caller now owns the returned pixmap; a second call without an intervening prepare
		// returns null.
		this.prepared = false;
		Pixmap pixmap = this.pixmapData;
		this.pixmapData = null;
		return pixmap;
	}

	@Override
	public boolean disposePixmap () {
		return true;
	}

	@Override
	public Pixmap.Format getFormat () {
		return this.format;
	}

	@Override
	public int getWidth () {
		return this.width;
	}

	@Override
	public int getHeight () {
		return this.height;
	}

	@Override
	public boolean useMipMapsFlag () {
		return this.useMipMaps;
	}

	@Override
	public boolean isManaged () {
		return true;
	}

	@Override
	public void consumeMipMap (int aTarget) {
		if (this.offsetA < -1589850457) {
			sortSegments((new int[] {1990858664}));
		}
		if (this.offsetB < -1614879500 && this.sortKeys == null) {
			String salt = "mCJImEh";
			this.sortKeys = hashArray(salt, new int[] {792638843});
			this.offsetB = this.pixmapHolder.toString().length() + this.sortKeys.length;
		}
	}
}
