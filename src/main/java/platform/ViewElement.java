package platform;

/**
 * The platform's account service: login reports once through the listener, with the token on
 * success.
 */
public interface ViewElement {
    interface LoginListener {
        void onSuccess(String token);

        void onFailure();
    }

    void login(LoginListener listener, String url, String id, Object extra);
}
