/*
 * Adapts AppLovin MAX to the framework's ITfSwordSDK interface, covering rewarded video,
 * interstitial, banner and MREC ("native") ads. init stores the activity and container layouts and
 * starts the SDK, and initListeners stores the framework callbacks. Both must run before any ad
 * call, because the load paths and every MAX listener use those fields without null checks.
 * Rewarded and interstitial ads are created once per ad unit and cached in maps by the advance*
 * methods; the load* methods then show the cached ad. Each MAX listener converts SDK events into
 * framework callbacks, and after a close the full-screen listeners reload the same unit so it is
 * ready for the next show.
 */
package com.selvatia.framework.adapter.max;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.selvatia.framework.Constanct;
import com.selvatia.framework.ITfSwordSDK;
import com.selvatia.framework.SwordCallback;
import com.selvatia.framework.SwordParams;
import com.selvatia.framework.SwordPlacement;
import com.selvatia.framework.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one AppLovinSdk instance plus lazily created ad objects. All state is plain fields with no
 * synchronization, so calls are expected from a single thread.
 */
public class TfSwordSDK implements ITfSwordSDK {
    private Activity mActivity;
    private String mAppKey;
    private String mDeviceId;
    private AppLovinSdk mInstance;
    private SwordCallback.RewardedVideoListener mRewardedVideoListener;
    private SwordCallback.InterstitialListener mInterstitialListener;
    private SwordCallback.BannerListener mBannerListener;
    private SwordCallback.NativeAdListener mNativeAdListener;
    /**
     * Maps an ad unit id to its cached rewarded ad. An entry appears on the first advanceRewarded
     * call for that unit and is never removed, so presence means "requested at least once", not
     * "ready".
     */
    private HashMap<String, MaxRewardedAd> mRewardVideoAdMap = new HashMap<>();
    /**
     * Same caching rule as the rewarded map, keyed by interstitial ad unit id.
     */
    private HashMap<String, MaxInterstitialAd> mInterstitialMap = new HashMap<>();

