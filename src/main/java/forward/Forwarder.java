package forward;

/**
 * Receiver of a forwarded call: its payload and a code.
 */
public interface Forwarder {
    void forwardCall(Payload payload, int code);
}
