/*
 * Declares no fields or methods; instances hold nothing beyond their identity.
 */
package app.model;

public class CacheHelper {
}
