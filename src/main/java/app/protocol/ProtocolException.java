package app.protocol;

/**
 * A session could not be opened (ConnectionHandler.openSession).
 */
public class ProtocolException extends Exception {
    public ProtocolException(String message) {
        super(message);
    }
}
