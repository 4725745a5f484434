package tracking;

import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.app.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The game's analytics (the shell's createAnalytics) on the running game: events with their
 * parameters, and ad revenue summed until it reaches a cent.
 */
public class AdRevenueTrackerTest extends GameTest {
    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static MaxAd ad(double revenue, MaxAdFormat format) {
        return new MaxAd() {
            public double getRevenue() { return revenue; }
            public String getAdUnitId() { return "unit"; }
            public String getNetworkName() { return "network"; }
            public MaxAdFormat getFormat() { return format; }
        };
    }

    @Test
    public void eventsGoOutWithTheirKeyValuePairs() {
        ShadowLog.clear();
        activity.onEvent("level_up", "level", 3);
        // an odd count of parameters is no list of pairs: none go out
        activity.onEvent("odd", "level");
        assertEquals(List.of("level_up Bundle[{level=3}]", "odd Bundle[{}]"), logged("FirebaseAnalytics"));
        assertEquals(List.of("level_up", "odd"), logged("PurchaseReporter"));
    }

    @Test
    public void adRevenueIsSummedAndReportedFromOneCent() {
        AdRevenueTracker tracker = (AdRevenueTracker) activity.getAnalytics();
        SharedPreferences sums = activity.getSharedPreferences("TaichiTroasCache", Context.MODE_PRIVATE);
        ShadowLog.clear();
        tracker.onAdRevenuePaid(ad(0.004, new MaxAdFormat("BANNER")));
        assertEquals(0.004, sums.getFloat("TaichiTroasCache", 0), 1e-6);
        assertTrue(logged("FirebaseAnalytics").stream().noneMatch(m -> m.startsWith("Total_Ads_Revenue_001")));
        tracker.onAdRevenuePaid(ad(0.007, new MaxAdFormat("BANNER")));
        assertEquals(0, sums.getFloat("TaichiTroasCache", 1), 0);
        List<String> totals = logged("FirebaseAnalytics").stream().filter(m -> m.startsWith("Total_Ads_Revenue_001"))
                .collect(Collectors.toList());
        assertEquals(1, totals.size());
        // the sum is kept as a float
        assertTrue(totals.get(0), totals.get(0).contains("value=0.01099999"));
        // an ad that names no format is dropped whole
        tracker.onAdRevenuePaid(ad(0.5, null));
        assertEquals(0, sums.getFloat("TaichiTroasCache", 1), 0);
        assertEquals(2, logged("PurchaseReporter").size());
    }
}
