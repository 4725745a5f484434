// Stand-in for the revenue reporter (a reporting service, not rebuilt): nothing is sent; events
// and ad revenue only go to the debug log.
package reporting;

import android.util.Log;

public class PurchaseReporter {
    private static final String TAG = "PurchaseReporter";

    public static void trackEvent(String eventName) {
        Log.d(TAG, eventName);
    }

    public static void trackAdRevenue(AdRevenueEvent event) {
        Log.d(TAG, "ad revenue " + event);
    }
}
