// Stand-in for AppLovin MAX's MaxAdRevenueListener (an ad service, not rebuilt): told the revenue
// of each paid ad.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
