/*
 * Drives rewarded, interstitial, banner and native ads through Unity calls and checks what Unity
 * hears, the ad views placed in the content view and the log requests sent to the server. Each
 * test first runs sdkInit, so the ad unit ids from the server config are in place before any ad
 * call.
 */
package com.jalbetro;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Rewarded, interstitial, banner and native ads through SwordSdk and the MAX adapter. */
public class AdsTest extends UnityHost {
    /**
     * These placements name the rewarded unit and the interstitial unit explicitly; DEFAULT leaves
     * the name empty.
     */
    private static final String RV = "{\"placementName\":\"rewarded-test-unit\"}";
    private static final String IS = "{\"placementName\":\"interstitial-test-unit\"}";
    private static final String DEFAULT = "{\"placementName\":\"\"}";

    /**
     * Reads the isRewardedVideoAvailable flag from the reply for the explicitly named rewarded
     * placement.
     */
    private boolean rewardedAvailable() throws Exception {
        return call("sdkIsRewardedVideoAvailable", RV).getBoolean("isRewardedVideoAvailable");
    }

    /** The content view's ad container that holds a MAX ad view. */
    private FrameLayout adContainer() {
        // Scans the content view's direct children for the first FrameLayout whose first child is
        // a MaxAdView; both the banner and the MREC live in such a container.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof FrameLayout && ((FrameLayout) child).getChildAt(0) instanceof MaxAdView) {
                return (FrameLayout) child;
            }
        }
        // Fails the test, rather than returning null, when no container holds an ad yet.
        throw new AssertionError("no ad container holds an ad");
    }

    @Test
    public void rewardedVideoPlaysRewardsClosesAndLoadsAgain() throws Exception {
        sdkInit();
        // Nothing is loaded right after init, so the unit reports unavailable until
        // sdkAdvanceRewarded preloads it and Unity hears availabilityChanged true.
        assertFalse(rewardedAvailable());
        callOk("sdkAdvanceRewarded", RV);
        assertTrue(awaitUnity("onRewardedVideoAvailabilityChanged").getJSONObject("data").getBoolean("availabilityChanged"));
        assertTrue(rewardedAvailable());

        // an empty placement is the server's rewarded unit
        callOk("sdkShowRewardedVideo", DEFAULT);
        JSONObject reward = awaitUnity("onRewardedVideoCallback").getJSONObject("data");
        assertEquals("rewarded-test-unit", reward.getString("placementName"));
        assertEquals(1, reward.getInt("rewardAmount"));
        assertEquals("done", reward.getString("type"));
        // Besides the reward, Unity must hear open, start, end and close, then a fresh
        // availability change, which shows that the next video loads after the close.
        assertEquals(asList("onRewardedVideoAdOpenedCallback", "onRewardedVideoAdStarted", "onRewardedVideoAdEnded",
                "onRewardedVideoCloseCallback", "onRewardedVideoAvailabilityChanged"), heard());
        assertTrue(rewardedAvailable());
    }

    @Test
    public void showingARewardedVideoOrInterstitialNeverPreloadedPreloadsIt() throws Exception {
        sdkInit();
        // Showing a video that was never preloaded plays nothing: Unity only hears that it became
        // available, and the unit is ready afterward.
        callOk("sdkShowRewardedVideo", RV);
        assertEquals(asList("onRewardedVideoAvailabilityChanged"), heard());
        assertTrue(rewardedAvailable());

        // The interstitial follows the same rule and answers with onInterstitialAdReady alone.
        callOk("sdkShowInterstitial", IS);
        assertEquals(asList("onInterstitialAdReady"), heard());
        assertTrue(call("sdkIsInterstitialAvailable", IS).getBoolean("isInterstitialAvailable"));
    }

    @Test
    public void interstitialShowsClosesAndFailsOverAFinishingActivity() throws Exception {
        sdkInit();
        callOk("sdkAdvanceInterstitial", IS);
        awaitUnity("onInterstitialAdReady");
        assertTrue(call("sdkIsInterstitialAvailable", IS).getBoolean("isInterstitialAvailable"));
        // The expected order is opened, the ad callback, closed, then ready again as the next
        // interstitial loads after the close.
        callOk("sdkShowInterstitial", IS);
        assertEquals(asList("onInterstitialAdOpened", "onInterstitialAdCallback", "onInterstitialAdCloseCallback",
                "onInterstitialAdReady"), heard());

        // With the activity finishing, the show cannot go ahead; the failure reaches Unity as code
        // -1 and is also logged to the collect host under the name AD_INTERSTITIAL.
        activity.finish();
        callOk("sdkShowInterstitial", IS);
        JSONObject failed = awaitUnity("onInterstitialAdCallback");
        assertEquals("-1", failed.getString("code"));
        assertEquals("errorCode:-1", failed.getString("error"));
        assertEquals("AD_INTERSTITIAL", awaitRequest("/v1_0/log?").getRequestUrl().queryParameter("n"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerShowsAtTheBottomOrWhereUnityPlacesItAndHides() throws Exception {
        sdkInit();
        // The default banner needs no position and is placed by gravity alone, at the bottom of
        // the content view.
        callOk("sdkLoadBannerDefault", DEFAULT);
        assertEquals("0", awaitUnity("onBannerAdCallback").getString("code"));
        FrameLayout banner = adContainer();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        // logical pixels are scaled by the density, 2 for xhdpi
        callOk("sdkLoadBanner", "{\"placementName\":\"\",\"left\":10,\"top\":20,\"width\":300,\"height\":50,\"unit\":\"logicPx\"}");
        assertEquals("0", awaitUnity("onBannerAdCallback").getString("code"));
        FrameLayout.LayoutParams placed = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // At xhdpi, left 10, top 20, width 300 and height 50 become 20, 40, 600 and 100 in the
        // margins and size.
        assertEquals(asList(20, 40, 600, 100), asList(placed.leftMargin, placed.topMargin, placed.width, placed.height));

        callOk("sdkDestroyBanner", "{}");
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void nativeAdShowsWhereUnityPlacesItAndHides() throws Exception {
        sdkInit();
        // Run at the default density with no unit key, the native position lands in the margins
        // and size exactly as sent.
        callOk("advanceNativeAd", "{\"placementName\":\"\",\"left\":0,\"top\":100,\"width\":300,\"height\":250}");
        assertTrue(call("isNativeAdAvailable", DEFAULT).getBoolean("isNativeAdAvailable"));
        callOk("showNativeAd", DEFAULT);
        assertEquals("0", awaitUnity("onNativeAdLoadedCallback").getString("code"));
        assertEquals("done", awaitUnity("onNativeAdImpressedCallback").getJSONObject("data").getString("type"));
        // adContainer also finds the native ad's frame, since that frame holds a MaxAdView as
        // well.
        FrameLayout mrec = adContainer();
        assertEquals(View.VISIBLE, mrec.getVisibility());
        FrameLayout.LayoutParams placed = (FrameLayout.LayoutParams) mrec.getLayoutParams();
        assertEquals(asList(0, 100, 300, 250), asList(placed.leftMargin, placed.topMargin, placed.width, placed.height));

        callOk("destroyNativeAd", DEFAULT);
        assertEquals(View.GONE, mrec.getVisibility());
    }
}
