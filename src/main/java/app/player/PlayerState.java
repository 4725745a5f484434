/*
 * Declares no members; instances carry only what Object provides.
 */
package app.player;

public class PlayerState {
}
