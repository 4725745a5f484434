package app.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.nio.ByteBuffer;

import app.lifecycle.Disposable;

/**
 * Image pixels in memory, decoded from PNG or JPEG bytes or blank, ready to upload to a texture.
 */
public class Pixmap implements Disposable {
    /**
     * Pixel layouts, with the GL format and type that upload them.
     */
    public enum Format {
        Alpha(0x1906, 0x1401), RGB565(0x1907, 0x8363), RGBA8888(0x1908, 0x1401);

        public final int glFormat;
        public final int glType;

        Format(int glFormat, int glType) {
            this.glFormat = glFormat;
            this.glType = glType;
        }
    }

    private Bitmap bitmap;
    private final Format format;

    public Pixmap(byte[] data, int offset, int length) {
        bitmap = BitmapFactory.decodeByteArray(data, offset, length);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not an image: " + length + " bytes");
        }
        format = bitmap.getConfig() == Bitmap.Config.ALPHA_8 ? Format.Alpha
                : bitmap.getConfig() == Bitmap.Config.RGB_565 ? Format.RGB565 : Format.RGBA8888;
    }

    public Pixmap(int width, int height, Format format) {
        this.format = format;
        bitmap = Bitmap.createBitmap(width, height, format == Format.Alpha ? Bitmap.Config.ALPHA_8
                : format == Format.RGB565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public Format getFormat() {
        return format;
    }

    /**
     * Copies a width by height block of source, from srcX, srcY, to dstX, dstY here.
     */
    public void drawPixmap(Pixmap source, int srcX, int srcY, int dstX, int dstY, int width, int height) {
        new Canvas(bitmap).drawBitmap(source.bitmap, new Rect(srcX, srcY, srcX + width, srcY + height),
                new Rect(dstX, dstY, dstX + width, dstY + height), null);
    }

    /**
     * The pixels row by row from the top, in this pixmap's format.
     */
    public ByteBuffer getPixels() {
        ByteBuffer pixels = ByteBuffer.allocateDirect(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(pixels);
        pixels.rewind();
        return pixels;
    }

    @Override
    public void dispose() {
        bitmap.recycle();
    }
}
