/*
 * Singleton facade that the game calls for login, analytics uploads, sharing, browser and mail
 * links, store pages, vibration, ads and activity lifecycle events. The private constructor builds
 * one SDK object and keeps it under three interface types. Each public method forwards its
 * arguments to that object unchanged. Callback setters pass their callbacks to CallbackUtil's
 * static setters, and this class keeps no callback state. The only logic of its own is
 * getInstance's lazy creation and the String overload of uploadAppsflyer, which builds the JSON
 * payload before forwarding.
 */
package com.obtavel.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtavel.framework.common.GameAds;
import com.obtavel.framework.common.GameBusiness;
import com.obtavel.framework.common.GameLifecycle;
import com.obtavel.framework.constant.CallbackUtil;
import com.obtavel.framework.proxy.SDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ObtaVelManage implements GameAds {
    // 单例模式，双重校验锁定
    private static volatile ObtaVelManage instance = null;
    /**
     * gameLifecycle, gameBusiness and gameAds all hold the same SDK instance, so state kept by one
     * view is seen by the others.
     */
    private GameLifecycle gameLifecycle;
    private GameBusiness gameBusiness;
    private GameAds gameAds;

    private ObtaVelManage() {
        // The casts below need SDK to implement GameBusiness and GameAds as well as GameLifecycle,
        // or the first getInstance call throws ClassCastException.
        gameLifecycle = new SDK();
        gameBusiness = (GameBusiness) gameLifecycle;
        gameAds = (GameAds) gameBusiness;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists.
     * The volatile field keeps another thread from seeing a half-built object.
     */
    public static ObtaVelManage getInstance() {
        if (instance == null) {
            synchronized (ObtaVelManage.class) {
                if (instance == null) {
                    instance = new ObtaVelManage();
                }
            }
        }
        return instance;
    }

    /**
     * 设置登录回调
     * @param loginCallback
     */
    public void setLoginCallback(CallbackUtil.LoginCallback loginCallback) {
        CallbackUtil.setLoginCallback(loginCallback);
    }

    /**
     * 设置广告初始化成功回调
     * @param initCallback
     */
    public void setInitCallback(CallbackUtil.InitAdCallback initCallback) {
        CallbackUtil.setInitCallback(initCallback);
    }

    /**
     * 设置广告回调
     * @param adCallback
     */
    public void setAdCallback(CallbackUtil.AdCallback adCallback) {
        CallbackUtil.setAdCallback(adCallback);
    }

    /**
     * 设置退出弹窗回调
     * @param exitDialogCallback
     */
    public void setExitDialogCallback(CallbackUtil.ExitDialogCallback exitDialogCallback) {
        CallbackUtil.setExitDialogCallback(exitDialogCallback);
    }

    /**
     * 设置分享回调
     * @param shareCallback
     */
    public void setFacebookShareCallback(CallbackUtil.FacebookShareCallback shareCallback) {
        CallbackUtil.setFacebookShareCallback(shareCallback);
    }

    /**
     * facebook登录回调
     * @param loginCallback
     */
    public void setFacebookLoginCallback(CallbackUtil.FacebookLoginCallback loginCallback) {
        CallbackUtil.setFacebookLoginCallback(loginCallback);
    }

    /**
     * 设置退出游戏回调
     * @param exitCallback
     */
    public void setExitCallback(CallbackUtil.ExitCallback exitCallback) {
        CallbackUtil.setExitCallback(exitCallback);
    }

    /**
     * 设置打开邮件回调
     * @param callback
     */
    public void setOpenEmailCallback(CallbackUtil.OpenEmailCallback callback) {
        CallbackUtil.setOpenEmailCallback(callback);
    }

    /**
     * sdk初始化
     * @param activity
     * @param config 配置
     * @param debug 是否debug模式
     */
    public void init(Activity activity, String config, boolean debug) {
        // config is passed through as a raw string, with no parsing or checks here; debug is
        // forwarded as is.
        gameBusiness.initSdk(activity, config, debug);
    }

    /**
     * 登录
     */
    public void login() {
        gameBusiness.login();
    }

    /**
     * Forwards to the SDK's Facebook login; setFacebookLoginCallback supplies the callback the SDK
     * side reads from CallbackUtil.
     */
    public void facebookLogin() {
        gameBusiness.facebookLogin();
    }

    /**
     * 上报branch数据
     * @param obj 数据
     */
    public void uploadBranch(JSONObject obj) {
        gameBusiness.uploadBranch(obj);
    }

    /**
     * 上报数据到AppsFlyer
     * @param obj 数据
     */
    public void uploadAppsflyer(JSONObject obj) {
        gameBusiness.uploadAppsflyer(obj);
    }

    /**
     * 上报数据到AppsFlyer
     * @param eventName 事件名称
     */
    public void uploadAppsflyer(String eventName) {
        // Wraps the name into a one-key object and reuses the JSON overload, e.g. "level_up"
        // becomes {"eventName":"level_up"}. With a null name, Android's put removes the key, so an
        // empty object is sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("eventName", eventName);
        } catch (JSONException e) {
            // The key is a constant, so put with a String value is not expected to throw here; if
            // it did, the object would still be sent without the key.
            e.printStackTrace();
        }
        uploadAppsflyer(obj);
    }

    /**
     * 上报事件名至tapfuns
     * @param eventName 事件名称
     */
    public void uploadJalbetro(String eventName) {
        gameBusiness.uploadJalbetro(eventName);
    }

    /**
     * 分享
     * @param obj 数据
     */
    public void share(JSONObject obj) {
        gameBusiness.share(obj);
    }

    /**
     * 收集信息
     * @param event 事件
     */
    public void collect(String event) {
        gameBusiness.collect(event);
    }

    /**
     * 退出游戏
     */
    public void exitGame() {
        gameBusiness.exitGame();
    }

    /**
     * 应用内浏览器打开url
     * @param url 连接
     */
    public void openAppBrowser(String url) {
        gameBusiness.openAppBrowser(url);
    }

    /**
     * 打开外部浏览器连接
     * @param url 链接
     */
    public void openSystemBrowser(String url) {
        gameBusiness.openSystemBrowser(url);
    }

    /**
     * 跳转邮箱
     * @param jsonObject 信息
     */
    public void openMail(JSONObject jsonObject) {
        gameBusiness.openMail(jsonObject);
    }

    /**
     * 打开GooglePlay
     */
    public void openGooglePlayStore() {
        gameBusiness.openGooglePlayStore();
    }

    /**
     * 评价
     */
    public void openGoogleReviewFlow() {
        gameBusiness.openGoogleReviewFlow();
    }

    /**
     * 震动
     * @param millisecond 震动时常
     */
    public void startVibrator(long millisecond) {
        gameBusiness.startVibrator(millisecond);
    }

    /**
     * 提前加载激励视频
     * @param spaceName 广告配置位名称
     */
    @Override
    public void advanceRewarded(String spaceName) {
        // The Javadocs describe preload, availability check, then play for each ad type. This
        // class does not enforce that order; it only forwards the placement name.
        gameAds.advanceRewarded(spaceName);
    }

    /**
     * 判定激励视频是否可播放
     * @param spaceName 广告配置位名称
     */
    @Override
    public boolean isRewardedVideoAvailable(String spaceName) {
        // The result comes straight from the SDK; false can mean nothing was preloaded for this
        // placement name.
        return gameAds.isRewardedVideoAvailable(spaceName);
    }

    /**
     * 播放激励视频
     * @param spaceName 广告配置位名称
     */
    @Override
    public void showRewardedVideo(String spaceName) {
        gameAds.showRewardedVideo(spaceName);
    }

    /**
     * 提前加载插屏广告
     * @param spaceName 广告配置位名称
     */
    @Override
    public void advanceInterstitial(String spaceName) {
        gameAds.advanceInterstitial(spaceName);
    }

    /**
     * 插屏广告判定是否可播放
     * @param spaceName 广告配置位名称
     */
    @Override
    public boolean isInterstitialAvailable(String spaceName) {
        return gameAds.isInterstitialAvailable(spaceName);
    }

    /**
     * 播放插屏广告
     * @param spaceName 广告配置位名称
     */
    @Override
    public void showInterstitial(String spaceName) {
        gameAds.showInterstitial(spaceName);
    }

    /**
     * 加载Banner广告
     * @param spaceName 广告配置位名称
     */
    @Override
    public void loadBanner(String spaceName) {
        gameAds.loadBanner(spaceName);
    }

    /**
     * 加载Banner广告
     * @param spaceName 广告配置位名称
     * @param args 位置参数
     */
    @Override
    public void loadBanner(String spaceName, JSONObject args) {
        // args is passed through untouched; the Javadoc describes it as position parameters for
        // placing the banner.
        gameAds.loadBanner(spaceName, args);
    }

    /**
     * 销毁Banner广告
     */
    @Override
    public void destroyBanner() {
        // Takes no placement name, unlike destroyNativeAd, so it applies to whatever banner the
        // SDK currently holds.
        gameAds.destroyBanner();
    }

    /**
     * 提前加载原生广告
     * @param spaceName 广告配置位名称
     * @param args 位置参数
     */
    @Override
    public void advanceNativeAd(String spaceName, JSONObject args) {
        gameAds.advanceNativeAd(spaceName, args);
    }

    /**
     * 判定原生广告是否可播放
     * @param spaceName 广告配置位名称
     */
    @Override
    public boolean isNativeAdAvailable(String spaceName) {
        return gameAds.isNativeAdAvailable(spaceName);
    }

    /**
     * 播放原生广告
     * @param spaceName 广告配置位名称
     */
    @Override
    public void showNativeAd(String spaceName) {
        gameAds.showNativeAd(spaceName);
    }

    /**
     * 销毁原生广告
     * @param spaceName 广告配置位名称
     */
    @Override
    public void destroyNativeAd(String spaceName) {
        gameAds.destroyNativeAd(spaceName);
    }

    /**
     * The host activity must call each of these lifecycle methods from its own matching callback
     * and pass itself. The SDK receives nothing unless the host forwards it.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        gameLifecycle.onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        gameLifecycle.onStart(activity);
    }

    public void onResume(Activity activity) {
        gameLifecycle.onResume(activity);
    }

    public void onPause(Activity activity) {
        gameLifecycle.onPause(activity);
    }

    public void onStop(Activity activity) {
        gameLifecycle.onStop(activity);
    }

    public void onRestart(Activity activity) {
        gameLifecycle.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        gameLifecycle.onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Request and result codes are forwarded unfiltered, so the SDK sees every result
        // delivered to the host activity.
        gameLifecycle.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        gameLifecycle.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        gameLifecycle.onNewIntent(activity, intent);
    }

    @Override
    public void initAdConfig(Activity activity, String config) {

    }
}
