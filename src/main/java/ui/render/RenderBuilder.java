/*
 * Fluent base for writing named values into a Batch and then drawing. The chained put methods open
 * the batch on their first call through the begun flag and leave it open until endPending closes
 * it. The Once variants and drawLabel each wrap a single value in their own begin/end pair.
 * execute runs drawContent and then applies the shared keyHelper to the batch, bracketed by the
 * background's start and finish when a background is set.
 */
package ui.render;

import text.TextBuilder;
import action.Action;
import action.Attribute;
import style.Style;
import graphics.Background;
import graphics.Batch;

/**
 * Setters cast this to T unchecked, so the cast only holds when T is a supertype of the concrete
 * subclass.
 */
public abstract class RenderBuilder<T> {
    public interface Key {
        String name();
        // Number of components per element; 2, 3 and 4 select the vector array variants
        int type();
    }

    /**
     * Static, so one helper is shared by every builder and applied to whichever batch endBatch is
     * flushing.
     */
    protected static final TextBuilder keyHelper = new TextBuilder();
    protected Style style = null;
    protected Background background = null;
    // Set while the chained put methods hold the batch open; closed by endPending()
    private boolean begun = false;
    protected Batch batch;

    public RenderBuilder(Batch batch) {
        this.batch = batch;
    }

    protected abstract void drawContent();

    private void endBatch() {
        // The subclass draws before this method's own begin, so drawContent runs outside the
        // begin/end pair below.
        drawContent();
        this.batch.begin();
        keyHelper.apply(this.batch);
        this.batch.end();
    }

    @SuppressWarnings("unchecked")
    public T setStyle(Style style) {
        this.style = style;
        return (T) this;
    }

    public void dispose() {
        batch.dispose();
    }

    protected void drawLabel(Key key, Action action) {
        batch.begin();
        batch.putAction(key.name(), action);
        batch.end();
    }

    protected void endPending() {
        if (begun) {
            batch.end();
            begun = false;
        }
    }

    @SuppressWarnings("unchecked")
    protected T putObject(Key key, Attribute attribute) {
        // Only the first chained put after construction or endPending calls begin, so a run of
        // puts shares one open batch.
        if (!begun) {
            begun = true;
            batch.begin();
        }

        batch.putObject(key.name(), attribute);

        return (T) this;
    }

    @SuppressWarnings("unchecked")
    protected T putFloat(Key key, float value) {
        if (!begun) {
            begun = true;
            batch.begin();
        }

        batch.putFloat(key.name(), value);

        return (T) this;
    }

    protected void putObjectOnce(Key key, Attribute attribute) {
        batch.begin();
        batch.putObject(key.name(), attribute);
        batch.end();
    }

    @SuppressWarnings("unchecked")
    protected T putFloats(Key key, float[] array, int size, int offset) {
        if (!begun) {
            begun = true;
            batch.begin();
        }

        // For example, a key whose type() is 3 goes to putFloatArray3, while any value outside 2
        // to 4, such as 1, uses the plain array variant.
        switch (key.type()) {
            case 2:
                batch.putFloatArray2(key.name(), array, size, offset);
                break;
            case 3:
                batch.putFloatArray3(key.name(), array, size, offset);
                break;
            case 4:
                batch.putFloatArray4(key.name(), array, size, offset);
                break;
            default:
                batch.putFloatArray(key.name(), array, size, offset);
        }

        return (T) this;
    }

    public final void execute() {
        // With a background, both drawContent and the key application happen between start and
        // finish.
        if (background != null) {
            background.start();
            endBatch();
            background.finish();
        } else
            endBatch();
    }

    @SuppressWarnings("unchecked")
    protected T putAttribute(Key key, Action action) {
        if (!begun) {
            begun = true;
            batch.begin();
        }

        batch.putAction(key.name(), action);

        return (T) this;
    }

    @SuppressWarnings("unchecked")
    protected T putInt(Key key, int value) {
        if (!begun) {
            begun = true;
            batch.begin();
        }

        batch.putInt(key.name(), value);

        return (T) this;
    }

    /**
     * Only the background's style is copied; the background field itself stays unchanged.
     */
    public T useStyle(Background bg) {
        return setStyle(bg.getStyle());
    }

    /**
     * Opens and closes its own pair without reading or changing begun.
     */
    protected void putFloatOnce(Key key, float value) {
        batch.begin();
        batch.putFloat(key.name(), value);
        batch.end();
    }

    protected void putIntOnce(Key key, int value) {
        batch.begin();
        batch.putInt(key.name(), value);
        batch.end();
    }

    @SuppressWarnings("unchecked")
    public T setBackground(Background bg) {
        this.background = bg;

        return (T) this;
    }
}
