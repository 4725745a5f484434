/*
 * Starts a license check by building a runner from the context and callback and calling check on
 * it. Any Exception or other Throwable it throws is logged at error level and not passed to the
 * caller.
 */
package app.license;

import android.content.Context;

public class LicenseChecker {
    private static final TaggedLogger logger = TaggedLogger.create(LicenseChecker.class.getSimpleName());

    public static void check(Context context, LicenseCallback callback) {
        try {
            new LicenseCheckRunner(context, callback).check();
        } catch (Exception e) {
            logger.errorThrowable("Error occurred while trying to run license check", e);
        } catch (Throwable e2) {
            logger.errorThrowable("Error occurred while trying to run license check", e2);
        }
    }

    abstract static class LicenseCallback {
        public abstract void onResult(int response, String responseData, String signature);
    }
}
