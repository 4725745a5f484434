package app.dispatch;

import app.net.CacheFiles;
import app.script.ScriptHost;

/**
 * A script's handle on a cached file, bound to the script function named when it was made.
 */
public class FileHandle extends BaseCommand implements CacheFiles.Handle {
    public FileHandle(ScriptHost target, String label) {
        super(target, label);
    }
}
