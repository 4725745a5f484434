package app.form;

import app.codec.CacheHelper;

/**
 * The data of an event that runs a script.
 */
public class ScriptOptions extends CacheHelper {
}
