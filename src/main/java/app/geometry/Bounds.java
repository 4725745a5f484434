package app.geometry;

/** An axis-aligned box: left and top corner (x, y), width and height. */
public class Bounds {
    /** A shared empty box; callers copy from it and never change it. */
    public static final Bounds EMPTY = new Bounds();

    public int x;
    public int y;
    public int width;
    public int height;

    public Bounds() {
    }

    public Bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** True when the point lies inside; right and bottom edges are exclusive. */
    public boolean contains(int x, int y) {
        return x >= this.x && y >= this.y && x < this.x + width && y < this.y + height;
    }

    public int getRight() {
        return x + width;
    }

    public int getBottom() {
        return y + height;
    }

    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    public void copyTo(Bounds other) {
        other.x = x;
        other.y = y;
        other.width = width;
        other.height = height;
    }

    public void translate(int dx, int dy) {
        x += dx;
        y += dy;
    }

    /** True when this box overlaps the box at x, y of the given size. */
    public boolean intersects(int x, int y, int width, int height) {
        return this.x < x + width && x < this.x + this.width && this.y < y + height && y < this.y + this.height;
    }

    public boolean intersects(Bounds other) {
        return x < other.x + other.width && other.x < x + width && y < other.y + other.height && other.y < y + height;
    }
}
