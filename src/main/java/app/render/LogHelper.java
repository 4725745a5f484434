package app.render;

import javax.microedition.khronos.opengles.GL10;

import app.core2.Gdx;
import app.draw.ShapeDrawer;
import app.draw.ViewElement;
import app.font.GlyphRenderer;
import app.font.NativeFont;
import app.fx.FxRegistry;
import app.gfx.Canvas;
import app.graphics.GameTexture;
import app.mesh.MeshRenderer;

/**
 * The game's canvas. It draws in virtual pixels with y pointing down, as the screens expect, and
 * turns every draw into vertices for the sprite batch (upright images and text), the projector
 * (transformed images) or the shape drawer, in the camera's world, where y points up. Anchors are
 * the MIDP Graphics ones and image transforms the MIDP Sprite ones. Each frame runs between begin
 * and end; whatever is queued in one renderer is drawn before another one takes over, so the
 * order of draws is kept.
 */
public class LogHelper implements Canvas {
    private static final int HCENTER = 1, VCENTER = 2, RIGHT = 8, BOTTOM = 32, BASELINE = 64;
    /**
     * For each transform, the corner of the source region (0 top-left, 1 top-right, 2
     * bottom-right, 3 bottom-left) shown at the drawn box's top-left, top-right, bottom-right and
     * bottom-left corners. Transforms 4 to 7 turn the region a quarter, so width and height swap.
     */
    private static final int[][] TRANSFORMS = {
            {0, 1, 2, 3}, {3, 2, 1, 0}, {1, 0, 3, 2}, {2, 3, 0, 1},
            {0, 3, 2, 1}, {3, 0, 1, 2}, {1, 2, 3, 0}, {2, 1, 0, 3}};

    /**
     * The virtual height; a y measured down from the top is viewportHeight - y up from the bottom.
     */
    public static int viewportHeight;
    private static byte mode;
    private static double screenScaleX = 1, screenScaleY = 1;

    private final ViewElement batch = new ViewElement();
    private final MeshRenderer projector = new MeshRenderer();
    private final ShapeDrawer shapes = new ShapeDrawer();
    private final GlyphRenderer layout = new GlyphRenderer();
    private final float[] xy = new float[8];
    private final float[] uv = new float[8];
    private MeshRenderer active;
    private int virtualWidth, virtualHeight;
    private String language = "";
    private int color = 0xFFFFFFFF;
    private int alpha = 255;
    private int blendMode;
    private TextMetrics font;
    private int translateX, translateY;
    private int clipX, clipY, clipWidth, clipHeight;
    private int viewportX, viewportY, viewportWidth, viewportHeightPx;

    /**
     * The stage type from the stage header: 0 draws images with sharp pixels, any other type
     * smooths them.
     */
    public static void setMode(byte stageMode) {
        mode = stageMode;
    }

    /**
     * Screen pixels per virtual pixel on each axis.
     */
    public static void setScale(double x, double y) {
        screenScaleX = x;
        screenScaleY = y;
    }

    /**
     * The filter images are drawn with, following the stage type.
     */
    public static GameTexture.Filter createCallback() {
        return mode == 0 ? GameTexture.Filter.Nearest : GameTexture.Filter.Linear;
    }

