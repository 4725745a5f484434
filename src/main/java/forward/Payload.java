package forward;

/**
 * The data that a forwarded call carries.
 */
public class Payload {
}
