// Stand-in for AppLovin MAX's MaxAd (an ad service, not rebuilt): one shown ad as the ad SDK
// reports it to a revenue listener.
package com.applovin.mediation;

public interface MaxAd {
    double getRevenue();

    String getAdUnitId();

    String getNetworkName();

    MaxAdFormat getFormat();
}
