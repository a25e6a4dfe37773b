/*
 * The contract a network adapter implements; SwordSdk loads one by class name and forwards each of
 * its own calls to the matching method here. Ads are addressed by a placement string pos, and each
 * format has load, loading-state, availability and advance methods, with a show method added for
 * native ads. Lifecycle events and the four listener types from SwordCallback reach the adapter
 * through the same interface.
 */
package com.selvatia.framework;

import android.app.Activity;

import java.util.Map;

public interface ITfSwordSDK {

    void init(Activity activity, SwordParams swordParams);

    void advanceRewarded(String pos);

    boolean isRewardedVideoAvailable(String pos);

    void advanceInterstitial(String pos);

    boolean isInterstitialAvailable(String pos);

    void loadRewarded(String pos);

    boolean isLoadingRewarded(String pos);

    void loadInterstitial(String pos);

    boolean isLoadingInterstitial(String pos);

    void advanceBannerAd(String pos);

    boolean isBannerAvailable(String pos);

    boolean isLoadingBannerAd(String pos);

    void loadBanner(String pos);

    /**
     * Unlike the other banner calls, this takes no placement.
     */
    void destroyBanner();

    void onResume();

    void onPause();

    /**
     * SwordSdk only forwards this once init has created an adapter, so listeners passed before
     * init are dropped.
     */
    void initListeners(SwordCallback.RewardedVideoListener rewardedVideoListener,
                       SwordCallback.InterstitialListener interstitialListener,
                       SwordCallback.BannerListener bannerListener,
                       SwordCallback.NativeAdListener nativeAdListener);

    void advanceNativeAd(String pos,Map<String,Object> map);

    void destroyNativeAd(String pos);

    void showNativeAd(String pos);

    boolean isNativeAdAvailable(String pos);

    boolean isLoadingNativeAd(String pos);
}
