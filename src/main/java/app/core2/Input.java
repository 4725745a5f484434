/*
 * Input service contract covering key polling, installing an InputProcessor for events, the
 * current event's time and asking the user for text, answered through TextInputListener.
 */
package app.core2;

public interface Input {
    public boolean isKeyPressed(int key);
    public void setInputProcessor(InputProcessor processor);
    public long getCurrentEventTime();
    public enum Orientation {
        Landscape, Portrait
    }
    public interface TextInputListener {
        void input (String text);

        void canceled ();
    }
    public void getTextInput(TextInputListener listener, String title, String text, String hint);

}
