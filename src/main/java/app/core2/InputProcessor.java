/*
 * Receives keyboard, touch, mouse-movement and scroll events, one method each, and every handler
 * returns a boolean outcome; InputAdapter answers false to all of them.
 */
package app.core2;

public interface InputProcessor {
    public boolean keyTyped (char character);
    public boolean keyDown (int keycode);
    public boolean keyUp (int keycode);
    public boolean touchDown (int x, int y, int pointer, int button);
    public boolean touchUp (int x, int y, int pointer, int button);
    public boolean touchDragged (int x, int y, int pointer);
    public boolean mouseMoved (int x, int y);
    public boolean scrolled (int amount);
}
