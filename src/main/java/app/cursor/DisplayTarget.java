package app.cursor;

/** What the renderer draws into: an offset that scripts can set and switch on or off. */
public class DisplayTarget {
    private boolean offsetEnabled;
    private float offsetX, offsetY;

    public void setOffsetEnabled(boolean offsetEnabled) {
        this.offsetEnabled = offsetEnabled;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /** The horizontal offset in force, 0 while switched off. */
    public int getX() {
        return offsetEnabled ? Math.round(offsetX) : 0;
    }

    public int getY() {
        return offsetEnabled ? Math.round(offsetY) : 0;
    }
}
