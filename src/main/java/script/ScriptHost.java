package script;

import app.scripting.ScriptEngine;
import app.scripting.ScriptEvaluator;
import app.scripting.ScriptHandle;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ImporterTopLevel;

/**
 * The JavaScript engine on Rhino (interpreted, as on Android). Scripts run in one top-level scope,
 * so functions a script defines can be called later by name; Java classes are reached through
 * importClass/Packages.
 */
public class ScriptHost extends ScriptEngine implements ScriptEvaluator {
    private ImporterTopLevel scope;

    public ScriptHost() {
        Context context = enter();
        try {
            scope = new ImporterTopLevel(context);
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context context = Context.enter();
        context.setOptimizationLevel(-1);
        context.setLanguageVersion(Context.VERSION_ES6);
        return context;
    }

    /**
     * Runs the source in the engine's scope. The returned handle releases the thread's Rhino
     * context, which stays entered until then.
     */
    @Override
    public ScriptHandle evaluate(String source) throws Exception {
        Context context = enter();
        try {
            context.evaluateString(scope, source, "script", 1, null);
        } catch (RuntimeException e) {
            Context.exit();
            throw e;
        }
        return new ScriptHandle() {
            @Override
            public void release() {
                Context.exit();
            }
        };
    }

    /**
     * Calls the global function of that name with the arguments as script values and returns its
     * result as a Java value. A name that is not a function throws NoSuchMethodException.
     */
    @Override
    public Object callFunction(String name, Object... args) throws Exception {
        Context context = enter();
        try {
            Object value = scope.get(name, scope);
            if (!(value instanceof Function)) {
                throw new NoSuchMethodException(name);
            }
            Object[] jsArgs = new Object[args == null ? 0 : args.length];
            for (int i = 0; i < jsArgs.length; i++) {
                jsArgs[i] = Context.javaToJS(args[i], scope);
            }
            Object result = ((Function) value).call(context, scope, scope, jsArgs);
            return result instanceof org.mozilla.javascript.Undefined ? null : Context.jsToJava(result, Object.class);
        } finally {
            Context.exit();
        }
    }

    @Override
    public void dispose() {
        scope = null;
    }
}
