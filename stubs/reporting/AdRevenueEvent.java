// Stand-in for the revenue reporter's ad-revenue event (a reporting service, not rebuilt): the
// revenue of one ad impression with where it came from.
package reporting;

public class AdRevenueEvent {
    private final String adPlatform;
    private final String currency;
    private final double revenue;
    private String adUnitId;
    private String adNetwork;
    private String adFormat;

    public AdRevenueEvent(String adPlatform, String currency, double revenue) {
        this.adPlatform = adPlatform;
        this.currency = currency;
        this.revenue = revenue;
    }

    public AdRevenueEvent setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public AdRevenueEvent setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
        return this;
    }

    public AdRevenueEvent setAdFormat(String adFormat) {
        this.adFormat = adFormat;
        return this;
    }

    @Override
    public String toString() {
        return adPlatform + " " + revenue + " " + currency + " " + adUnitId + " " + adNetwork + " " + adFormat;
    }
}