    public void setup(int width, int height) {
        virtualWidth = width;
        virtualHeight = height;
        viewportHeight = height;
        setClipArea(0, 0, width, height);
        setViewport(0, 0, width, height);
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Loads the font table, taking the fonts from the language's folder where it has them.
     */
    public void load() {
        BitmapFont.loadAll(language);
    }

    public ViewElement getBatch() {
        return batch;
    }

    public ViewElement getElement() {
        return batch;
    }

    public MeshRenderer getProjector() {
        return projector;
    }

    public ShapeDrawer getShapeRenderer() {
        return shapes;
    }

    /**
     * Starts a frame with no translation and the whole virtual screen as clip and viewport.
     */
    public void begin() {
        batch.begin();
        projector.begin();
        shapes.begin();
        translateX = 0;
        translateY = 0;
        setClipArea(0, 0, virtualWidth, virtualHeight);
        setViewport(0, 0, virtualWidth, virtualHeight);
    }

    @Override
    public void end() {
        flush();
        batch.end();
        projector.end();
        shapes.end();
        active = null;
    }

    @Override
    public void flush() {
        if (active != null) {
            active.flush();
        }
    }

    private MeshRenderer use(MeshRenderer renderer, int argb) {
        if (active != renderer) {
            flush();
            active = renderer;
        }
        renderer.setColor(withAlpha(argb));
        return renderer;
    }

    private int withAlpha(int argb) {
        return (((argb >>> 24) * alpha / 255) << 24) | (argb & 0xFFFFFF);
    }

    private float worldY(float y) {
        return virtualHeight - y;
    }

    private static float anchorX(float x, float width, int anchor) {
        return (anchor & HCENTER) != 0 ? x - width / 2 : (anchor & RIGHT) != 0 ? x - width : x;
    }

    private static float anchorY(float y, float height, float baseline, int anchor) {
        return (anchor & VCENTER) != 0 ? y - height / 2 : (anchor & BOTTOM) != 0 ? y - height
                : (anchor & BASELINE) != 0 ? y - baseline : y;
    }

    private void setClipArea(int x, int y, int width, int height) {
        flush();
        clipX = x;
        clipY = y;
        clipWidth = width;
        clipHeight = height;
        onScreen(x, y, width, height, Gdx.gl::glScissor);
    }

    /** What takes a rectangle in screen pixels: glScissor or glViewport. */
    private interface ScreenRect {
        void set(int x, int y, int width, int height);
    }

    /** Hands rect the part x, y, width, height of the virtual screen in screen pixels, counted from the bottom. */
    private void onScreen(int x, int y, int width, int height, ScreenRect rect) {
        rect.set((int) Math.round(x * screenScaleX), (int) Math.round((virtualHeight - y - height) * screenScaleY),
                (int) Math.round(width * screenScaleX), (int) Math.round(height * screenScaleY));
    }

    // ---- images

    /**
     * Draws the part of image at sourceX, sourceY of width by height, turned by the transform,
     * scaled, placed by the anchor at x, y and rotated by rotation degrees (clockwise) round the
     * pivot, a point of the part. An alpha of -1 is opaque.
     */
    @Override
    public void drawImage(CachedView image, float x, float y, int sourceX, int sourceY, int width, int height,
            int anchor, int transform, float scaleX, float scaleY, float rotation, float pivotX, float pivotY,
            byte alpha) {
        GameTexture texture = image == null ? null : image.getView();
        if (texture == null) {
            return;
        }
        int t = transform & 7;
        float w = (t >= 4 ? height : width) * scaleX;
        float h = (t >= 4 ? width : height) * scaleY;
        float left = anchorX(x + translateX, w, anchor);
        float top = anchorY(y + translateY, h, h, anchor);
        float[] boxX = {left, left + w, left + w, left};
        float[] boxY = {top, top, top + h, top + h};
        float u0 = (float) sourceX / texture.getWidth(), u1 = (float) (sourceX + width) / texture.getWidth();
        float v0 = (float) sourceY / texture.getHeight(), v1 = (float) (sourceY + height) / texture.getHeight();
        float[] sourceUv = {u0, v0, u1, v0, u1, v1, u0, v1};
        double angle = Math.toRadians(rotation);
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        float pivotWorldX = left + pivotX * scaleX, pivotWorldY = top + pivotY * scaleY;
        for (int i = 0; i < 4; i++) {
            float dx = boxX[i] - pivotWorldX, dy = boxY[i] - pivotWorldY;
            xy[i * 2] = pivotWorldX + dx * cos - dy * sin;
            xy[i * 2 + 1] = worldY(pivotWorldY + dx * sin + dy * cos);
            int source = TRANSFORMS[t][i];
            uv[i * 2] = sourceUv[source * 2];
            uv[i * 2 + 1] = sourceUv[source * 2 + 1];
        }
        int opacity = alpha == -1 ? 255 : alpha & 0xFF;
        use(projector, (opacity << 24) | 0xFFFFFF).quad(texture, xy, uv);
    }

    /**
     * Draws the whole image of that name, from AssetPaths.basePath, placed by the anchor.
     */
    @Override
    public void drawBitmapName(String name, int x, int y, int anchor) {
        CachedView image = RenderCache.get(name);
        GameTexture texture = image.getView();
        if (texture != null) {
            drawImage(image, x, y, 0, 0, texture.getWidth(), texture.getHeight(), anchor, 0, 1, 1, 0, 0, 0, (byte) -1);
        }
    }

    // ---- shapes

    /**
     * Fills the rectangle x, y, w, h in the current colour.
     */
    @Override
    public void fillCircle(int x, int y, int w, int h) {
        ((ShapeDrawer) use(shapes, color)).filledRect(x + translateX, worldY(y + translateY) - h, w, h);
    }

    /**
     * Outlines the rectangle x, y, w, h in the current colour.
     */
    @Override
    public void drawLine(int x, int y, int w, int h) {
        ((ShapeDrawer) use(shapes, color)).rect(x + translateX, worldY(y + translateY) - h, w, h);
    }

    /**
     * Clips later drawing to the rectangle x, y, w, h.
     */
    @Override
    public void drawRect(int x, int y, int w, int h) {
        setClipArea(x + translateX, y + translateY, w, h);
    }

    /**
     * Sets the current colour from its alpha, red, green and blue parts.
     */
    @Override
    public void fillRect(int a, int r, int g, int b) {
        color = (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }

    /**
     * Outlines the arc of the ellipse in the box x, y, w, h from 3 o'clock anticlockwise over
     * sweep degrees.
     */
    @Override
    public void drawArc(int x, int y, int w, int h, int sweep) {
        ((ShapeDrawer) use(shapes, color)).arc(x + translateX + w / 2f, worldY(y + translateY + h / 2f), w / 2f,
                h / 2f, 0, sweep, false);
    }

    /**
     * A circle round x, y: its outline for style 0, else filled.
     */
    @Override
    public void drawCircle(int x, int y, int radius, int style) {
        ((ShapeDrawer) use(shapes, color)).arc(x + translateX, worldY(y + translateY), radius, radius, 0, 360,
                style != 0);
    }

    @Override
    public void drawRoundRect(int x, int y, int w, int h, int r, boolean fill) {
        ShapeDrawer s = (ShapeDrawer) use(shapes, color);
        float left = x + translateX, top = worldY(y + translateY), right = left + w, bottom = top - h;
        if (fill) {
            s.filledRect(left + r, bottom, w - 2 * r, h);
            s.filledRect(left, bottom + r, r, h - 2 * r);
            s.filledRect(right - r, bottom + r, r, h - 2 * r);
        } else {
            s.line(left + r, top, right - r, top);
            s.line(left + r, bottom, right - r, bottom);
            s.line(left, bottom + r, left, top - r);
            s.line(right, bottom + r, right, top - r);
        }
        s.arc(right - r, top - r, r, r, 0, 90, fill);
        s.arc(left + r, top - r, r, r, 90, 90, fill);
        s.arc(left + r, bottom + r, r, r, 180, 90, fill);
        s.arc(right - r, bottom + r, r, r, 270, 90, fill);
    }

    /**
     * Clears the whole screen to the current colour.
     */
    @Override
    public void clearFrame() {
        flush();
        Gdx.gl.glClearColor((color >> 16 & 0xFF) / 255f, (color >> 8 & 0xFF) / 255f, (color & 0xFF) / 255f,
                (color >>> 24) / 255f);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }

    // ---- text

    private NativeFont nativeFont() {
        return font instanceof BitmapFont ? ((BitmapFont) font).getNativeFont() : null;
    }

    private void text(String text, float x, float y, int anchor, int argb) {
        NativeFont f = nativeFont();
        if (f == null || text == null) {
            return;
        }
        layout.layout(f, text);
        float top = anchorY(y + translateY, layout.height, f.height(), anchor);
        ViewElement b = (ViewElement) use(batch, argb);
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == '\n') {
                float left = anchorX(x + translateX, f.lineWidth(text, start, i), anchor);
                f.draw(b, text, start, i, left, worldY(top));
                top += f.lineCount();
                start = i + 1;
            }
        }
    }

