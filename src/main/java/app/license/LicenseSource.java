/*
 * Declares what a license source supplies: a path, a response handler, and verification of license
 * data.
 */
package app.license;

import java.io.IOException;

public interface LicenseSource {
    interface ResponseHandler {
        boolean handle(LicenseData data, int what, String message);
    }

    String getPath();

    ResponseHandler getResponseHandler();

    boolean verify(LicenseData data) throws IOException;
}
