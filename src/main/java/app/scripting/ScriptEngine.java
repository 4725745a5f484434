package app.scripting;

/**
 * A script engine: calls the script's global functions by name.
 */
public abstract class ScriptEngine implements ScriptHandle {
    public abstract Object callFunction(String name, Object... args) throws Exception;

    public abstract void dispose();

    @Override
    public void release() {
    }
}
