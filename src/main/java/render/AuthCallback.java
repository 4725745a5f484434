package render;

/**
 * Receives the outcome of a sign-in: success with its token, or failure with null.
 */
public interface AuthCallback {
    void onResult(boolean success, String token);
}
