/*
 * Callbacks an application receives, from creation through per-frame rendering and resizing to
 * disposal.
 */
package app.core2;

public interface ApplicationListener {
    public void create();
    public void pause();
    public void resume();
    public void render();
    public void resize(int width, int height);
    public void dispose();

}
