/*
 * Uploads image pixels into a GL texture and keeps its id, size and filters. Both constructors end
 * in the TextureSource one. It prepares the source if needed and binds a new texture id. It then
 * lets a Custom source upload itself or uploads a consumed pixmap, sets nearest filtering and
 * registers the texture with AssetRegistry.textures. setFilter binds first, because the filter
 * settings go to whatever texture is bound to GL_TEXTURE_2D.
 */
package app.graphics;

import javax.microedition.khronos.opengles.GL10;

import app.assets.AssetRegistry;
import app.core2.Gdx;
import app.files.AudioHandle;
import app.lifecycle.Disposable;
import app.render.TextureData;

/**
 * An image uploaded to a GL texture. Every live texture is listed in AssetRegistry until it is
 * disposed.
 */
public class GameTexture implements Disposable {
    /**
     * How texels are sampled when the texture is drawn smaller or larger than its size.
     */
    public enum Filter {
        Nearest(GL10.GL_NEAREST), Linear(GL10.GL_LINEAR);

        public final int glEnum;

        Filter(int glEnum) {
            this.glEnum = glEnum;
        }
    }

    private int textureId;
    private final int width;
    private final int height;

    public GameTexture(AudioHandle file) {
        // decode throws IllegalArgumentException when the file's bytes are not an image Pixmap can
        // read.
        this(new TextureData(file.getPath(), decode(file.readAllBytes()), null, false));
    }

    public GameTexture(TextureSource data) {
        if (!data.isPrepared()) {
            data.prepare();
        }
        textureId = Gdx.gl.glGenTexture();
        // Binding before the upload makes glTexImage2D, or the Custom source's own upload, write
        // into this texture.
        bind();
        if (data.getType() == TextureSource.DataType.Custom) {
            data.consumeMipMap(GL10.GL_TEXTURE_2D);
        } else {
            Pixmap pixmap = data.consumePixmap();
            Gdx.gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, pixmap.getFormat().glFormat, pixmap.getWidth(),
                    pixmap.getHeight(), 0, pixmap.getFormat().glFormat, pixmap.getFormat().glType, pixmap.getPixels());
            // The pixmap is disposed only when the source says so; otherwise the source keeps it.
            if (data.disposePixmap()) {
                pixmap.dispose();
            }
        }
        width = data.getWidth();
        height = data.getHeight();
        setFilter(Filter.Nearest, Filter.Nearest);
        AssetRegistry.textures.register(this);
    }

    private static Pixmap decode(byte[] bytes) {
        return new Pixmap(bytes, 0, bytes.length);
    }

    public void setFilter(Filter minFilter, Filter magFilter) {
        bind();
        Gdx.gl.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter.glEnum);
        Gdx.gl.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter.glEnum);
    }

    public void bind() {
        Gdx.gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A second dispose does nothing.
     */
    @Override
    public void dispose() {
        // A zero id marks a disposed texture, so a second call neither deletes nor unregisters
        // again.
        if (textureId != 0) {
            Gdx.gl.glDeleteTexture(textureId);
            textureId = 0;
            AssetRegistry.textures.unregister(this);
        }
    }
}
