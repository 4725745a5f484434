// Stand-in for the licence server behind app.license.LicenseChecker (a licence service, not
// rebuilt): no licence server is reached here, so every check is refused.
package app.license;

import android.content.Context;

class LicenseCheckRunner {
    /** The answer of a refused check. */
    static final int NOT_LICENSED = 1;

    private final LicenseChecker.LicenseCallback callback;

    LicenseCheckRunner(Context context, LicenseChecker.LicenseCallback callback) {
        this.callback = callback;
    }

    void check() {
        callback.onResult(NOT_LICENSED, null, null);
    }
}