    @Override
    public void init(Activity activity, SwordParams params) {
        mActivity = activity;
        this.mAppKey = params.getAppKey();
        this.mDeviceId = params.getDeviceId();
        // These containers come from the caller's params. loadBanner and showNativeAd dereference
        // them directly, so they must be non-null before those calls.
        mBannerAdParentLayout = params.getBannerAdParentLayout();
        mNativeAdParentLayout = params.getNativeAdParentLayout();

        // Debug mode is on when the build constant is set or when Utils.isDebugDirExist() reports
        // true. It turns on verbose SDK logging and opens the mediation debugger.
        boolean isDebug = Constanct.IS_DEBUG || Utils.isDebugDirExist();
        AppLovinSdkSettings appLovinSdkSettings = new AppLovinSdkSettings();
        appLovinSdkSettings.setVerboseLogging(isDebug);

        // The SDK instance is built from the app key, the settings above and the activity as
        // context. Every ad object created later is bound to this instance.
        mInstance = AppLovinSdk.getInstance(mAppKey, appLovinSdkSettings, mActivity);
        if (isDebug)
            mInstance.showMediationDebugger();

        // The mediation provider is set before initializeSdk is called, so the instance starts up
        // as MAX.
        mInstance.setMediationProvider("max");
        // Initialization is asynchronous, and nothing in this class waits for the callback. The
        // advance* methods may create and load ads before onSdkInitialized fires.
        mInstance.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // The callback only logs the consent dialog state; no flag is recorded.
                Utils.debugInfo(mActivity, "onSdkInitialized:" + configuration.getConsentDialogState().name());
            }
        });
    }


    @Override
    public void initListeners(SwordCallback.RewardedVideoListener rewardedVideoListener,
                              SwordCallback.InterstitialListener interstitialListener, SwordCallback.BannerListener bannerListener, SwordCallback.NativeAdListener nativeAdListener) {
        mRewardedVideoListener = rewardedVideoListener;
        mInterstitialListener = interstitialListener;
        mBannerListener = bannerListener;
        mNativeAdListener = nativeAdListener;

    }

    //激励视频
    @Override
    public boolean isRewardedVideoAvailable(String adUnitId) {
        // Returns false both for a unit never passed to advanceRewarded and for a cached ad that
        // MAX does not yet report as ready.
        MaxRewardedAd maxRewardedAd = mRewardVideoAdMap.get(adUnitId);
        return maxRewardedAd != null && maxRewardedAd.isReady();
    }


    @Override
    public void advanceRewarded(String adUnitId) {
        // The first call for a unit creates the ad and attaches the shared rewarded listener, so
        // the listener is set only once per unit. Later calls reuse the cached instance.
        MaxRewardedAd maxRewardedAd = mRewardVideoAdMap.get(adUnitId);
        if (maxRewardedAd == null) {
            maxRewardedAd = MaxRewardedAd.getInstance(adUnitId, mInstance, mActivity);
            maxRewardedAd.setListener(mMaxRewardedAdListener);
            mRewardVideoAdMap.put(adUnitId, maxRewardedAd);
        }
        // A load is issued on every call, including for a cached ad. This is how the listeners
        // below request the next ad after one is closed or fails to show.
        maxRewardedAd.loadAd();
    }

    @Override
    public boolean isLoadingRewarded(String adUnitId) {
        // A unit that was preloaded and is not ready yet is still loading; one never preloaded is not.
        return mRewardVideoAdMap.containsKey(adUnitId);
    }

    @Override
    public void loadRewarded(String adUnitId) {
        // Despite the name, this shows the ad. It is a silent no-op for a unit never passed to
        // advanceRewarded, and it does not check isReady first.
        MaxRewardedAd maxRewardedAd = mRewardVideoAdMap.get(adUnitId);
        if (maxRewardedAd != null)
            maxRewardedAd.showAd();
    }

    /**
     * 插屏
     */
    @Override
    public boolean isInterstitialAvailable(String adUnitId) {
        MaxInterstitialAd maxInterstitialAd = mInterstitialMap.get(adUnitId);
        return maxInterstitialAd != null && maxInterstitialAd.isReady();
    }

    @Override
    public boolean isLoadingInterstitial(String adUnitId) {
        // Membership only: it is true for any unit ever passed to advanceInterstitial, whatever
        // its load state.
        return mInterstitialMap.containsKey(adUnitId);
    }

    @Override
    public void advanceInterstitial(String adUnitId) {
        // Same lazy create-and-cache pattern as advanceRewarded. Here the ad object is built with
        // its constructor instead of a getInstance factory.
        MaxInterstitialAd maxInterstitialAd = mInterstitialMap.get(adUnitId);
        if (maxInterstitialAd == null) {
            maxInterstitialAd = new MaxInterstitialAd(adUnitId, mInstance, mActivity);
            maxInterstitialAd.setListener(mMaxInterstitialAdListener);
            mInterstitialMap.put(adUnitId, maxInterstitialAd);
        }
        maxInterstitialAd.loadAd();
    }

    @Override
    public void loadInterstitial(String adUnitId) {
        // Like loadRewarded, this shows the cached ad and does nothing for an unknown unit.
        MaxInterstitialAd maxInterstitialAd = mInterstitialMap.get(adUnitId);
        if (maxInterstitialAd != null)
            try {
                maxInterstitialAd.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Banner
     */
    private FrameLayout mBannerAdParentLayout;
    private FrameLayout mNativeAdParentLayout;
    private MaxAdView mMaxBannerAdView;

    @Override
    public boolean isBannerAvailable(String adUnitId) {
        // Constant true for any unit id; the banner state is never consulted.
        return true;
    }

    @Override
    public boolean isLoadingBannerAd(String adUnitId) {
        return true;
    }

    /**
     * Left empty because banner loading happens on the first loadBanner call.
     */
    @Override
    public void advanceBannerAd(String adUnitId) {
        //预加载

    }

    @Override
    public void loadBanner(String adUnitId) {
        //展示
        mBannerAdParentLayout.setVisibility(View.VISIBLE);
        // Only one banner view exists. The unit id passed on the first call is the one used from
        // then on, and later calls with other ids reuse that same view.
        if (mMaxBannerAdView == null) {
            mMaxBannerAdView = new MaxAdView(adUnitId, mInstance, mActivity);
            mMaxBannerAdView.setListener(mMaxBannerAdViewAdListener);
            // MATCH_PARENT makes the banner fill the supplied container, so the container's own
            // size decides the banner's size.
            mMaxBannerAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mBannerAdParentLayout.addView(mMaxBannerAdView);
            mMaxBannerAdView.loadAd();
        } else {
            // This resumes the refresh that destroyBanner stopped, instead of building a new view.
            mMaxBannerAdView.startAutoRefresh();
        }
    }

    @Override
    public void destroyBanner() {
        // The banner is only hidden and paused, not destroyed. The view stays attached to the
        // container so that loadBanner can resume it.
        mBannerAdParentLayout.setVisibility(View.GONE);
        if (mMaxBannerAdView != null) {
            mMaxBannerAdView.stopAutoRefresh();
        }
    }

    @Override
    public void showNativeAd(String adUnitId) {
        mNativeAdParentLayout.setVisibility(View.VISIBLE);
        if (mMaxNativeAdView == null) {
            // The "native" slot is actually a MAX ad view in MREC format. It follows the same
            // single-view, first-unit-id-wins rule as the banner.
            mMaxNativeAdView = new MaxAdView(adUnitId, MaxAdFormat.MREC, mInstance, mActivity);
            mMaxNativeAdView.setListener(mMaxNativeAdViewAdListener);
            mMaxNativeAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mNativeAdParentLayout.addView(mMaxNativeAdView);
            mMaxNativeAdView.loadAd();
        } else {
            mMaxNativeAdView.startAutoRefresh();
        }
    }

    @Override
    public void destroyNativeAd(String adUnitId) {
        // Mirrors destroyBanner: the container is hidden and refresh is stopped, but the view is
        // kept for reuse. The adUnitId argument is ignored.
        mNativeAdParentLayout.setVisibility(View.GONE);
        if (mMaxNativeAdView != null) {
            mMaxNativeAdView.stopAutoRefresh();
        }
    }

    private MaxAdView mMaxNativeAdView;


    @Override
    public boolean isLoadingNativeAd(String adUnitId) {
        return true;
    }

    /**
     * Empty, and the map is ignored. MREC loading happens in showNativeAd.
     */
    @Override
    public void advanceNativeAd(String adUnitId, Map<String, Object> map) {
    }

    @Override
    public boolean isNativeAdAvailable(String adUnitId) {
        return true;
    }

    /**
     * Lifecycle hooks are no-ops; this adapter does not forward pause/resume to MAX.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * A single listener instance is shared by every rewarded ad unit. It tells units apart only
     * through maxAd.getAdUnitId().
     */
    private MaxRewardedAdListener mMaxRewardedAdListener = new MaxRewardedAdListener() {
        @Override
        public void onRewardedVideoStarted(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxRewardedAdListener : onRewardedVideoStarted:" + maxAd);
            mRewardedVideoListener.onRewardedVideoAdStarted();
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd maxAd) {
            // These fields are read only for the debug log and are not passed to the framework
            // callback.
            String adUnitId = maxAd.getAdUnitId();
            String creativeId = maxAd.getCreativeId();
            String networkName = maxAd.getNetworkName();
            String placement = maxAd.getPlacement();
            Utils.debugInfo(mActivity,"adUnitId : " + adUnitId + "\t creativeId:" + creativeId + "\t networkName:" + networkName + "\t placement:" + placement);
            Utils.debugInfo(mActivity, "mMaxRewardedAdListener : onRewardedVideoCompleted:" + maxAd);
            mRewardedVideoListener.onRewardedVideoAdEnded();
        }

        @Override
        public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
            Utils.debugInfo(mActivity, "mMaxRewardedAdListener : onUserRewarded:" + maxAd + "\t" + maxReward);

            // The placement id comes from the creative id. For "12345" it becomes 12345. A
            // non-numeric or null creative id makes parseInt throw NumberFormatException, which is
            // caught here, so the placement keeps its default id while the reward is still
            // delivered.
            SwordPlacement swordPlacement = new SwordPlacement();
            String adUnitId = maxAd.getAdUnitId();
            String creativeId = maxAd.getCreativeId();
            try {
                swordPlacement.setPlacementId(Integer.parseInt(creativeId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            swordPlacement.setPlacementName(adUnitId);
            // The reward amount is taken from MAX's reward object, not from any local
            // configuration.
            swordPlacement.setRewardAmount(maxReward.getAmount());
            mRewardedVideoListener.onRewardedVideoAdRewarded(swordPlacement);
        }

        @Override
        public void onAdLoaded(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxRewardedAdListener : onAdLoaded:" + maxAd);
            // The framework gets availability true on each successful load, once per loadAd that
            // succeeds.
            mRewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, int errorCode) {
            Utils.debugInfo(mActivity, "mMaxRewardedAdListener : onAdLoadFailed:" + adUnitId + "\t " + errorCode);
            // The failure message has the form "adUnitId:<unit>,errorCode:<code>", for example
            // "adUnitId:u1,errorCode:5".
            mRewardedVideoListener.onRewardedVideoAvailabilityChanged(false, "adUnitId:" + adUnitId + ",errorCode:" + errorCode);
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxRewardedAdListener : onAdHidden:" + maxAd);

            String adUnitId = maxAd.getAdUnitId();
            String creativeId = maxAd.getCreativeId();
            String networkName = maxAd.getNetworkName();
            String placement = maxAd.getPlacement();
            Utils.debugInfo(mActivity,"adUnitId : " + adUnitId + "\t creativeId:" + creativeId + "\t networkName:" + networkName + "\t placement:" + placement);
            Utils.debugInfo(mActivity, "mMaxRewardedAdListener : onAdDisplayed:" + maxAd);
            // The framework is notified only after the ad details are logged.
            mRewardedVideoListener.onRewardedVideoAdOpened();
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxRewardedAdListener : onAdHidden:" + maxAd);

            // The placement built here never reaches a callback; only the unit id is used
            // afterwards, to reload.
            SwordPlacement swordPlacement = new SwordPlacement();
            String adUnitId = maxAd.getAdUnitId();
            String creativeId = maxAd.getCreativeId();
            try {
                swordPlacement.setPlacementId(Integer.parseInt(creativeId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            swordPlacement.setPlacementName(adUnitId);
            mRewardedVideoListener.onRewardedVideoAdClosed();
            // Reloading right after the close prepares the next ad for the same unit through the
            // cached instance. isRewardedVideoAvailable therefore stays false until that load
            // completes.
            advanceRewarded(adUnitId);

        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxRewardedAdListener : onAdClicked:" + maxAd);

            SwordPlacement swordPlacement = new SwordPlacement();
            String adUnitId = maxAd.getAdUnitId();
            String creativeId = maxAd.getCreativeId();
            try {
                swordPlacement.setPlacementId(Integer.parseInt(creativeId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            swordPlacement.setPlacementName(adUnitId);
            // Click events carry the same placement fields as the reward callback: the parsed
            // creative id and the unit id as the name.
            mRewardedVideoListener.onRewardedVideoAdClicked(swordPlacement);
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, int errorCode) {
            Utils.debugInfo(mActivity, "mMaxRewardedAdListener : onAdDisplayFailed:" + maxAd);
            mRewardedVideoListener.onRewardedVideoAdShowFailed("errorCode:" + errorCode);
            // A display failure also triggers a reload, so the unit can recover without the caller
            // calling advanceRewarded again.
            advanceRewarded(maxAd.getAdUnitId());
        }
    };

    /**
     * An anonymous listener shared by all interstitial units. The expand/collapse methods only
     * log.
     */
    private MaxAdListener mMaxInterstitialAdListener = new MaxAdViewAdListener() {
        @Override
        public void onAdExpanded(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxAdListener : onAdExpanded:" + maxAd);
        }

        @Override
        public void onAdCollapsed(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxAdListener : onAdCollapsed:" + maxAd);

        }

        @Override
        public void onAdLoaded(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxAdListener : onAdLoaded:" + maxAd);
            mInterstitialListener.onInterstitialAdReady();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, int errorCode) {
            Utils.debugInfo(mActivity, "mMaxAdListener : onAdLoadFailed:" + adUnitId);
            mInterstitialListener.onInterstitialAdLoadFailed("adUnitId:" + adUnitId + ",errorCode:" + errorCode);

        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxAdListener : onAdDisplayed:" + maxAd);
            mInterstitialListener.onInterstitialAdOpened();
            // On each display both framework callbacks fire, opened first and then show-succeeded.
            mInterstitialListener.onInterstitialAdShowSucceeded();
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxAdListener : onAdHidden:" + maxAd);
            mInterstitialListener.onInterstitialAdShowEnd();
            // Show-end fires before closed, and the reload below starts only after both callbacks
            // have returned.
            mInterstitialListener.onInterstitialAdClosed();
            advanceInterstitial(maxAd.getAdUnitId());
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxAdListener : onAdClicked:" + maxAd);
            mInterstitialListener.onInterstitialAdClicked();
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, int errorCode) {
            Utils.debugInfo(mActivity, "mMaxAdListener : onAdDisplayFailed:" + maxAd);
            // Here the failure is only reported. A new interstitial load has to be requested
            // through advanceInterstitial.
            mInterstitialListener.onInterstitialAdShowFailed("errorCode:" + errorCode);
        }
    };

    /**
     * Only load success, load failure and clicks reach the framework banner listener; every other
     * event is only logged.
     */
    private MaxAdViewAdListener mMaxBannerAdViewAdListener = new MaxAdViewAdListener() {
        @Override
        public void onAdExpanded(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxAdViewAdListener : onAdExpanded:" + maxAd);
        }

        @Override
        public void onAdCollapsed(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxAdViewAdListener : onAdCollapsed:" + maxAd);

        }

        @Override
        public void onAdLoaded(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxAdViewAdListener : onAdLoaded:" + maxAd);
            mBannerListener.onBannerAdLoaded();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, int errorCode) {
            Utils.debugInfo(mActivity, "mMaxAdViewAdListener : onAdLoadFailed:" + adUnitId);
            mBannerListener.onBannerAdLoadFailed("adUnitId:" + adUnitId + ",errorCode:" + errorCode);

        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxAdViewAdListener : onAdDisplayed:" + maxAd);
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxAdViewAdListener : onAdHidden:" + maxAd);
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            Utils.debugInfo(mActivity, "mMaxAdViewAdListener : onAdClicked:" + maxAd);
            mBannerListener.onBannerAdClicked();
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, int errorCode) {
            Utils.debugInfo(mActivity, "mMaxAdViewAdListener : onAdDisplayFailed:" + maxAd);
        }
    };

    /**
     * The framework native callbacks receive maxAd.toString() as their identifying string, since
     * no structured placement is built for MREC ads.
     */
    private MaxAdViewAdListener mMaxNativeAdViewAdListener = new MaxAdViewAdListener() {
        @Override
        public void onAdExpanded(MaxAd maxAd) {
            Utils.debugInfo(mActivity, maxAd.toString());
        }

        @Override
        public void onAdCollapsed(MaxAd maxAd) {
            Utils.debugInfo(mActivity, maxAd.toString());
        }

        @Override
        public void onAdLoaded(MaxAd maxAd) {
            Utils.debugInfo(mActivity, maxAd.toString());
            mNativeAdListener.onNativeAdLoaded();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, int errorCode) {
            Utils.debugInfo(mActivity, "adUnitId:" + adUnitId + ",errorCode:" + errorCode);
            // The same formatted message is passed as both string arguments.
            mNativeAdListener.onNativeAdLoadFail("adUnitId:" + adUnitId + ",errorCode:" + errorCode, "adUnitId:" + adUnitId + ",errorCode:" + errorCode);

        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            Utils.debugInfo(mActivity, maxAd.toString());
            // On each display both the impression and the video-start callbacks fire, in that
            // order, whether or not the MREC creative is a video.
            mNativeAdListener.onAdImpressed(maxAd.toString());
            mNativeAdListener.onAdVideoStart(maxAd.toString());
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            Utils.debugInfo(mActivity, maxAd.toString());
            // Hiding the ad view is reported as video end.
            mNativeAdListener.onAdVideoEnd(maxAd.toString());
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            Utils.debugInfo(mActivity, maxAd.toString());
            mNativeAdListener.onAdClicked(maxAd.toString());

        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, int errorCode) {
            Utils.debugInfo(mActivity, maxAd + ",errorCode:" + errorCode);
            // The error code goes only into the debug log. The framework receives a
            // RuntimeException whose message is the ad's description.
            mNativeAdListener.onError(new RuntimeException(maxAd.toString()), maxAd.toString());
        }
    };
}
