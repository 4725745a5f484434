/*
 * Creates AudioHandle objects for paths in the FileType storage kinds, either one method per kind
 * or through getFileHandle, and reports the local and external storage paths.
 */
package app.core2;

import app.files.AudioHandle;

public interface Files {
    // 저장소의 타입
    public enum FileType {
        Classpath, Internal, External, Absolute, Local
    }
    AudioHandle internal(String path);
    AudioHandle external(String path);
    AudioHandle absolute(String path);
    AudioHandle local(String path);
    String getLocalStoragePath();
    String getExternalStoragePath();
    AudioHandle getFileHandle(String path, FileType type);
}
