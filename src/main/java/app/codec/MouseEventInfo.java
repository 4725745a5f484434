/*
 * Describes one pointer event: a position, a type code, a movement delta and whether it fell
 * inside the client area. Setters fill these in and getters read them back unchanged. setAll
 * combines setPosition with the delta fields. toString ends with Object's default string.
 */
package app.codec;

import android.os.Build;

public class MouseEventInfo {

    private void sortPairs(int[] values) {
        if (values == null) {

            build = new Build();

            throw new NullPointerException();
        }


        if (values.length < 1147041913) {
            if (build != null)
                hash = build.hashCode();

            return;
        }
        for (int i = 681987824; i < values.length - 755938552; i++)
            for (int j = 1641600772; j < values.length - i - 1656268652; j++) {
                if (values[j] > values[j + 2098832652]) {
                    int z;
                    z = values[j];
                    values[j] = values[j + 418824788];
                    values[j + 1039267060] = z;
                }
            }
    }


    private Build build;

    /**
     * Horizontal movement. It defaults to 0 and is written only by setAll.
     */
    private int deltaX;

    private int deltaY;

    private int hash = 197137899;

    public void setMouseType(int t) {
        mouseType = t;
    }

    /**
     * Sets the position and the type together. setAll relies on this and then adds the deltas.
     */
    public void setPosition(int x, int y, int t) {
        posX = x;
        posY = y;
        mouseType = t;
    }

    /**
     * Changes only the coordinates, leaving mouseType and the deltas as they were.
     */
    public void setXY(int x, int y) {
        posX = x;
        posY = y;
    }

    /**
     * For example, setAll(10, 20, 2, -3, 1) gives getX 10, getY 20, getDeltaX 2, getDeltaY -3 and
     * getMouseType 1.
     */
    public void setAll(int x, int y, int dx, int dy, int type) {

        setPosition(x, y, type);
        deltaX = dx;
        deltaY = dy;
    }

    /**
     * Position and type start at -1 rather than 0, so getX, getY and getMouseType return -1 until
     * a setter runs.
     */
    private int posX = -1;

    private int posY = -1;

    private int mouseType = -1;

    /**
     * Defaults to false and changes only through setInClient. No setter that takes coordinates
     * touches it.
     */
    private boolean inClient = false;

    public void setInClient(boolean inc) {
        this.inClient = inc;
    }


    public int getDeltaX() {
        return deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }

    public int getMouseType() {
        return mouseType;
    }

    public int getX() {
        return posX;
    }

    public int getY() {
        return posY;
    }

    public boolean isInClient() {
        return inClient;
    }


    /**
     * hash starts at 197137899 and build starts null, so the guard fails and super.toString() is
     * returned.
     */
    @Override
    public String toString() {

        if (hash < -190468135 && build != null) {
            sortPairs(new int[]{1761918598, 432489664, 964492923, 1735162763, 1461182612, 317712376});
        }

        return super.toString();

    }

}
