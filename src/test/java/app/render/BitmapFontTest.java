package app.render;

import animation.AnimFiles;

import app.core2.Gdx;
import app.engine.AndroidGameEngine;

import com.app.GameTest;
import com.badlogic.gdx.backends.android.AndroidGL;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Fonts on the running game: the font table (fonts.dat) with the shipped lsans-15, measured by the
 * script's stringWidth at the size a control sets, drawn by the canvas by anchor and wrapped in a
 * box; a font file in the data folder, in the language's folder first, replaces the shipped one.
 */
public class BitmapFontTest extends GameTest {
    private int width(String text) {
        return ((AndroidGameEngine) engine).stringWidth(text);
    }

    @Test
    public void theShippedFontMeasuresAtItsSizeAndTheCanvasDrawsItByAnchorAndWrapsIt() {
        // advances H 10, i 3; A 9 less 1 before V, V 9
        TextMetrics font = BitmapFont.get(0);
        font.setAlpha(15);
        assertEquals(13, width("Hi"));
        assertEquals(17, width("AV"));
        font.setAlpha(30);
        assertEquals(26, width("Hi"));
        font.setAlpha(15);

        LogHelper canvas = new LogHelper();
        canvas.setup(800, 480);
        canvas.begin();
        canvas.setFont(font);
        // centred on x 400, its top at y 100: H from 393.5, i 1 left of 403.5
        canvas.drawString("Hi", 400, 100, 13, 1 | 16);
        canvas.flush();
        assertArrayEquals(new float[] {393.5f, 365, 407.5f, 378}, LogHelperTest.box(), 0);
        // too wide for 20 pixels: two lines 18 apart, the space dropped
        canvas.drawTextBox("Hi Hi", 0, 0, 20, 100, 0xFFFFFFFF);
        assertEquals(4 * 6 * ((AndroidGL) Gdx.gl).lastStride, ((AndroidGL) Gdx.gl).lastVertices.length);
        assertArrayEquals(new float[] {0, 447, 14, 478}, LogHelperTest.box(), 0);
        canvas.end();
    }

    @Test
    public void aFontInTheDataFolderReplacesTheShippedOneItsLanguageFolderFirst() throws Exception {
        String font = "common lineHeight=10 base=8 scaleW=8 scaleH=8\npage id=0 file=\"t.png\"\n"
                + "char id=65 x=0 y=0 width=4 height=4 xoffset=0 yoffset=0 xadvance=%d page=0\n";
        AnimFiles.write("en/lsans-15.fnt", out -> out.writeBytes(String.format(font, 7)));
        AnimFiles.write("en/t.png", out -> out.write(AnimFiles.png(8, 8)));
        AnimFiles.write("lsans-15.fnt", out -> out.writeBytes(String.format(font, 5)));
        AnimFiles.write("t.png", out -> out.write(AnimFiles.png(8, 8)));
        LogHelper canvas = new LogHelper();
        canvas.setLanguage("en");
        canvas.load();
        assertEquals(21, width("AAA"));
        canvas.setLanguage("de");
        canvas.load();
        assertEquals(15, width("AAA"));
    }
}
