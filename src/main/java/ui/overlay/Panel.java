package ui.overlay;

// Closable UI element with a position and size
public interface Panel extends app.lifecycle.Disposable
{
    void close();

    /**
     * Sets all four values in one call; the single setters change one each.
     */
    void setBounds(int left, int top, int width, int height);

    void setHeight(int height);

    void setLeft(int left);

    void setTop(int top);

    void setWidth(int width);

    void invalidate();
}
