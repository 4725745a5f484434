/*
 * Member-less type of the audio service held in Gdx.audio.
 */
package app.core2;

public interface Audio {
}
