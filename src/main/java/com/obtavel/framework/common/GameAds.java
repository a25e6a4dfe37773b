/*
 * Ad operations the game calls by placement name. Rewarded, interstitial and native ads each have
 * preload, availability and show calls, and banners have load and destroy. ObtaVelManage
 * implements it by forwarding each call to the SDK object.
 */
package com.obtavel.framework.common;

import android.app.Activity;

import org.json.JSONObject;

public interface GameAds {
    void initAdConfig(Activity activity, String config);

    void advanceRewarded(String position);

    boolean isRewardedVideoAvailable(String position);

    void showRewardedVideo(String position);

    void advanceInterstitial(String position);

    boolean isInterstitialAvailable(String position);

    void showInterstitial(String position);

    void loadBanner(String position);

    void loadBanner(String position, JSONObject align);

    void destroyBanner();

    void advanceNativeAd(String position, JSONObject align);

    boolean isNativeAdAvailable(String position);

    void showNativeAd(String position);

    void destroyNativeAd(String position);
}
