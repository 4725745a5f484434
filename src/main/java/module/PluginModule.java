package module;

import android.app.Dialog;
import android.content.Intent;

import com.framework.shell.activity.ShellActivity;

/**
 * A module of the shell activity: built from the classes given to setModuleClasses, attached to
 * the shell, then told about its lifecycle, dialogs, activity results and prefixed calls.
 */
public interface PluginModule {
    void attach(ShellActivity shellActivity);

    void init();

    void onLoad();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void dispose();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    Dialog onCreateDialog(int id);

    void onPrepareDialog(int id, Dialog dialog);

    String getPrefix();

    Object invoke(Object target, Object... args);
}
