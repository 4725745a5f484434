package app.graphics;

/**
 * Where a texture's pixels come from. prepare loads them, consumePixmap hands them over for upload,
 * and a managed source can prepare again later.
 */
public interface TextureSource {
    enum DataType {
        Pixmap, Custom
    }

    DataType getType();

    boolean isPrepared();

    void prepare();

    Pixmap consumePixmap();

    /**
     * Whether the uploader must dispose the pixmap it consumed.
     */
    boolean disposePixmap();

    Pixmap.Format getFormat();

    int getWidth();

    int getHeight();

    boolean useMipMapsFlag();

    boolean isManaged();

    /**
     * Uploads the data itself, for Custom sources.
     */
    void consumeMipMap(int target);
}
