/*
 * Read-only view of a stat-bearing definition: its id, category, numeric limits, and a Bounds
 * obtained for two ingredient values and a skill level.
 */
package app.core;

import app.geometry.Bounds;

public interface StatSource {
	int getId();
	byte getCategory();
	short getPower();
	short getCost();
	short getRange();
	short getDuration();
	byte getTier();
	short getBonus();
	short getMinValue();
	short getMaxValue();
	Bounds getBounds(int ingredients, int ingredients2, short skillLevel);
}
