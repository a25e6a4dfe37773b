// Stand-in for AppLovin MAX's ad formats (ad service, not rebuilt).
package com.applovin.mediation;

public enum MaxAdFormat { BANNER, MREC, INTERSTITIAL, REWARDED }
