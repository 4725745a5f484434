package app.platform;

import app.lifecycle.Disposable;

/**
 * A web page panel laid over the game, placed in the game's virtual pixels.
 */
public interface WebPanel extends Disposable {
    void setBounds(int x, int y, int width, int height);

    void setLeft(int x);

    void setTop(int y);

    void setWidth(int width);

    void setHeight(int height);

    void show();

    void close();
}
