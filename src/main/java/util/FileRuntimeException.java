package util;

/**
 * Unchecked failure to open or read a file handle.
 */
public class FileRuntimeException extends RuntimeException {
    public FileRuntimeException(String message) {
        super(message);
    }

    public FileRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
