/*
 * Holds one process-wide listener for each kind of platform result: email, exit, exit dialog, ad,
 * ad init, login, and the Facebook login and share callbacks. Each listener sits in a public
 * static field that a paired setter overwrites and a getter returns. Only the most recently set
 * listener of a kind is kept, and every field reads null until something sets it. Most results
 * travel as a JSONObject, except that ExitDialogCallback.onShow takes no argument and
 * ExitCallback.onExit takes only a boolean. Code that delivers a result must fetch the listener
 * and deal with null itself, since nothing here checks for it.
 */
package com.obtavel.framework.constant;

import org.json.JSONObject;

public class CallbackUtil {
    // 邮件发送
    public interface OpenEmailCallback {
        /**
         * Gets the outcome of an email request as JSON; which keys it holds is decided by whoever
         * invokes it.
         */
        void onResult(JSONObject data);
    }

    public interface ExitDialogCallback {
        void onShow();
    }

    /**
     * One listener covers every ad format here: rewarded video, native, interstitial and banner.
     * An implementer must supply all of these methods even for formats it never shows, and each
     * event passes its details as a JSONObject.
     */
    public interface AdCallback {
        void onRewardedVideoAvailabilityChanged(JSONObject data);//激励视频广告是否可用发生变化回调
        void onRewardedVideoCallback(JSONObject data);//激励视频展示成功的回调
        void onRewardedVideoCloseCallback(JSONObject data);//激励视频被用户关闭的回调
        void onRewardedVideoClickCallback(JSONObject data);//激励视频点击成功回调
        void onRewardedVideoNoCacheCallback(JSONObject data);//激励视频无广告可用的回调

        void onNativeAdLoadedCallback(JSONObject data);// 原生广告加载完成的回调
        void onNativeAdLoadFailCallback(JSONObject data);// 原生广告加载失败的回调
        void onNativeAdClickedCallback(JSONObject data);// 原生广告点击回调
        void onNativeAdImpressedCallback(JSONObject data);// 原生广告展示回调
        void onNativeAdErrorCallback(JSONObject data);// 原生广告失败
        void onNativeAdCloseButtonClickCallback(JSONObject data);// 原生广告关闭按钮点击回调
        void onNativeAdNoCacheCallback(JSONObject data);// 原生广告缓存失败回调
        void onNativeAdVideoStartCallback(JSONObject data);// 原生广告视频开始播放回调
        void onNativeAdVideoEndCallback(JSONObject data);// 原生广告视频播放结束回调

        void onInterstitialAdCallback(JSONObject data);//插屏广告展示成功的回调
        void onInterstitialAdCloseCallback(JSONObject data);//插屏广告被用户关闭的回调
        void onInterstitialAdClickCallback(JSONObject data);//插屏广告被用户点击的回调
        void onInterstitialAdNoCacheCallback(JSONObject data);//插屏广告无广告可用的回调

        void onRewardedVideoAdEnded(JSONObject data);
        void onRewardedVideoAdStarted(JSONObject data);

        void onRewardedVideoAdOpenedCallback(JSONObject data);

        void onBannerAdCallback(JSONObject data);//banner广告 展示成功的回调
        void onBannerAdClickCallback(JSONObject data);//banner广告 点击的回调
        void onBannerAdScreenPresented(JSONObject data);
        void onBannerAdScreenDismissed(JSONObject data);
        void onBannerAdLeftApplication(JSONObject data);

        void onInterstitialAdReady(JSONObject data);
        void onInterstitialAdLoadFailed(JSONObject data);
        void onInterstitialAdOpened(JSONObject data);
    }

    public interface InitAdCallback {
        void onInitResult(JSONObject data);
    }

    public interface LoginCallback {
        void onLoginResult(JSONObject data);
    }

    // 应用退出
    public interface ExitCallback {
        void onExit(boolean isExit);
    }

    /**
     * Because the field is public, code may assign it directly without going through
     * setAdCallback; either way the last assignment is the one that gets events.
     */
    public static AdCallback adCallback;

    public static InitAdCallback initCallback;

    public static ExitCallback exitCallback;

    public static LoginCallback loginCallback;

    public static FacebookLoginCallback facebookLoginCallback;

    public static FacebookShareCallback facebookShareCallback;

    public static ExitDialogCallback exitDialogCallback;

    public static OpenEmailCallback openEmailCallback;

    /**
     * Returns null if no listener has been set yet; the same holds for every getter in this class.
     */
    public static OpenEmailCallback getOpenEmailCallback() {
        return openEmailCallback;
    }

    /**
     * Replaces any listener set earlier rather than adding to it, and passing null clears it.
     */
    public static void setOpenEmailCallback(OpenEmailCallback callback) {
        openEmailCallback = callback;
    }

    public static ExitCallback getExitCallback() {
        return exitCallback;
    }

    public static void setExitCallback(ExitCallback callback) {
        exitCallback = callback;
    }

    public static FacebookLoginCallback getFacebookLoginCallback() {
        return facebookLoginCallback;
    }

    public static void setFacebookLoginCallback(FacebookLoginCallback callback) {
        facebookLoginCallback = callback;
    }

    public static FacebookShareCallback getFacebookShareCallback() {
        return facebookShareCallback;
    }

    public static void setFacebookShareCallback(FacebookShareCallback callback) {
        facebookShareCallback = callback;
    }

    public static ExitDialogCallback getExitDialogCallback() {
        return exitDialogCallback;
    }

    public static void setExitDialogCallback(ExitDialogCallback callback) {
        exitDialogCallback = callback;
    }

    public static AdCallback getAdCallback() {
        return adCallback;
    }

    public static void setAdCallback(AdCallback callback) {
        adCallback = callback;
    }

    /**
     * Set and get can be called in any order, but a get that runs before the set returns null.
     */
    public static void setInitCallback(InitAdCallback callback) {
        initCallback = callback;
    }

    public static void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    public static  LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public static InitAdCallback getInitCallback() {
        return initCallback;
    }

    // Facebook 登录
    public interface FacebookLoginCallback {
        /**
         * Gets the login result as a single JSON payload rather than through separate success and
         * failure methods.
         */
        void onResult(JSONObject data);
    }

    // Facebook 分享
    public interface FacebookShareCallback {
        // 分享成功
        void onSuccess(JSONObject data);
        // 分享取消
        void onCancel(JSONObject data);
        // 分享失败
        void onError(JSONObject data);
    }
}
