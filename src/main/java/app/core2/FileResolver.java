/*
 * Maps an AudioHandle to an AudioSession through the internal-file method, or to an AudioStream
 * through the general one.
 */
package app.core2;

import app.files.AudioHandle;
import app.audio.AudioSession;
import app.audio.AudioStream;

public interface FileResolver {
    public AudioSession resolveInternalFileHandle(AudioHandle handle);
    public AudioStream resolveFileHandle(AudioHandle handle);
}
