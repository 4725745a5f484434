// Stand-in for AppLovin MAX's MaxAdFormat (an ad service, not rebuilt): the kind of an ad.
package com.applovin.mediation;

public class MaxAdFormat {
    private final String displayName;

    public MaxAdFormat(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
