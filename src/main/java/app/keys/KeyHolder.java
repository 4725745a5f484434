/*
 * Declares no members, so an instance holds no state beyond its identity.
 */
package app.keys;

public class KeyHolder {
}
