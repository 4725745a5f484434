/*
 * An immutable pair of int coordinates, fixed by the constructor and read through two getters.
 */
package app.touch;

/**
 * Where a pointer was pressed.
 */
public class TouchPoint {
    private final int x;
    private final int y;

    public TouchPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
