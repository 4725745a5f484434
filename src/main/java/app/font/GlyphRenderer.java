package app.font;

/**
 * Lays out a text in a font: width is the widest line and height the lines' total height, in the
 * font's current scale.
 */
public class GlyphRenderer {
    public float width;
    public float height;

    public void layout(NativeFont font, CharSequence text) {
        width = 0;
        int lines = 1;
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == '\n') {
                width = Math.max(width, font.lineWidth(text, start, i));
                if (i < text.length()) {
                    lines++;
                }
                start = i + 1;
            }
        }
        height = lines * font.lineCount();
    }
}
