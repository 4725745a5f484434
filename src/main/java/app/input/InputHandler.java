package app.input;

/** One kind of pointer input of the renderer (touch or mouse), which a screen can switch off. */
public class InputHandler {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
