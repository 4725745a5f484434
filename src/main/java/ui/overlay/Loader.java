package ui.overlay;

// Something whose content can be loaded on request
public interface Loader
{
    /**
     * Loads the content on request; no return value or error result is defined.
     */
    void load();
}
