// Stand-in for the part AppLovin MAX's full-screen ads share (ad service, not rebuilt): serves a test ad.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

abstract class FullscreenAd {
    /** Error code for a load with no ad unit id, and for a show without a ready ad. */
    static final int NO_FILL = 204, NOT_READY = -1;
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Activity activity;
    private MaxAd ad;
    MaxAdListener listener;

    FullscreenAd(String adUnitId, MaxAdFormat format, Activity activity) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.activity = activity;
    }

    public void loadAd() {
        if (adUnitId == null || adUnitId.isEmpty()) {
            listener.onAdLoadFailed(adUnitId, NO_FILL);
            return;
        }
        ad = new MaxAd(adUnitId, format);
        listener.onAdLoaded(ad);
    }

    public boolean isReady() {
        return ad != null;
    }

    /** Shows the ad over the activity; an ad is shown once, then it must be loaded again. */
    public void showAd() {
        MaxAd shown = ad;
        if (shown == null || activity.isFinishing()) {
            listener.onAdDisplayFailed(shown, NOT_READY);
            return;
        }
        ad = null;
        // Hidden fires within this call; MAX reports it when the user closes the ad.
        listener.onAdDisplayed(shown);
        play(shown);
        listener.onAdHidden(shown);
    }

    /** What happens between display and hide. */
    void play(MaxAd shown) {
    }
}
