/*
 * Provides a handler base over BaseDialogActivity whose one action is reset, which asks the shell
 * it is given to show its confirm dialog. The static enabled flag is a single value shared by
 * every instance and subclass.
 */
package app.handler;

import com.framework.shell.activity.ShellActivity;

import app.ui.BaseDialogActivity;

import app.callback.ResultCallback;

import app.lifecycle.ResourceOwner;

/**
 * Default no-op handler: lifecycle hooks do nothing, the capability checks return true, and
 * subclasses supply only startRequest.
 */
public abstract class AbstractHandler extends BaseDialogActivity {

    private int seedValue = 1368818298;
    private int offsetA = 877252627;
    private int offsetB = 877298256;
    private int offsetC = 2129251685;

    /**
     * The call is made unconditionally, so a null shell throws NullPointerException here.
     */
    public void reset(ShellActivity shell) {
        shell.showConfirmDialog();
    }

    public boolean isEnabled() {
        return true;
    }

    public void logMessage(String message, Object... args) {
    }

    public boolean isActive() {
        return true;
    }

    @Override
    public void onStart() {
    }

    public abstract void startRequest(String category, String action, String label, ResultCallback callback, int code, Object value, boolean flag);

    @Override
    public void onStop() {
    }

    @Override
    public void onEvent(ResourceOwner owner, Object value) {
    }

    @Override
    public void dispose() {
    }

    /**
     * Reports success for any name, code, target or callback, and the callback is never invoked.
     */
    public boolean sendRequest(String name, int code, Object target, ResultCallback callback) {
        return true;
    }

    /**
     * Ignores first and hands back second unchanged, so routeCall(a, b) yields b.
     */
    public Object routeCall(Object first, Object second) {
        return second;
    }

    @Override
    public void onResume() {
    }

    /**
     * Behaves like sendRequest; the extra args are accepted and discarded.
     */
    public boolean sendRequestWithArgs(String name, int code, Object target, ResultCallback callback, Object... args) {
        return true;
    }

    @Override
    public void onPause() {
    }

    public static boolean enabled = true;
}
