package app.collection;

import java.util.ArrayList;

/**
 * An ordered list of a font's glyph pages.
 */
public class GlyphList<T> extends ArrayList<T> {
}
