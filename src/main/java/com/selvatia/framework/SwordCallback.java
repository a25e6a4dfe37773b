/*
 * Groups the four listener interfaces an adapter reports ad events through, one each for rewarded
 * video, interstitial, banner and native ads. The app hands one of each to SwordSdk.initListeners,
 * which passes them to the loaded adapter. Which callbacks fire, and on which thread, depends on
 * that adapter.
 */
package com.selvatia.framework;

public class SwordCallback {



    public interface RewardedVideoListener {
        /**
         * 当激励视频广告可用状态变化时调用
         */
        void onRewardedVideoAvailabilityChanged(boolean hasRewardedVideo);

        /**
         * Overload of the availability callback that also carries a message string; either form
         * may be invoked, so implement both.
         */
        void onRewardedVideoAvailabilityChanged(boolean hasRewardedVideo, String msg);
        /**
         * 在激励视频广告被显示给一个用户时调用
         */
        void onRewardedVideoAdOpened();
        /**
         * 在激励视频被关闭时调用
         */
        void onRewardedVideoAdClosed();
        /**
         * 当激励视频广告开始播放时调用
         */
        void onRewardedVideoAdStarted();
        /**
         * 在激励视频广告结束时调用
         */
        void onRewardedVideoAdEnded();
        /**
         * 当激励视频的奖励被分配给用户之后调用
         */
        void onRewardedVideoAdRewarded(SwordPlacement placement);
        /**
         * 当激励视频广告激励显示失败时调用
         */
        void onRewardedVideoAdShowFailed(String errorMsg);
        /**
         * 当激励视频点击回调
         */
        void onRewardedVideoAdClicked(SwordPlacement placement);
    }


    public interface InterstitialListener {
        /**
         * 当插屏广告加载完成时调用
         */
        void onInterstitialAdReady();
        /**
         * 当插屏广告加载失败时调用
         */
        void onInterstitialAdLoadFailed(String msg);
        /**
         * 在插屏广告被显示给一个用户时调用
         */
        void onInterstitialAdOpened();
        /**
         * 在插屏广告被关闭时调用
         */
        void onInterstitialAdClosed();
        /**
         * 当插屏广告点击回调
         */
        void onInterstitialAdClicked();
        /**
         * 当插屏广告达到条件出现时调用
         */
        void onInterstitialAdShowSucceeded();
        /**
         * 当插屏广告达到条件却失败时调用
         */
        void onInterstitialAdShowFailed(String msg);

        void onInterstitialAdShowEnd();// 广告消失

    }

    /**
     * None of these callbacks carries a placement, so one listener cannot tell banner placements
     * apart.
     */
    public interface BannerListener {
        public void onBannerAdLoaded();

        public void onBannerAdLoadFailed(String msg);

        public void onBannerAdClicked();

        public void onBannerAdScreenPresented();

        public void onBannerAdScreenDismissed();

        public void onBannerAdLeftApplication();
    }

    /**
     * Every callback here except onNativeAdLoaded and onError carries the placement pos, so a
     * single listener can serve several native placements.
     */
    public interface NativeAdListener{

        public void onNativeAdLoaded();

        public void onNativeAdLoadFail(String pos,String msg);

        public void onAdImpressed(String pos);

        public void onAdClicked(String pos);

        public void onAdCloseButtonClick(String pos);

        public void onAdVideoStart(String pos);

        public void onAdVideoEnd(String pos);

        public void onAdVideoProgress(String pos,int progress);

        public void onError(Exception e,String msg);
    }
}
