// Stand-in for AppLovin MAX's banner and MREC view (ad service, not rebuilt): shows a test ad once loaded.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Activity activity) {
        this(adUnitId, MaxAdFormat.BANNER, sdk, activity);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, AppLovinSdk sdk, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (adUnitId == null || adUnitId.isEmpty()) {
            listener.onAdLoadFailed(adUnitId, FullscreenAd.NO_FILL);
            return;
        }
        MaxAd ad = new MaxAd(adUnitId, format);
        listener.onAdLoaded(ad);
        listener.onAdDisplayed(ad);
    }

    /** The stand-in has no refresh timer: starting auto refresh serves the next ad at once. */
    public void startAutoRefresh() {
        loadAd();
    }

    public void stopAutoRefresh() {
    }
}
