/*
 * Read-only view of playback position, duration, volume and buffered amount.
 */
package taltavo;

public interface MediaState {
	int getPosition();

	int getDuration();

	int getVolume();

	int getBuffered();
}
