// Stand-in for an AppLovin MAX ad (ad service, not rebuilt): the test ad a stand-in ad object serves.
package com.applovin.mediation;

public class MaxAd {
    private static int served;
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String creativeId;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.creativeId = String.valueOf(++served);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getNetworkName() {
        return "test";
    }

    public String getPlacement() {
        return null;
    }

    @Override
    public String toString() {
        return "MaxAd{format=" + format + ", adUnitId=" + adUnitId + ", creativeId=" + creativeId + "}";
    }
}
