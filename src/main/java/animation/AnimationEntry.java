package animation;

import android.util.Log;

import app.animation.AnimPlayer;
import app.animation.Animation;
import app.lifecycle.Disposable;
import app.overlay.OverlaySprite;
import app.render.ResourceLoader;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * One entry of an animation store, read from its own asset: ownership flags, the actions
 * (animations), and an optional overlay layer drawn under or over them by layer mode 1 to 3.
 */
public class AnimationEntry implements Disposable, AnimPlayer {
	private boolean persistent;
	private boolean imageBank;
	private boolean soundBank;
	private Animation[] animations;
	private byte layerMode;
	private OverlaySprite overlay;

	public static AnimationEntry create(String path, String name, AnimationBank bank) throws Exception {
		return createWithFlags(path, name, null, bank);
	}

	/**
	 * flags, when given, says per action whether it is loaded; a skipped action stays null. Null
	 * when the entry's file is missing: the animation is left out.
	 */
	public static AnimationEntry createWithFlags(String path, String name, boolean[] flags, AnimationBank bank) throws Exception {
		InputStream in = ResourceLoader.openAsset(name);
		if (in == null) {
			Log.w("AnimationEntry", "missing, left out: " + name);
			return null;
		}
		AnimationEntry entry = new AnimationEntry();
		DataInputStream stream = new DataInputStream(in);
		try {
			entry.persistent = stream.readBoolean();
			entry.imageBank = stream.readBoolean();
			entry.soundBank = stream.readBoolean();
			short count = stream.readShort();
			entry.animations = new Animation[count];
			for (int i = 0; i < count; i++) {
				Animation animation = new Animation(entry).load(stream, bank);
				if (flags == null || (i < flags.length && flags[i])) {
					entry.animations[i] = animation;
				} else {
					animation.dispose();
				}
			}
			entry.layerMode = stream.readByte();
			if (entry.layerMode == 1 || entry.layerMode == 2 || entry.layerMode == 3) {
				String group = stream.readUTF();
				String set = stream.readUTF();
				float speed = stream.readFloat();
				float scale = stream.readFloat();
				entry.overlay = new OverlaySprite(path, group, set, speed, scale);
			}
		} finally {
			stream.close();
		}
		return entry;
	}

	public Animation[] getAnimations() {
		return animations;
	}

	public Animation getAction(int index) {
		return animations[index];
	}

	public boolean isPersistent() {
		return persistent;
	}

	/** True when the frames this entry names belong to it and are loaded with it. */
	public boolean isImageBank() {
		return imageBank;
	}

	/** True when the sounds this entry names belong to it and are loaded with it. */
	public boolean isSoundBank() {
		return soundBank;
	}

	@Override
	public int getActiveCount() {
		int count = 0;
		if (animations != null) {
			for (Animation animation : animations) {
				if (animation != null) count++;
			}
		}
		return count;
	}

	public byte getLayerMode() {
		return layerMode;
	}

	public OverlaySprite getOverlay() {
		return overlay;
	}

	@Override
	public void dispose() {
		if (animations != null) {
			for (int i = 0; i < animations.length; i++) {
				if (animations[i] != null) animations[i].dispose();
			}
		}
		animations = null;
		if (overlay != null) {
			overlay.dispose();
			overlay = null;
		}
	}
}
