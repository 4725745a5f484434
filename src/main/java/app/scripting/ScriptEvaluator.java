package app.scripting;

/**
 * An engine that runs script source; the returned handle holds the evaluation until released.
 */
public interface ScriptEvaluator {
    ScriptHandle evaluate(String source) throws Exception;
}
