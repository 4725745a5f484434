package app.animation;

import app.geometry.Bounds;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A frame's hit box: a Bounds that reads itself from the animation data (x, y, width, height as
 * shorts).
 */
public class Rect2 extends Bounds {
	public static final Rect2 EMPTY = new Rect2();

	public void read(DataInputStream stream) throws IOException {
		x = stream.readShort();
		y = stream.readShort();
		width = stream.readShort();
		height = stream.readShort();
	}
}
