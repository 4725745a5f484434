package app.scripting;

/**
 * Hands out script engines by language name; JavaScript runs on Rhino.
 */
public class Mark {
    public ScriptHandle getEngine(String name) {
        if ("javascript".equalsIgnoreCase(name) || "js".equalsIgnoreCase(name)) {
            return new script.ScriptHost();
        }
        return null;
    }

    public void dispose() {
    }
}
