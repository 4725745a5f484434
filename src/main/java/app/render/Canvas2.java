/*
 * Declares the drawing surface used by the renderer. It groups calls that draw shapes, bitmaps,
 * images and text; calls that set the current color, alpha, blend mode, shader, font and
 * translation; the frame calls flush, end and clearFrame; and getters that read back the clip
 * rectangle, the virtual size and the current drawing state. It extends Disposable, so any
 * implementation is also released through that interface.
 */
package app.render;

import app.lifecycle.Disposable;

public interface Canvas2 extends Disposable {
    void drawArc(int x, int y, int w, int h, int sweep);
    void drawBitmapName(String name, int x, int y, int anchor);
    void drawCircle(int x, int y, int radius, int style);
    void drawImage(CachedView image, float sx, float sy, int sw, int sh, int src, int dst, int dw, int dh, float tx, float ty, float px, float py, float angle, byte flip);
    void drawLine(int x1, int y1, int x2, int y2);
    void drawRect(int x, int y, int w, int h);
    void drawRoundRect(int x, int y, int w, int h, int r, boolean fill);
    void drawText(String text, int x, int y, int anchor, int w, int h, int maxLen);
    void drawTextCentered(String text, int x, int y, int w, int h, int lines);
    void drawTextLine(String text, int x, int y, int w, int h);
    void end();
    void drawTextBox(String text, int x, int y, int w, int h, int color);
    void fillCircle(int x, int y, int radius, int style);
    void fillRect(int x, int y, int w, int h);
    void flush();
    void clearFrame();
    void setAlpha(int alpha);
    void setBlendMode(int mode);
    void setColor(int color);
    void setShader(int shader);
    void setFont(TextMetrics font);
    void translate(int dx, int dy);

    int getBlendMode();
    int getClipX();
    int getClipY();
    int getClipWidth();
    int getClipHeight();
    int getColor();
    int getFontSize();
    int getFlags();
    int getPixelFormat();
    int getStrokeWidth();
    int getStyle();
    int getVirtualHeight();
    int getVirtualWidth();
}