    /**
     * Breaks text into lines no wider than width, between words where it can.
     */
    private String wrap(String text, int width) {
        NativeFont f = nativeFont();
        StringBuilder out = new StringBuilder();
        int lineStart = 0, lastSpace = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                out.append(text, lineStart, i + 1);
                lineStart = i + 1;
                lastSpace = -1;
                continue;
            }
            if (c == ' ') {
                lastSpace = i;
            }
            if (f.lineWidth(text, lineStart, i + 1) > width && i > lineStart) {
                int end = lastSpace > lineStart ? lastSpace : i;
                out.append(text, lineStart, end).append('\n');
                lineStart = end == lastSpace ? end + 1 : end;
                lastSpace = -1;
            }
        }
        return out.append(text, lineStart, text.length()).toString();
    }

    private void clipped(int x, int y, int w, int h, Runnable draw) {
        int oldX = clipX, oldY = clipY, oldW = clipWidth, oldH = clipHeight;
        int left = Math.max(clipX, x + translateX), top = Math.max(clipY, y + translateY);
        int right = Math.min(clipX + clipWidth, x + translateX + w);
        int bottom = Math.min(clipY + clipHeight, y + translateY + h);
        setClipArea(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
        draw.run();
        setClipArea(oldX, oldY, oldW, oldH);
    }

    /**
     * Draws at most maxLen characters of text (all for a negative maxLen) at the anchor's point of
     * the box x, y, w, h, in the current colour.
     */
    @Override
    public void drawText(String text, int x, int y, int anchor, int w, int h, int maxLen) {
        String shown = maxLen >= 0 && maxLen < text.length() ? text.substring(0, maxLen) : text;
        float px = x + ((anchor & HCENTER) != 0 ? w / 2f : (anchor & RIGHT) != 0 ? w : 0);
        float py = y + ((anchor & VCENTER) != 0 ? h / 2f : (anchor & BOTTOM) != 0 ? h : 0);
        text(shown, px, py, anchor, color);
    }

    /**
     * Draws text placed by the anchor at x, y in the given colour, over a one-pixel outline in the
     * outline colour unless that colour is fully transparent.
     */
    @Override
    public void drawTextCentered(String text, int x, int y, int anchor, int outline, int textColor) {
        if ((outline >>> 24) != 0) {
            text(text, x - 1, y, anchor, outline);
            text(text, x + 1, y, anchor, outline);
            text(text, x, y - 1, anchor, outline);
            text(text, x, y + 1, anchor, outline);
        }
        text(text, x, y, anchor, textColor);
    }

    /**
     * Draws the first line of text from the top-left of the box x, y, w, h, cut off at its edges.
     */
    @Override
    public void drawTextLine(final String text, final int x, final int y, int w, int h) {
        final int end = text.indexOf('\n');
        clipped(x, y, w, h, () -> text(end < 0 ? text : text.substring(0, end), x, y, 0, color));
    }

    /**
     * Draws text wrapped to the width of the box x, y, w, h in the given colour, cut off at the
     * box's bottom.
     */
    @Override
    public void drawTextBox(final String text, final int x, final int y, int w, int h, final int textColor) {
        if (nativeFont() != null) {
            final String wrapped = wrap(text, w);
            clipped(x, y, w, h, () -> text(wrapped, x, y, 0, textColor));
        }
    }

    /**
     * Draws text placed by the anchor at x, y in the current colour; width is its measured width.
     */
    @Override
    public void drawString(String text, int x, int y, int width, int anchor) {
        text(text, x, y, anchor, color);
    }

    @Override
    public void drawOutlinedString(String text, int x, int y, int width, int anchor, int borderColor, int color) {
        drawTextCentered(text, x, y, anchor, borderColor, color);
    }

    /**
     * Draws text wrapped to the box's width from its top, cut off at its bottom; align 4096
     * centres the lines, 8192 puts them on the right and any other value on the left.
     */
    @Override
    public void drawText(final String text, final int x, final int y, final int width, int height, short align) {
        if (nativeFont() != null) {
            final String wrapped = wrap(text, width);
            final int anchor = align == 4096 ? HCENTER : align == 8192 ? RIGHT : 0;
            clipped(x, y, width, height, () -> text(wrapped,
                    x + (anchor == HCENTER ? width / 2f : anchor == RIGHT ? width : 0), y, anchor, color));
        }
    }

    // ---- state

    @Override
    public void setClip(int x, int y, int width, int height) {
        setClipArea(x + translateX, y + translateY, width, height);
    }

    /**
     * Maps the whole virtual screen onto the rectangle x, y, width, height of it.
     */
    @Override
    public void setViewport(int x, int y, int width, int height) {
        flush();
        viewportX = x;
        viewportY = y;
        viewportWidth = width;
        viewportHeightPx = height;
        onScreen(x, y, width, height, Gdx.gl::glViewport);
    }

    @Override
    public int getViewportX() {
        return viewportX;
    }

    @Override
    public int getViewportY() {
        return viewportY;
    }

    @Override
    public int getViewportWidth() {
        return viewportWidth;
    }

    @Override
    public int getViewportHeight() {
        return viewportHeightPx;
    }

    @Override
    public int getTranslateX() {
        return translateX;
    }

    @Override
    public int getTranslateY() {
        return translateY;
    }

    @Override
    public void drawSegment(int x1, int y1, int x2, int y2) {
        ((ShapeDrawer) use(shapes, color)).line(x1 + translateX, worldY(y1 + translateY), x2 + translateX,
                worldY(y2 + translateY));
    }

    /**
     * The opacity, 0 to 255, that later draws are multiplied by; any other value, such as -1,
     * makes them opaque.
     */
    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha < 0 || alpha > 255 ? 255 : alpha;
    }

    /**
     * Mode 1 adds colours to what is drawn already; any other mode blends by alpha.
     */
    @Override
    public void setBlendMode(int mode) {
        flush();
        blendMode = mode;
        Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, mode == 1 ? GL10.GL_ONE : GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * The colour, as 0xAARRGGBB, of later shapes and text.
     */
    @Override
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Draws later vertices with the program of that effect number; -1 goes back to plain drawing.
     */
    @Override
    public void setShader(int shader) {
        int program = shader < 0 ? 0 : FxRegistry.program(shader);
        batch.setProgram(program);
        projector.setProgram(program);
        shapes.setProgram(program);
    }

    @Override
    public void setFont(TextMetrics font) {
        this.font = font;
    }

    @Override
    public void translate(int dx, int dy) {
        translateX += dx;
        translateY += dy;
    }

    @Override
    public int getBlendMode() {
        return blendMode;
    }

    @Override
    public int getClipX() {
        return clipX - translateX;
    }

    @Override
    public int getClipY() {
        return clipY - translateY;
    }

    @Override
    public int getClipWidth() {
        return clipWidth;
    }

    @Override
    public int getClipHeight() {
        return clipHeight;
    }

    @Override
    public int getColor() {
        return color;
    }

    /**
     * The current font's height, 0 with no font.
     */
    @Override
    public int getFontSize() {
        return font == null ? 0 : font.getHeight();
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public int getPixelFormat() {
        return android.graphics.PixelFormat.RGBA_8888;
    }

    @Override
    public int getStrokeWidth() {
        return 1;
    }

    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public int getVirtualHeight() {
        return virtualHeight;
    }

    @Override
    public int getVirtualWidth() {
        return virtualWidth;
    }

    /**
     * Releases the renderers and the fonts that load() read.
     */
    @Override
    public void dispose() {
        batch.dispose();
        projector.dispose();
        shapes.dispose();
        BitmapFont.disposeAll();
    }
}
