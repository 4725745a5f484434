package handler;

import app.codec.CacheHelper;

/**
 * The data of an event for an ordered handler.
 */
public class Interceptor extends CacheHelper {
}
