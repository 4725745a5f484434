package app.animation;

import animation.AnimationBank;
import app.lifecycle.Disposable;

/**
 * Base of the parts an animation store loads (actions and their frames): each keeps the store it
 * was read from.
 */
public abstract class AnimationResource implements Disposable {
	protected AnimationBank bank;

	protected void setBank(AnimationBank bank) {
		this.bank = bank;
	}

	public AnimationBank getBank() {
		return bank;
	}
}
