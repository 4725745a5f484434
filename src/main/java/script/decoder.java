/*
 * Rhino top-level scope that, besides what ImporterTopLevel provides, gives scripts three
 * non-enumerable global functions: bindings, scope and sync.
 */
package script;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Synchronizer;
import org.mozilla.javascript.Wrapper;

import source.ByteSource;
import app.goods.GameDataTrigger;
import app.goods.GoodsCountRule;

public final class decoder extends ImporterTopLevel {

    private ScriptHost host;

    /**
     * defineFunctionProperties finds each name as a public static method of decoder with Rhino's
     * (Context, Scriptable, Object[], Function) signature, so renaming one breaks the lookup.
     */
    decoder(Context context, ScriptHost source) {
        super(context);
        this.host = source;
        defineFunctionProperties(
            new String[] { "bindings", "scope", "sync" },
            decoder.class, ScriptableObject.DONTENUM
        );
    }

    /**
     * Takes exactly one argument, unwrapping a Java wrapper first. A ScriptScope yields its
     * renderer's virtualHeight(100), converted to a JS value in the caller's top-level scope, and
     * anything else yields undefined.
     */
    public static Object bindings(
        Context context, Scriptable thisObj, Object[] args, Function funObj
    ) {
        if (args.length == 1) {
            Object arg = args[0];
            if (arg instanceof Wrapper) {
                arg = ((Wrapper) arg).unwrap();
            }
            if (arg instanceof ScriptScope) {
                return Context.javaToJS(
                    ((ScriptScope) arg).getRenderer().virtualHeight(100),
                    ScriptableObject.getTopLevelScope(thisObj)
                );
            }
        }
        return Context.getUndefinedValue();
    }

    /**
     * Builds a new ScriptScope around a GameDataTrigger whose source is the given ByteSource. The
     * scope inherits Object.prototype and has the top-level scope as its parent, so name lookups
     * reach the globals.
     */
    public static Object scope(
        Context context, Scriptable thisObj, Object[] args, Function funObj
    ) {
        if (args.length == 1) {
            Object arg = args[0];
            if (arg instanceof Wrapper) {
                arg = ((Wrapper) arg).unwrap();
            }
            if (arg instanceof ByteSource) {
                GoodsCountRule re = new GameDataTrigger();
                re.setSource((ByteSource) arg, 100);
                Scriptable scope = new ScriptScope(re);
                scope.setPrototype(ScriptableObject.getObjectPrototype(thisObj));
                scope.setParentScope(ScriptableObject.getTopLevelScope(thisObj));
                return scope;
            }
        }
        return Context.getUndefinedValue();
    }

    /**
     * Wraps the function in a Rhino Synchronizer, whose calls run while locked on the call's this
     * object. Unlike the other two functions, a wrong argument count or type throws a script error
     * instead of returning undefined.
     */
    public static Object sync(
        Context ctx, Scriptable thisObj, Object[] args, Function funObj
    ) {
        if (args.length == 1) {
            Object func = args[0];
            if (func instanceof Function) {
                return new Synchronizer((Function) func);
            }
        }
        throw Context.reportRuntimeError("wrong argument(s) for sync");
    }

}
