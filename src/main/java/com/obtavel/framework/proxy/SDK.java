/*
 * Connects a game Activity to an ad mediation layer (SwordSdk), Facebook login and sharing,
 * several event trackers and a game backend, and reports most outcomes to the game as JSONObjects
 * through the callbacks held by CallbackUtil. Start-up is a fixed chain: onCreate adds two hidden
 * ad containers, and initSdk reads device details and asks for the advertising ID. When that ID
 * arrives, the code installs an OkHttp client with a device-info header and fetches the game
 * config, and only then initialises SwordSdk with the returned unit IDs and the two containers.
 * The show methods count requests and outcomes per ad type and start a preload when nothing is
 * cached. The listener fields turn SwordSdk events into game callbacks and tracking events, and a
 * successful login stores the uid that later tags collected events and gates the WebSocket
 * service.
 */
package com.obtavel.framework.proxy;

import and.pojour.com.shhttp.SHHttpUtils;
import and.pojour.com.shhttp.response.IResponseListener;
import and.pojour.com.shhttp.response.ResponseListener;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import io.branch.referral.util.BranchEvent;
import com.selvatia.framework.Constanct;
import com.selvatia.framework.SwordCallback;
import com.selvatia.framework.SwordParams;
import com.selvatia.framework.SwordPlacement;
import com.selvatia.framework.SwordSdk;
import com.selvatia.framework.Utils;
import com.obtavel.framework.activity.SHWebViewActivity;
import com.obtavel.framework.common.GameAds;
import com.obtavel.framework.common.GameBusiness;
import com.obtavel.framework.common.GameLifecycle;
import com.obtavel.framework.constant.CallbackUtil;
import com.obtavel.framework.constant.Constant;
import com.obtavel.framework.constant.PlatCommonEvent;
import com.obtavel.framework.event.AppsFlyerManager;
import com.obtavel.framework.network.BindMediaSourceService;
import com.obtavel.framework.service.WebSocketService;
import com.obtavel.framework.utils.CommonUtils;
import com.obtavel.framework.utils.GoogleUtils;
import com.obtavel.framework.utils.JSONObjectUtils;
import com.obtavel.framework.utils.VibratorUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance works against a single Activity held in mActivity, which is set by onCreate and
 * again by initSdk. Most methods dereference it directly for views, dialogs, preferences and
 * SwordSdk lookups, so one of those two must run before anything else.
 */
public class SDK implements GameBusiness, GameAds, GameLifecycle {
    private Activity mActivity;
    /**
     * The Graph callbacks fill userId, name and picture, and the batch callback reads them once
     * both requests finish. mEmail holds the support address fetched by initEmail and is the
     * default recipient in openMail. Only mEmail has an initial value, the empty string.
     */
    private String userId, name, picture, mEmail = "";

    /**
     * Created in init right after the config request is queued. onActivityResult forwards only
     * while it is non-null, so Facebook results that arrive before init are not delivered.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    /**
     * These values become the "type" field that buildSuccessCallback puts in the data object: done
     * for impressions and rewards, click for clicks, adClose for closes.
     */
    private static String AD_DONE = "done";
    private static String AD_FAILED = "fail";
    private static String AD_CLICK = "click";
    private static String AD_CLOSE = "adClose";

    /**
     * Each ad type keeps four counters: requests with a cached ad, requests without one,
     * successful shows and errors. None of them is ever reset, and showAdInfo packs all twelve
     * into the body of every logToServer post.
     */
    int showInterstitial = 0;
    int showInterstitialNoCache = 0;
    int showInterstitialSuccess = 0;
    int showInterstitialError = 0;

    int showNativeAd = 0;
    int showNativeAdNoCache = 0;
    int showNativeAdSuccess = 0;
    int showNativeAdError = 0;

    int showRewardedVideo = 0;
    int showRewardedVideoNoCache = 0;
    int showRewardedVideoSuccess = 0;
    int showRewardedVideoError = 0;

    /**
     * Set when login succeeds. logToServer appends the seconds elapsed since this time, so a log
     * sent 95,400 ms after login carries ".95". While the value is still 0, the figure is seconds
     * since the epoch.
     */
    long loginSuccessTime = 0;
    private AppEventsLogger facebookAppEventLogger;

    /**
     * Holds the native ad config for each resolved unit id, already converted to physical pixels
     * by revisePixelUnit. A later call for the same id replaces the earlier entry.
     */
    HashMap<String, JSONObject> nativeInfoMap = new HashMap<>();

    /**
     * Copied from the login response. Because these fields are static, every instance shares them,
     * and logToServer uses UID in its t parameter.
     */
    private static String UID, TOKENID, TIMESTAMP;

    /**
     * The URLs are built from Constant.BASE_URL on each call rather than stored, so the test host
     * that initSdk may swap in also applies to these requests.
     */
    private String getLoginBaseUrl() {
        return Constant.BASE_URL + "login/enter-game";
    }

    private String getInitGameUrl() {
        return Constant.BASE_URL + "app-config/init-game-config";
    }

    private String getInitAdUrl() {
        return Constant.BASE_URL + "app-config/init-ad-config";
    }

    private String getGameEmail() {
        return Constant.BASE_URL + "/app-config/game-email";
    }

    // 广告相关变量
    private ViewGroup mContentView;
    /**
     * The containers are created in onCreate and handed to SwordSdk in init. The cached geometry
     * ints start at 0 and only change in the reset methods, which use them to skip layout updates
     * that change nothing.
     */
    private FrameLayout mBannerParentLayout, mNativeAdParentLayout;
    private int mBannerParentLayoutLeft, mBannerParentLayoutTop, mBannerParentLayoutWidth, mBannerParentLayoutHeight;
    private int mNativeAdParentLayoutLeft, mNativeAdParentLayoutTop, mNativeAdParentLayoutWidth, mNativeAdParentLayoutHeight;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 记录播放激励视频后是否已获得奖励，用于判断是否中途退出
     */
    private boolean isVideoPlayRewardedSuccess = false;

    @Override
    public void initAdConfig(Activity activity, String config) {
    }

    /**
     * An empty or null unit id falls back to Constant.adRewardedVideoId. init sets that value from
     * the config key ad_rv_id, so until the config arrives the fallback is whatever Constant held
     * before.
     */
    @Override
    public void advanceRewarded(String adUnitId) {
        adUnitId = TextUtils.isEmpty(adUnitId) ? Constant.adRewardedVideoId : adUnitId;
        SwordSdk.getInstance(mActivity).advanceRewarded(adUnitId);
    }

    @Override
    public boolean isRewardedVideoAvailable(String adUnitId) {
        adUnitId = TextUtils.isEmpty(adUnitId) ? Constant.adRewardedVideoId : adUnitId;
        return SwordSdk.getInstance(mActivity).isRewardedVideoAvailable(adUnitId);
    }

    @Override
    public void showRewardedVideo(String adUnitId) {
        adUnitId = TextUtils.isEmpty(adUnitId) ? Constant.adRewardedVideoId : adUnitId;
        Utils.debugLog("showRewardedVideo : " + adUnitId);
        // ViewAd goes to Branch on every call, whether or not an ad is cached, so Branch counts
        // requests, not impressions.
        uploadBranch("ViewAd", null);
        // With a cached video, SwordSdk.loadRewarded is the call that puts it on screen, and the
        // outcome arrives later through rewardedVideoListener. Without one, the game is told at
        // once through onRewardedVideoNoCacheCallback.
        if (isRewardedVideoAvailable(adUnitId)) {
            // 直接展示广告的逻辑
            showRewardedVideo++;
            collect(PlatCommonEvent.DEF_REQ_REW_VIDEO.getEventName());
            SwordSdk.getInstance(mActivity).loadRewarded(adUnitId);
        } else {
            // The no-cache result still carries code "0" and msg success; only the ext key added
            // below tells the game whether a preload was started or one was already running.
            JSONObject result = buildSuccessCallback(null, "", "showRewardedVideo");
            showRewardedVideoNoCache++;
            // The "-2" suffix separates requests that found no cache from cached ones in the
            // collected events.
            collect(PlatCommonEvent.DEF_REQ_REW_VIDEO.getEventName() + "-2");
            // 走预加载的逻辑，调用预加载接口之前先判断是否正在加载
            if (!SwordSdk.getInstance(mActivity).isLoadingRewarded(adUnitId)) {
                Utils.debugLog("sdk进行广告预加载");
                advanceRewarded(adUnitId);
                try {
                    result.put("ext", "sdk进行预加载");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Utils.debugLog("sdk正在预加载...........");
                try {
                    result.put("ext", "sdk正在进行预加载，游戏不要过来频繁的调用，没有缓存！");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            CallbackUtil.getAdCallback().onRewardedVideoNoCacheCallback(result);
        }
    }

    @Override
    public void advanceInterstitial(String adUnitId) {
        // Falls back to Constant.adInterstitialId, which init fills from the config key ad_is_id.
        adUnitId = TextUtils.isEmpty(adUnitId) ? Constant.adInterstitialId : adUnitId;
        SwordSdk.getInstance(mActivity).advanceInterstitial(adUnitId);
    }

    @Override
    public boolean isInterstitialAvailable(String adUnitId) {
        adUnitId = TextUtils.isEmpty(adUnitId) ? Constant.adInterstitialId : adUnitId;
        return SwordSdk.getInstance(mActivity).isInterstitialAvailable(adUnitId);
    }

    @Override
    public void showInterstitial(String adUnitId) {
        adUnitId = TextUtils.isEmpty(adUnitId) ? Constant.adInterstitialId : adUnitId;
        Utils.debugLog("showInterstitial");
        uploadBranch("ViewAd", null);

        // Same two-way split as showRewardedVideo: loadInterstitial shows a cached ad, and
        // otherwise onInterstitialAdNoCacheCallback reports code "0" plus an ext note about the
        // preload.
        if (isInterstitialAvailable(adUnitId)) {
            showInterstitial++;
            collect(PlatCommonEvent.DEF_REQ_INTERSTITIAL.getEventName());
            // 直接展示广告的逻辑
            SwordSdk.getInstance(mActivity).loadInterstitial(adUnitId);
        } else {
            // 走预加载的逻辑
            JSONObject result = buildSuccessCallback(null, "", "showInterstitial");
            Utils.debugLog("调用显示广告，这里没有缓存");
            showInterstitialNoCache++;
            collect(PlatCommonEvent.DEF_REQ_INTERSTITIAL.getEventName() + "-2");
            if (!SwordSdk.getInstance(mActivity).isLoadingInterstitial(adUnitId)) {
                Utils.debugLog("sdk进行预加载");
                // adUnitId has already been defaulted, so calling SwordSdk directly has the same
                // effect as going through advanceInterstitial.
                SwordSdk.getInstance(mActivity).advanceInterstitial(adUnitId);
                try {
                    result.put("ext", "sdk 进行预加载");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Utils.debugLog("sdk正在预加载...........");
                try {
                    result.put("ext", "sdk正在进行预加载，游戏不要过来频繁的调用，没有缓存！");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            CallbackUtil.getAdCallback().onInterstitialAdNoCacheCallback(result);
        }
    }

    @Override
    public void loadBanner(String adUnitId) {
        // The work is posted to the UI thread because checkBannerParentLayout may create the
        // container or move it within the content view. Moving it to the top keeps the banner
        // drawn above views added after it.
        mActivity.runOnUiThread(() -> {
            String bannerAdUnitId = TextUtils.isEmpty(adUnitId) ? Constant.adBannerId : adUnitId;
            checkBannerParentLayout();
            Utils.debugLog("loadBanner:" + bannerAdUnitId);

            uploadBranch("ViewAd", null);
            collect(PlatCommonEvent.DEF_REQ_BANNER.getEventName());
            SwordSdk.getInstance(mActivity).loadBanner(bannerAdUnitId);
        });
    }

    @Override
    public void loadBanner(String adUnitId, JSONObject config) {
        // revisePixelUnit edits the caller's config in place, so the caller's object holds
        // physical pixels afterwards. A missing left, top, width or height key makes getInt throw,
        // and the JSONException is rethrown as a RuntimeException on the UI thread.
        mActivity.runOnUiThread(() -> {
            revisePixelUnit(config);

            try {
                resetBannerParentLayout(config.getInt("left"),
                        config.getInt("top"),
                        config.getInt("width"),
                        config.getInt("height"));
            } catch (JSONException e) {
                e.printStackTrace();
                throw new RuntimeException("json 解析异常，修改位置失败- param:" + config);
            }

            // This runnable is already on the UI thread, so runOnUiThread inside the one-argument
            // overload runs its body at once, after the container has been resized.
            loadBanner(adUnitId);
        });
    }

    @Override
    public void destroyBanner() {
        // The container is hidden but stays attached to the content view, so the next loadBanner
        // reuses it through checkBannerParentLayout.
        mActivity.runOnUiThread(() -> {
            Utils.debugLog("destroyBanner");
            mBannerParentLayout.setVisibility(View.GONE);
            SwordSdk.getInstance(mActivity).destroyBanner();
        });
    }

    @Override
    public void advanceNativeAd(String adUnitId, JSONObject config) {
        // The config is converted, stored in nativeInfoMap and applied to the shared native
        // container before SwordSdk preloads.
        mActivity.runOnUiThread(() -> {
            revisePixelUnit(config);

            String nativeAdUnitId = TextUtils.isEmpty(adUnitId) ? Constant.adNativeId : adUnitId;
            nativeInfoMap.put(nativeAdUnitId, config);

            HashMap<String, Object> nativeInfo = new HashMap<>();

            try {
                int left = config.getInt("left");
                int top = config.getInt("top");
                int width = config.getInt("width");
                int height = config.getInt("height");

                // SwordSdk receives only width and height. left and top are used only as margins
                // of the container.
                nativeInfo.put(SwordSdk.NATIVE_AD_WIDTH, width);
                nativeInfo.put(SwordSdk.NATIVE_AD_HEIGHT, height);

                resetNativeAdParentLayout(left, top, width, height);
            } catch (JSONException e) {
                e.printStackTrace();
                throw new RuntimeException("json 解析异常，修改位置失败- param:" + config);
            }
            SwordSdk.getInstance(mActivity).advanceNativeAd(nativeAdUnitId, nativeInfo);
        });
    }

    /**
     * Values are scaled only when the unit key exists and equals logicPx; any other unit, or no
     * unit key, leaves them as physical pixels. Each value is multiplied by the display density
     * and truncated: at density 2.75, width 100 becomes 275 and width 33 becomes 90 (90.75
     * truncated). A missing coordinate key is written back as 0.
     */
    private void revisePixelUnit(JSONObject config) {
        // 校正 unit 单位，统一单位为物理像素
        if (config.has("unit")) {
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            float scale = dm.density;
            if ("logicPx".equals(JSONObjectUtils.getStringFormJSON(config, "unit", "physicalPx"))) {
                try {
                    int left = (int) (JSONObjectUtils.getIntFormJson(config, "left", 0) * scale);
                    int top = (int) (JSONObjectUtils.getIntFormJson(config, "top", 0) * scale);
                    int width = (int) (JSONObjectUtils.getIntFormJson(config, "width", 0) * scale);
                    int height = (int) (JSONObjectUtils.getIntFormJson(config, "height", 0) * scale);

                    config.put("left", left);
                    config.put("top", top);
                    config.put("width", width);
                    config.put("height", height);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean isNativeAdAvailable(String adUnitId) {
        adUnitId = TextUtils.isEmpty(adUnitId) ? Constant.adNativeId : adUnitId;

        return SwordSdk.getInstance(mActivity).isNativeAdAvailable(adUnitId);
    }

    @Override
    public void showNativeAd(String adUnitId) {
        // Unlike the rewarded and interstitial paths, there is no availability check here, so each
        // call counts as a request and goes straight to SwordSdk.showNativeAd.
        mActivity.runOnUiThread(() -> {
            String nativeAdUnitId = TextUtils.isEmpty(adUnitId) ? Constant.adNativeId : adUnitId;

            showNativeAd++;
            checkNativeAdParentLayout();
            collect(PlatCommonEvent.DEF_REQ_NATIVE.getEventName());
            SwordSdk.getInstance(mActivity).showNativeAd(nativeAdUnitId);
        });
    }

    @Override
    public void destroyNativeAd(String adUnitId) {
        // Every native unit id shares the one native container, so hiding it here hides whatever
        // native ad is currently inside.
        mActivity.runOnUiThread(() -> {
            String nativeAdUnitId = TextUtils.isEmpty(adUnitId) ? Constant.adNativeId : adUnitId;

            Utils.debugLog("destroyNativeAd");
            mNativeAdParentLayout.setVisibility(View.GONE);
            SwordSdk.getInstance(mActivity).destroyNativeAd(nativeAdUnitId);
        });
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Both containers are attached to android.R.id.content as hidden children. init later
        // passes them to SwordSdk, and destroyBanner and destroyNativeAd use them without a null
        // check, so onCreate should run before initSdk. A content view that is not a FrameLayout
        // throws RuntimeException.
        this.mActivity = activity;
        // 初始化 广告父容器，并且设置不可见
        createBannerParentLayout();
        createNativeAdParentLayout();
    }

    @Override
    public void onStart(Activity activity) {
        Utils.debugLog("MainActivity : onStart");
    }

    @Override
    public void onResume(Activity activity) {
        // startWebSocketService checks its own conditions, so this restarts the service only after
        // a login has cleared isFirstStartService and a uid is cached.
        Utils.debugLog("MainActivity : onResume");
        // web socket 服务保活
        startWebSocketService();
        // 广告
        SwordSdk.getInstance(activity).onResume();
    }

    @Override
    public void onPause(Activity activity) {
        Utils.debugLog("MainActivity : onPause");
        // 广告
        SwordSdk.getInstance(activity).onPause();
    }

    @Override
    public void onStop(Activity activity) {
        Utils.debugLog("MainActivity : onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        Utils.debugLog("MainActivity : onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwarding lets the Facebook login and share dialogs receive their results through the
        // callbacks registered in init.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // Replaces the activity's intent so later getIntent calls return the newest one.
        mActivity.setIntent(intent);
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * 启动SDK, 进行SDK的初始化
     *
     * @param gameCode  游戏code
     * @param isTestEnv 是否内网测试环境
     */
    @Override
    public void initSdk(Activity main, String gameCode, boolean isTestEnv) {
        // The test flag swaps both hosts before any URL is built. Constanct.IS_DEBUG is only ever
        // set to true here and is never set back to false in this method.
        this.mActivity = main;
        Constant.GAME_CODE = gameCode;
        if (isTestEnv) {
            Constant.COLLECT_HOST = Constant.COLLECT_HOST_TEST;
            Constant.BASE_URL = Constant.BASE_URL_TEST;
            this.mActivity.runOnUiThread(() -> {
                Toast.makeText(this.mActivity, "当前环境为内网测试环境,正式发布休要修改.\n当前GameCode:" + gameCode + "\n当前包名:" + this.mActivity.getPackageName() + "\n当前包名:" + this.mActivity.getPackageName() + "\nCOLLECT_HOST:" + Constant.COLLECT_HOST + "\nBASE_URL:" + Constant.BASE_URL, Toast.LENGTH_LONG).show();
            });
            Constanct.IS_DEBUG = isTestEnv;
        }
        // initDeviceInfo does its network work asynchronously, so initSdk returns before the
        // config arrives. The game learns the outcome only through the init callback.
        Utils.debugLog("gameCode  : " + gameCode);
        Utils.debugLog("COLLECT_HOST  : " + Constant.COLLECT_HOST);
        Utils.debugLog("BASE_URL  : " + Constant.BASE_URL);

        // 获取设备ID  及 初始化完成之后的业务
        initDeviceInfo();
        // The FCM token is only logged; it is not stored or sent anywhere in this class.
        obtainFcmToken();
    }

    /**
     * After Facebook accepts the login, the profile fields and the picture URL are fetched in one
     * batch. The game's login callback fires only when both requests have finished, and it reports
     * code "0" when userId is set or "-2" when the profile request failed.
     */
    private void registerFacebookLogin() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken token = loginResult.getAccessToken();
                Utils.debugLog("facebook login success, id :  " + token.getUserId());
                // 获取 fb 中的账户数据
                GraphRequest graphRequest = GraphRequest.newMeRequest(
                        token,
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                if (object == null) {
                                    // the profile request failed: the login answers an error
                                    userId = null;
                                    return;
                                }
                                try {
                                    Utils.debugLog("obtain user info  : " + object.toString());
                                    userId = object.getString("id");
                                    name = object.getString("name");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                // Asks only for id and name, the two fields read in the profile callback. A
                // response missing either field throws JSONException, which is caught, so the
                // batch result uses whatever values the fields already held.
                Bundle parameters_user = new Bundle();
                parameters_user.putString("fields", "id,name");
                graphRequest.setParameters(parameters_user);


                // redirect=false makes /me/picture return JSON whose data.url holds a 200x200
                // image address, instead of the image bytes.
                Bundle parameters_pic = new Bundle();
                parameters_pic.putBoolean("redirect", false);
                parameters_pic.putInt("height", 200);
                parameters_pic.putInt("width", 200);
                parameters_pic.putString("type", "normal");
                GraphRequest graphRequest_pic = new GraphRequest(token,
                        "/me/picture",
                        parameters_pic,
                        HttpMethod.GET,
                        new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse response) {
                                Utils.debugLog("obtain picture info  : " + response.getRawResponse());
                                // With no raw response, picture becomes empty, but the login can
                                // still report success because only userId decides the code.
                                if (response.getRawResponse() == null) {
                                    picture = "";
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getRawResponse()).getJSONObject("data");
                                    picture = jsonObject.getString("url");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                graphRequest_pic.setParameters(parameters_pic);

                GraphRequestBatch batch = new GraphRequestBatch(graphRequest, graphRequest_pic);
                batch.addCallback(
                        new GraphRequestBatch.Callback() {
                            @Override
                            public void onBatchCompleted(GraphRequestBatch graphRequests) {
                                Utils.debugLog(" graph request : user : " + userId + ", name : " + name + ", pic : " + picture);
                                // For example, a profile of id 10 and name Ann produces
                                // {"code":"0","data":{"msg":"success","userId":"10","name":"Ann","pic":...}}.
                                JSONObject data = buildFacebookLoginCallback(userId == null ? "-2" : "0", userId, name, picture);
                                CallbackUtil.getFacebookLoginCallback().onResult(data);
                            }
                        });
                batch.executeAsync();
            }

            @Override
            public void onCancel() {
                Utils.debugLog("facebook login cancel!");
                JSONObject data = buildFacebookLoginCallback("-1", "", "", "");
                CallbackUtil.getFacebookLoginCallback().onResult(data);
            }

            @Override
            public void onError(FacebookException e) {
                Utils.debugError(mActivity, "facebook login failed : " + e.getMessage());
                JSONObject data = buildFacebookLoginCallback("-2", "", "", "");
                CallbackUtil.getFacebookLoginCallback().onResult(data);
                e.printStackTrace();
                // After an authorization error, any stored access token is logged out, so the next
                // facebookLogin starts without it.
                if (e instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }
        });
    }

    /**
     * Share results are sent to the game through CallbackUtil's share callback: code 0 on success,
     * 1002 on cancel and 1001 on error.
     */
    private void registerFacebookShare() {
        shareDialog = new ShareDialog(mActivity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result shareResult) {
                try {
                    // The options come from the JSON that share() cached just before opening the
                    // dialog. If the cache is empty, new JSONObject("") throws, and no success
                    // callback is sent for that share.
                    String cache = Utils.getStringSharedPreferences(mActivity, Constant.CACHENAME, Constant.FB_SHARE_OPTIONS, "");
                    JSONObject json = new JSONObject();
                    JSONObject data = new JSONObject();
                    JSONObject options = new JSONObject(cache);
                    data.put("response", shareResult.getPostId());
                    data.put("options", options);
                    data.put("msg", "Posting completed");
                    json.put("code", 0);
                    json.put("data", data);
                    Utils.debugInfo(mActivity, "fb share success and response result to cp: " + json.toString());
                    CallbackUtil.getFacebookShareCallback().onSuccess(json);
                } catch (JSONException e) {
                    Utils.debugInfo(mActivity, "fb share happen exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                try {
                    JSONObject json = new JSONObject();
                    JSONObject error = new JSONObject();
                    error.put("msg", "oncancle");
                    error.put("req", "onShare");
                    json.put("code", 1002);
                    json.put("error", error);
                    CallbackUtil.getFacebookShareCallback().onCancel(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(FacebookException e) {
                Utils.debugInfo(mActivity, "fb share happen error : " + e.toString());
                try {
                    JSONObject json = new JSONObject();
                    JSONObject error = new JSONObject();
                    error.put("msg", e.toString());
                    error.put("req", "onShare");
                    json.put("code", 1001);
                    json.put("error", error);
                    CallbackUtil.getFacebookShareCallback().onError(json);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * 公共登录接口，请求参数：
     * game_code -- 游戏code
     * package -- 包名
     * version -- 游戏大版本
     * timestamp -- 时间戳
     * device_id -- 设备ID
     * timezone -- 时区
     * lang -- 应用默认语言
     * device_info -- 设备型号
     * signature -- 签名
     * uid -- 缓存中的用户id（如有）
     * system -- 固定为android
     */
    @Override
    public void login() {
        // Every value is read from Constant fields filled during init, so calling login before
        // initDeviceInfo has finished sends nulls for device_id, version, timezone and language.
        Map<String, String> map = new HashMap<String, String>();
        map.put("game_code", Constant.GAME_CODE);
        map.put("package", Constant.BUNDLE_ID);
        map.put("version", Constant.VERSION);
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        String signature;
        // With ad tracking limited, the Android ID replaces the advertising ID both as device_id
        // and inside the signature. The signature is the MD5 of game code + device id + game code;
        // for game code g1 and id abc, that is the MD5 of "g1abcg1". The timestamp is not part of
        // the signature.
        if (Constant.LIMIT_ADS_TRACKING) {
            map.put("device_id", Utils.getAndroidId(mActivity));
            signature = Utils.getMD5(Constant.GAME_CODE + Utils.getAndroidId(mActivity) + Constant.GAME_CODE);
        } else {
            map.put("device_id", Constant.DEVICE_ID);
            signature = Utils.getMD5(Constant.GAME_CODE + Constant.DEVICE_ID + Constant.GAME_CODE);
        }
        map.put("timezone", Constant.TIMEZONE);
        map.put("lang", Constant.LANG);
        map.put("device_info", Constant.DEVICE_INFO);
        map.put("signature", signature);
        map.put("system", "android");
        // The uid is cached under a preference key equal to the current Constant.DEVICE_ID value,
        // so it is found again only while that ID stays the same.
        String uid = Utils.getStringSharedPreferences(mActivity, Constant.CACHENAME, Constant.DEVICE_ID, "");
        // The uid field is sent only when a non-empty uid has been cached by an earlier successful
        // login.
        if (!"".equals(uid) && uid != null) {
            map.put("uid", uid);
        }
        Utils.debugInfo(mActivity, "login params : " + map);
        SHHttpUtils.getInstance().post().params(map).url(getLoginBaseUrl()).enqueue(new ResponseListener() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                Utils.debugInfo(mActivity, "login response : " + response);
                try {
                    // Android's JSONObject.getString converts a numeric code to text, so both 0
                    // and "0" count as success. Any other code, a missing data field or a missing
                    // key still forwards the raw response to the game.
                    if ("0".equals(response.getString("code"))) {
                        Utils.debugInfo(mActivity, "login success  : " + response.toString());
                        JSONObject jsonObject = response.getJSONObject("data");
                        String uid = jsonObject.getString("uid");
                        String timestamp = jsonObject.getString("timestamp");
                        String tokenid = jsonObject.getString("tokenid");
                        String register = jsonObject.getString("register");
                        // 存储 uid
                        Utils.putStringSharedPreferences(mActivity, Constant.CACHENAME, Constant.DEVICE_ID, uid);

                        // Keeps the login time and session values for logToServer. UID is part of
                        // its t parameter.
                        loginSuccessTime = System.currentTimeMillis();
                        UID = uid;
                        TOKENID = tokenid;
                        TIMESTAMP = timestamp;

                        // 统计注册
                        if ("1".equals(register)) {
                            // A response with register equal to "1" also sends the registration
                            // events to Branch and Facebook.
                            uploadBranch("CompleteRegistration", null);
                            uploadFacebook(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, null);
                        }

                        // Clearing the flag here lets this call and later onResume calls start the
                        // WebSocket service, since startWebSocketService refuses while the flag is
                        // true.
                        Constant.isFirstStartService = false;
                        startWebSocketService();
                        CallbackUtil.getLoginCallback().onLoginResult(response);
                    } else {
                        Utils.debugError(mActivity, "login failed : " + response.toString());
                        CallbackUtil.getLoginCallback().onLoginResult(response);
                    }
                } catch (JSONException e) {
                    Utils.debugError(mActivity, "login failed JSONException ：" + e.getMessage());
                    CallbackUtil.getLoginCallback().onLoginResult(response);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Utils.debugError(mActivity, "login failed ：" + message);
                // Transport failures use the same "-100" error shape as init failures, so the game
                // sees one format for both.
                CallbackUtil.getLoginCallback().onLoginResult(buildInitErrorCallback(message));
            }
        });
    }

    @Override
    public void facebookLogin() {
        // The outcome arrives through the callback from registerFacebookLogin, which exists only
        // after init has run and needs onActivityResult to be forwarded.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("email"));
    }

    @Override
    public void uploadBranch(JSONObject param) {
        // A missing eventName throws, the exception is caught and logged, and no event is sent.
        // Each eventData value is turned into text with getString, so numbers and nested objects
        // arrive as strings.
        try {
            Utils.debugInfo(mActivity, "uploadBranch ：" + param);
            String eventName = param.getString("eventName");
            if (param.has("eventData")) {
                JSONObject json = (JSONObject) param.get("eventData");
                Map<String, String> map = new HashMap<String, String>();
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = json.getString(key);
                    map.put(key, value);
                }
                uploadBranch(eventName, map);
            } else {
                uploadBranch(eventName, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.debugInfo(mActivity, "uploadBranch error ：" + e.getMessage());
        }
    }

    @Override
    public void uploadAppsflyer(JSONObject param) {
        try {
            Utils.debugInfo(mActivity, "uploadAppsflyer ：" + param);
            String eventName = param.getString("eventName");
            // This follows the same eventData flattening as uploadBranch, but the event goes to
            // AppsFlyerManager. Without eventData, a null map is passed.
            if (param.has("eventData")) {
                JSONObject json = (JSONObject) param.get("eventData");
                Map<String, String> map = new HashMap<String, String>();
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = json.getString(key);
                    map.put(key, value);
                }
                AppsFlyerManager.getInstance().trackEvent(mActivity, eventName, map);
            } else {
                AppsFlyerManager.getInstance().trackEvent(mActivity, eventName, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.debugInfo(mActivity, "uploadAppsflyer error ：" + e.getMessage());
        }
    }

    @Override
    public void share(JSONObject param) {
        try {
            // Both href and hashtag keys are required; if either is missing, JSONException is
            // caught and no dialog or callback follows.
            String href = param.getString("href");
            String hashtag = param.getString("hashtag");
            Utils.debugLog("share。href : " + href + ", tag : " + hashtag);
            // The whole param is cached before the dialog opens so the share success callback can
            // send it back to the game as options.
            Utils.putStringSharedPreferences(mActivity, Constant.CACHENAME, Constant.FB_SHARE_OPTIONS, param.toString());
            // When the share dialog cannot show link content, the method does nothing and no share
            // callback is ever fired.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                builder.setContentUrl(Uri.parse(href));
                if (!"".equals(hashtag) && hashtag != null) {
                    ShareHashtag shareHashtag = new ShareHashtag.Builder().setHashtag(hashtag).build();
                    builder.setShareHashtag(shareHashtag);
                }
                ShareLinkContent content = builder.build();
                if (shareDialog != null) {
                    shareDialog.show(content);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadJalbetro(String eventName) {
        // A COLLECT_HOST that starts with the digit 1 is reached over http, and any other host
        // over https.
        String prefix = "http://";
        if (!Constant.COLLECT_HOST.startsWith("1")) {
            prefix = "https://";
        }
        // The path "evt" is appended directly, so COLLECT_HOST must end with a slash. u is the
        // cached uid, which is empty before the first login; e is the event name, not URL-encoded;
        // ts is epoch milliseconds.
        String dateurl = prefix + Constant.COLLECT_HOST + "evt?u=" + getUidFromCache() + "&e=" + eventName + "&t=1&ts=" + System.currentTimeMillis();
        Utils.debugInfo(mActivity, "collect : " + eventName + ", url : " + dateurl);
        SHHttpUtils.getInstance().get().url(dateurl).enqueue(new IResponseListener() {
            @Override
            public void onSuccess(Response response) {
                if (response.isSuccessful()) {
                    Utils.debugInfo(mActivity, "collect " + eventName + " success");
                } else {
                    Utils.debugInfo(mActivity, "collect " + eventName + " failed : " + response.message());
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Utils.debugInfo(mActivity, "collect " + eventName + " failed : " + message);
            }

            @Override
            public void onProgress(int progress, long current, long total) {

            }
        });
    }

    @Override
    public void collect(String eventName) {
        collect(eventName, "");
    }

    private void collect(String eventName, String extraParam) {
        // The event is wrapped as {"eventName": name} with no eventData, so uploadAppsflyer tracks
        // it with a null map. The same name then goes to the GET endpoint.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventName", eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 只上报 appsflyer 和 Jalbetro
        uploadAppsflyer(jsonObject);

        uploadJalbetro(eventName);
    }

    /**
     * Sends an ad failure report as a POST whose query names the game, version, device, ad type
     * and placement. Parameters are appended in HashMap iteration order, values are not
     * URL-encoded, and the URL keeps a trailing "&". t is event + UID + "." + seconds since login;
     * with UID u42 and 95 seconds, "load error." becomes "load error.u42.95".
     */
    private void logToServer(String adType, String placementId, String event, String msg) {
        String host = Constant.COLLECT_HOST;
        String hostPrefix = host.startsWith("1") ? "http://" : "https://";
        String signatureStr = event + UID;
        String signature = signatureStr + String.format(".%d", (System.currentTimeMillis() - loginSuccessTime) / 1000);
        StringBuilder logUrl = new StringBuilder(hostPrefix + host + "log?");
        HashMap<String, String> params = new HashMap<>();
        params.put("g", Constant.GAME_CODE);
        params.put("v", Constant.VERSION_NAME);
        params.put("d", Constant.DEVICE_ID);
        params.put("l", adType);
        params.put("n", placementId);
        params.put("t", signature);
        for (String key : params.keySet()) {
            logUrl.append(key);
            logUrl.append("=");
            logUrl.append(params.get(key));
            logUrl.append("&");
        }

        OkHttpClient client = SHHttpUtils.getOkHttpClient();
        // The plain-text body is the counter summary, then "###", then the error message from the
        // ad layer.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), showAdInfo() + "###" + msg);
        Request request = new Request.Builder()
                .url(logUrl.toString())
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.debugInfo(mActivity, "logToServer  error:" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Utils.debugInfo(mActivity, "logToServer  success");
                } else {
                    Utils.debugInfo(mActivity, "logToServer failed :" + response.message());
                }
            }
        });
    }

    /**
     * Counters are listed as request, no-cache, success, error for each type. For example, three
     * cached interstitial requests with one no-cache, two shows and no errors give
     * "Interstitial:3,1,2,0".
     */
    private String showAdInfo() {
        return String.format("Interstitial:%d,%d,%d,%d - NativeAd:%d,%d,%d,%d - RewardedVideo:%d,%d,%d,%d", showInterstitial, showInterstitialNoCache,
                showInterstitialSuccess, showInterstitialError,
                showNativeAd, showNativeAdNoCache, showNativeAdSuccess, showNativeAdError,
                showRewardedVideo, showRewardedVideoNoCache, showRewardedVideoSuccess, showRewardedVideoError);
    }

    @Override
    public void exitGame() {
        // Confirming stops the WebSocket service and reports true; cancelling reports false. The
        // activity itself is not finished here, so closing the game is left to the exit callback.
        new AlertDialog.Builder(mActivity)
                .setTitle(Constant.CONTENT)
                .setPositiveButton(Constant.CONFIRM, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent service = new Intent(mActivity, WebSocketService.class);
                        mActivity.stopService(service);
                        CallbackUtil.getExitCallback().onExit(true);
                    }
                })
                .setNegativeButton(Constant.CANCEL, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        CallbackUtil.getExitCallback().onExit(false);
                    }
                })
                .show();
    }

    @Override
    public void openAppBrowser(String url) {
        SHWebViewActivity.jumpActivity(mActivity, url);
    }

    @Override
    public void openSystemBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // No handler check is done; if no app handles ACTION_VIEW for the URL, startActivity
        // throws ActivityNotFoundException.
        mActivity.startActivity(intent);
    }

    @Override
    public void openMail(JSONObject jsonObject) {
        // The recipient defaults to mEmail, which stays empty until initEmail gets a successful
        // reply. An empty recipient produces the "mailto is null" error result.
        openMail(JSONObjectUtils.getStringFormJSON(jsonObject, "mailto", mEmail),
                JSONObjectUtils.getStringFormJSON(jsonObject, "mailCc", ""),
                JSONObjectUtils.getStringFormJSON(jsonObject, "mailSubject", ""),
                JSONObjectUtils.getStringFormJSON(jsonObject, "mailText", ""),
                JSONObjectUtils.getStringFormJSON(jsonObject, "selectMailTips", ""));
    }

    @Override
    public void openGooglePlayStore() {
        GoogleUtils.openGooglePlayStore(mActivity);
    }

    @Override
    public void openGoogleReviewFlow() {
        GoogleUtils.openGoogleReviewFlow(mActivity);
    }

    @Override
    public void startVibrator(long mills) {
        VibratorUtils.startVibrator(mActivity, mills);
    }

    /**
     * Reads the same key that login writes, so the result is empty until a login has succeeded for
     * the current device ID.
     */
    private String getUidFromCache() {
        return Utils.getStringSharedPreferences(mActivity, Constant.CACHENAME, Constant.DEVICE_ID, "");
    }

    /**
     * The synchronous fields are set first because login reads them. Everything that needs the
     * advertising ID waits for the listener below.
     */
    private void initDeviceInfo() {
        // 获取 TimeZone
        Constant.TIMEZONE = Utils.getCurrentTimeZone();
        // 获取 语言
        Constant.LANG = Utils.getCurrentLanguage(mActivity);
        // 获取 版本号
        Constant.VERSION = Utils.getVersionName(mActivity);
        // 获取 设备型号
        Constant.DEVICE_INFO = Utils.getDeviceModel();
        // 异步获取广告ID，且GAID
        Utils.getGoogleAdvertisingId(mActivity, new Utils.GetGAIDListener() {
            @Override
            public void onSuccess(String googleAdvertisingId, boolean isLimit) {
                Utils.debugLog("googleAdvertisingId : " + googleAdvertisingId + ", isLimit : " + isLimit);
                // LIMIT_ADS_TRACKING later decides whether login identifies the device by this ID
                // or by the Android ID.
                Constant.DEVICE_ID = googleAdvertisingId;
                Constant.LIMIT_ADS_TRACKING = isLimit;
                // 用 mac 地址、gaid 及 customer id 初始化请求对象
                String mac = Utils.getLocalMacAddress(mActivity);
                // initOkHttp runs before init and initEmail, so those requests, and any made
                // through SHHttpUtils after this point, carry the device-info header.
                String customerId = Utils.getCustomerId(mac, googleAdvertisingId);
                initOkHttp(mac, googleAdvertisingId, customerId);
                // 初始化 bind media source
                BindMediaSourceService.bindInit(mActivity, null);
                // 调用初始化接口
                init(gameUrl -> {
                    // This callback only logs the game URL. The game itself receives the full init
                    // response through CallbackUtil's init callback.
                    Utils.debugLog("gameUrl : " + gameUrl);
                });
                // 初始化邮箱
                initEmail();
            }

            @Override
            public void onFail() {
                // If the advertising ID cannot be read, config, SwordSdk and Facebook setup never
                // start, and the game gets a "-100" init error.
                Utils.debugError(mActivity, "get device id error");
                CallbackUtil.getInitCallback().onInitResult(buildInitErrorCallback("get device id error"));
            }
        });
    }

    interface SDKInitCallback {
        void onSuccess(String gameUrl);
    }

    /**
     * Posts the package, system "2" and version name to the config endpoint. The Facebook setup at
     * the end runs immediately, without waiting for the reply.
     */
    private void init(SDKInitCallback initCallback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("package", mActivity.getPackageName());
        map.put("system", "2");
        map.put("version", Utils.getVersionName(mActivity));
        Utils.debugLog("initUrl : " + getInitGameUrl());
        SHHttpUtils.getInstance().post().params(map).url(getInitGameUrl()).enqueue(new ResponseListener() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                String mAdConfigKey = "";
                Utils.debugInfo(mActivity, "init response : " + response);
                try {
                    if ("0".equals(response.getString("code"))) {
                        JSONObject json = response.getJSONObject("data");
                        String gameUrl = json.getString("game_url");
                        //获取广告ID
                        String admob_app_id = JSONObjectUtils.getStringFormJSON(json, "ad_app_id", "");
                        // Absent keys default to empty strings.
                        String mAdAppKey = JSONObjectUtils.getStringFormJSON(json, "ad_app_key", "");
                        String mAdBannerId = JSONObjectUtils.getStringFormJSON(json, "ad_banner_id", "");
                        String mAdInterstitialId = JSONObjectUtils.getStringFormJSON(json, "ad_is_id", "");
                        String mAdRewardedVideoId = JSONObjectUtils.getStringFormJSON(json, "ad_rv_id", "");
                        String mAdNativeId = JSONObjectUtils.getStringFormJSON(json, "ad_native_id", "");

                        // These are overwritten even with empty strings, so a config lacking a
                        // unit id leaves the matching show method with an empty fallback.
                        Constant.adBannerId = mAdBannerId;
                        Constant.adInterstitialId = mAdInterstitialId;
                        Constant.adRewardedVideoId = mAdRewardedVideoId;
                        Constant.adNativeId = mAdNativeId;

                        // A missing ad_platform_type counts as 1.
                        int adPlatformType = JSONObjectUtils.getIntFormJson(json, "ad_platform_type", 1);
                        // The game-URL callback runs before SwordSdk is initialised. If it throws,
                        // the exception escapes this try block and the init callback below is not
                        // reached.
                        initCallback.onSuccess(gameUrl);
                        // A type outside 1 to 3 keeps the "is" platform string and an empty app
                        // key.
                        String adPlatform = "is";
                        if (adPlatformType == 1) {
                            adPlatform = SwordSdk.AD_TYPE_IRONSOURCE;
                            mAdConfigKey = mAdAppKey;
                        } else if (adPlatformType == 2) {
                            adPlatform = SwordSdk.AD_TYPE_TOPON;
                            // Type 2 joins the two values with "#"; app id appA and key k9 give
                            // "appA#k9".
                            mAdConfigKey = admob_app_id + "#" + mAdAppKey;
                        } else if (adPlatformType == 3) {
                            adPlatform = SwordSdk.AD_TYPE_MAX;
                            mAdConfigKey = mAdAppKey;
                        }
                        SwordParams swordParams = new SwordParams();
                        swordParams.setAppKey(mAdConfigKey);
                        swordParams.setBannerAdFrameLayout(mBannerParentLayout);// 设置banner容器
                        swordParams.setNativeAdFrameLayout(mNativeAdParentLayout); // 设置nativead父层容器
                        swordParams.setDeviceId(Constant.DEVICE_ID);
                        SwordSdk.getInstance(mActivity).init(adPlatform, swordParams);
                        // The listener fields are passed only here, so ad events before a
                        // successful config never reach the game.
                        SwordSdk.getInstance(mActivity).initListeners(rewardedVideoListener, interstitialListener, bannerListener, nativeAdListener);
                        facebookAppEventLogger = AppEventsLogger.newLogger(mActivity);
                    } else {
                        Utils.debugError(mActivity, "init failed : " + response.toString());
                    }
                } catch (JSONException e) {
                    Utils.debugError(mActivity, "init failed ：" + response.toString());
                    e.printStackTrace();
                }
                // The raw response is forwarded after a success, after a non-zero code and after a
                // parse error, so the game must check the code itself.
                CallbackUtil.getInitCallback().onInitResult(response);
            }

            @Override
            public void onFailed(int code, String message) {
                Utils.debugError(mActivity, "init failed ：" + message);
                CallbackUtil.getInitCallback().onInitResult(buildInitErrorCallback(message));
            }
        });
        // Registering here means the Facebook login and share callbacks exist even when the config
        // request fails.
        callbackManager = CallbackManager.Factory.create();
        registerFacebookShare();
        registerFacebookLogin();
    }

    /**
     * 初始化 请求对象，每个请求都带上 device-info 请求头
     *
     * @param mac        mac 地址
     * @param gaid       google 广告 ID
     * @param customerId customer id
     */
    private void initOkHttp(String mac, String gaid, String customerId) {
        // Connect, write and read timeouts are 10 seconds each.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        StringBuilder stringBuilder = new StringBuilder();
        JSONObject jsonObject = new JSONObject();
        try {
            // device_id and advertising_id both carry the advertising ID. If building the JSON
            // fails, the header value is an empty string.
            jsonObject.put("device_id", gaid);
            jsonObject.put("mac", mac);
            jsonObject.put("advertising_id", gaid);
            jsonObject.put("customer_id", customerId);
            jsonObject.put("version_code", String.valueOf(Utils.getLocalVersion(mActivity)));
            stringBuilder.append(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            stringBuilder.append("");
        }

        // 添加 device-info 请求头
        builder.addInterceptor(chain -> {
            // The header text is fixed when the client is built, so later changes to device fields
            // do not reach it until initOkHttp runs again.
            Request request = chain.request()
                    .newBuilder()
                    .addHeader("device-info", stringBuilder.toString())
                    .build();
            return chain.proceed(request);
        });
        // Replaces the shared client for later SHHttpUtils requests.
        SHHttpUtils.setOkHttpClient(builder.build());
    }

    /**
     * Only code "0" gets a data object with user fields; any other code gets the single error text
     * "facebook login failed".
     */
    public JSONObject buildFacebookLoginCallback(String code, String userId, String name, String pic) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            if ("0".equals(code)) {
                JSONObject data = new JSONObject();
                data.put("msg", "success");
                data.put("userId", userId);
                data.put("name", name);
                data.put("pic", pic);
                result.put("data", data);
            } else {
                result.put("error", "facebook login failed");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.debugError(mActivity, e.getMessage());
        }
        return result;
    }

    /**
     * The result always has code "0". Placement details are added only when a placement is given,
     * and type only when it is non-empty. For example, (null, "click", "onAdClicked") gives
     * {"method":"onAdClicked","code":"0","data":{"msg":"success","type":"click"}}.
     */
    public JSONObject buildSuccessCallback(SwordPlacement swordPlacement, String type, String method) {
        JSONObject result = new JSONObject();
        try {
            result.put("method", method);
            result.put("code", "0");
            JSONObject data = new JSONObject();
            data.put("msg", "success");
            if (null != swordPlacement) {
                data.put("placementName", swordPlacement.getPlacementName());
                data.put("rewardName", swordPlacement.getRewardName());
                data.put("rewardAmount", swordPlacement.getRewardAmount());
            }
            if (type != null && !type.equals("")) {
                data.put("type", type);
            }
            result.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Ad failures use code "-1" and carry the error text from the ad layer, which keeps them apart
     * from the "-100" init and login errors.
     */
    public JSONObject buildFailedCallback(String error, String method) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", "-1");
            result.put("error", error);
            result.put("method", method);
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.debugError(mActivity, e.getMessage());
        }
        return result;
    }

    public JSONObject buildInitErrorCallback(String error) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", "-100");
            result.put("error", error);
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.debugError(mActivity, e.getMessage());
        }
        return result;
    }

    /**
     * banner、插屏、激励视频广告相关监听对象
     */
    private SwordCallback.RewardedVideoListener rewardedVideoListener = new SwordCallback.RewardedVideoListener() {
        // The reward flag is reset on each open, so each play is judged on its own.
        @Override
        public void onRewardedVideoAdOpened() {
            showRewardedVideoSuccess++;
            isVideoPlayRewardedSuccess = false;
            collect(PlatCommonEvent.DEF_OPENED_REW_VIDEO.getEventName());
            uploadFacebook(AppEventsConstants.EVENT_NAME_AD_IMPRESSION, null);
            CallbackUtil.getAdCallback().onRewardedVideoAdOpenedCallback(buildSuccessCallback(null, null, "onRewardedVideoAdOpened"));
        }

        @Override
        public void onRewardedVideoAdClosed() {
            // Closing without a prior reward event in this play counts as an early exit.
            if (!isVideoPlayRewardedSuccess) {
                collect(PlatCommonEvent.DEF_END_EARLY_REW_VIDEO.getEventName());
            }
            CallbackUtil.getAdCallback().onRewardedVideoCloseCallback(buildSuccessCallback(null, AD_CLOSE, "onRewardedVideoAdClosed"));
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean isSuccess) {
            onRewardedVideoAvailabilityChanged(isSuccess, "");
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean isSuccess, String errorMsg) {
            if (isSuccess) {
                collect(PlatCommonEvent.DEF_AVAILABILITY_CHANGED_SUCCESS_REW_VIDEO.getEventName());
            } else {
                collect(PlatCommonEvent.DEF_AVAILABILITY_CHANGED_FAIL_REW_VIDEO.getEventName());
                // Load failures are also sent to logToServer with the counters, under placement
                // name AD_REWARDED_VIDEO.
                logToServer("1", "AD_REWARDED_VIDEO", "load error.", errorMsg);
            }

            JSONObject result = new JSONObject();

            try {
                // The code is "0" even when the video is unavailable; the game must read
                // data.availabilityChanged to tell the two cases apart.
                result.put("method", "onRewardedVideoAvailabilityChanged");
                result.put("code", "0");
                JSONObject dataJson = new JSONObject();
                dataJson.put("msg", "success");
                dataJson.put("availabilityChanged", isSuccess);
                result.put("data", dataJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CallbackUtil.getAdCallback().onRewardedVideoAvailabilityChanged(result);
        }

        @Override
        public void onRewardedVideoAdStarted() {
            CallbackUtil.getAdCallback().onRewardedVideoAdStarted(buildSuccessCallback(null, null, "onRewardedVideoAdStarted"));
        }

        @Override
        public void onRewardedVideoAdEnded() {
            CallbackUtil.getAdCallback().onRewardedVideoAdEnded(buildSuccessCallback(null, null, "onRewardedVideoAdEnded"));
        }

        @Override
        public void onRewardedVideoAdRewarded(SwordPlacement swordPlacement) {
            // The flag is set here so that the close event that follows does not count as an early
            // exit.
            isVideoPlayRewardedSuccess = true;
            uploadBranch("ValidViewAd", null);
            // 1、回调奖励给游戏层 2、统计及上传数据
            CallbackUtil.getAdCallback().onRewardedVideoCallback(buildSuccessCallback(swordPlacement, AD_DONE, "onRewardedVideoAdRewarded"));
            // The reward callback fires before the impression event is collected.
            collect(PlatCommonEvent.DEF_IMP_REW_VIDEO.getEventName());
        }

        @Override
        public void onRewardedVideoAdShowFailed(String error) {
            // Show failures go through onRewardedVideoCallback, the same callback used for
            // rewards, so the game tells them apart by code "-1" versus "0".
            showRewardedVideoError++;
            collect(PlatCommonEvent.DEF_FAILED_REW_VIDEO.getEventName(), URLEncoder.encode(error));

            CallbackUtil.getAdCallback().onRewardedVideoCallback(buildFailedCallback(error, "onRewardedVideoAdShowFailed"));
            logToServer("1", "AD_REWARDED_VIDEO", "show error.", error);
        }

        @Override
        public void onRewardedVideoAdClicked(SwordPlacement swordPlacement) {
            CallbackUtil.getAdCallback().onRewardedVideoClickCallback(buildSuccessCallback(swordPlacement, AD_CLICK, "onRewardedVideoAdClicked"));
            collect(PlatCommonEvent.DEF_CLK_REW_VIDEO.getEventName());
            Bundle params = new Bundle();
            // The placement name is sent to Facebook as the ad_type parameter of the click event.
            params.putString("ad_type", swordPlacement.getPlacementName());
            uploadFacebook(AppEventsConstants.EVENT_NAME_AD_CLICK, params);
        }
    };

    /**
     * Load failures and show failures are both sent to logToServer, told apart by the "load
     * error." and "show error." event text.
     */
    private SwordCallback.InterstitialListener interstitialListener = new SwordCallback.InterstitialListener() {
        @Override
        public void onInterstitialAdReady() {
            CallbackUtil.getAdCallback().onInterstitialAdReady(buildSuccessCallback(null, null, "onInterstitialAdReady"));
        }

        @Override
        public void onInterstitialAdLoadFailed(String error) {
            CallbackUtil.getAdCallback().onInterstitialAdLoadFailed(buildFailedCallback(error, "onInterstitialAdLoadFailed"));
            logToServer("1", "AD_INTERSTITIAL", "load error.", error);
        }

        @Override
        public void onInterstitialAdOpened() {
            CallbackUtil.getAdCallback().onInterstitialAdOpened(buildSuccessCallback(null, null, "onInterstitialAdOpened"));

        }

        @Override
        public void onInterstitialAdClosed() {
            CallbackUtil.getAdCallback().onInterstitialAdCloseCallback(buildSuccessCallback(null, AD_CLOSE, "onInterstitialAdClosed"));
        }

        @Override
        public void onInterstitialAdShowSucceeded() {
            // Counts a completed show. The same onInterstitialAdCallback carries the done result
            // here and the "-1" failure in onInterstitialAdShowFailed.
            showInterstitialSuccess++;
            showInterstitialOrNativeSuccess();
            collect(PlatCommonEvent.DEF_IMP_INTERSTITIAL.getEventName());
            CallbackUtil.getAdCallback().onInterstitialAdCallback(buildSuccessCallback(null, AD_DONE, "onInterstitialAdShowSucceeded"));
            uploadFacebook(AppEventsConstants.EVENT_NAME_AD_IMPRESSION, null);
        }

        @Override
        public void onInterstitialAdShowFailed(String error) {
            showInterstitialError++;
            CallbackUtil.getAdCallback().onInterstitialAdCallback(buildFailedCallback(error, "onInterstitialAdShowFailed"));
            logToServer("1", "AD_INTERSTITIAL", "show error.", error);
        }

        @Override
        public void onInterstitialAdClicked() {
            collect(PlatCommonEvent.DEF_CLK_INTERSTITIAL.getEventName());
            CallbackUtil.getAdCallback().onInterstitialAdClickCallback(buildSuccessCallback(null, AD_CLICK, "onInterstitialAdClicked"));
            uploadFacebook(AppEventsConstants.EVENT_NAME_AD_CLICK, null);
        }

        @Override
        public void onInterstitialAdShowEnd() {
        }
    };

    /**
     * The placementId arguments are not passed on, so the game's native callbacks do not say which
     * unit fired.
     */
    private SwordCallback.NativeAdListener nativeAdListener = new SwordCallback.NativeAdListener() {
        @Override
        public void onNativeAdLoaded() {
            CallbackUtil.getAdCallback().onNativeAdLoadedCallback(buildSuccessCallback(null, null, "onNativeAdLoaded"));
        }

        @Override
        public void onNativeAdLoadFail(String placementId, String error) {
            CallbackUtil.getAdCallback().onNativeAdLoadFailCallback(buildFailedCallback(error, "onNativeAdLoadFail"));
            logToServer("1", "AD_NATIVE", "load error.", error);
        }

        @Override
        public void onAdImpressed(String placementId) {
            // A native impression counts as a successful show and is collected as an impression
            // event.
            showNativeAdSuccess++;
            showInterstitialOrNativeSuccess();
            collect(PlatCommonEvent.DEF_IMP_NATIVE.getEventName());
            CallbackUtil.getAdCallback().onNativeAdImpressedCallback(buildSuccessCallback(null, AD_DONE, "onAdImpressed"));
        }

        @Override
        public void onAdClicked(String placementId) {
            collect(PlatCommonEvent.DEF_CLK_NATIVE.getEventName());
            CallbackUtil.getAdCallback().onNativeAdClickedCallback(buildSuccessCallback(null, AD_CLICK, "onAdClicked"));
        }

        @Override
        public void onAdVideoStart(String placementId) {
            CallbackUtil.getAdCallback().onNativeAdVideoStartCallback(buildSuccessCallback(null, null, "onAdVideoStart"));
        }

        @Override
        public void onAdVideoProgress(String placementId, int progress) {
        }

        @Override
        public void onAdVideoEnd(String placementId) {
            CallbackUtil.getAdCallback().onNativeAdVideoEndCallback(buildSuccessCallback(null, null, "onAdVideoEnd"));
        }

        @Override
        public void onAdCloseButtonClick(String placementId) {
            CallbackUtil.getAdCallback().onNativeAdCloseButtonClickCallback(buildSuccessCallback(null, null, "onAdCloseButtonClick"));
        }

        @Override
        public void onError(Exception e, String error) {
            // Errors reported here count as native show errors and are logged under AD_NATIVE.
            showNativeAdError++;
            CallbackUtil.getAdCallback().onNativeAdErrorCallback(buildFailedCallback(error, "onError"));
            logToServer("1", "AD_NATIVE", "show error.", error);
        }
    };

    private SwordCallback.BannerListener bannerListener = new SwordCallback.BannerListener() {
        @Override
        public void onBannerAdLoaded() {
            // A loaded banner counts as an impression for both the collected events and Facebook.
            collect(PlatCommonEvent.DEF_IMP_BANNER.getEventName());
            uploadFacebook(AppEventsConstants.EVENT_NAME_AD_IMPRESSION, null);
            CallbackUtil.getAdCallback().onBannerAdCallback(buildSuccessCallback(null, AD_DONE, "onBannerAdLoaded"));
        }

        @Override
        public void onBannerAdLoadFailed(String error) {
            CallbackUtil.getAdCallback().onBannerAdCallback(buildFailedCallback(error, "onBannerAdLoadFailed"));
            logToServer("1", "AD_BANNER", "load error.", error);
        }

        @Override
        public void onBannerAdClicked() {
            collect(PlatCommonEvent.DEF_CLK_BANNER.getEventName());
            CallbackUtil.getAdCallback().onBannerAdClickCallback(buildSuccessCallback(null, AD_CLICK, "onBannerAdClicked"));
            uploadFacebook(AppEventsConstants.EVENT_NAME_AD_CLICK, null);
        }

        @Override
        public void onBannerAdScreenPresented() {
            CallbackUtil.getAdCallback().onBannerAdScreenPresented(buildSuccessCallback(null, null, "onBannerAdScreenPresented"));
        }

        @Override
        public void onBannerAdScreenDismissed() {
            CallbackUtil.getAdCallback().onBannerAdScreenDismissed(buildSuccessCallback(null, null, "onBannerAdScreenDismissed"));
        }

        @Override
        public void onBannerAdLeftApplication() {
            CallbackUtil.getAdCallback().onBannerAdLeftApplication(buildSuccessCallback(null, null, "onBannerAdLeftApplication"));
        }
    };

    private void showInterstitialOrNativeSuccess() {
    }

    /**
     * With a null map, the event is logged with no custom data.
     */
    private void uploadBranch(String eventName, Map<String, String> map) {
        BranchEvent event = new BranchEvent(eventName);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                event.addCustomDataProperty(entry.getKey(), entry.getValue());
            }
        }
        event.logEvent(mActivity);
    }

    private void createBannerParentLayout() {
        // Until resetBannerParentLayout runs, the container spans the full width, is 50dp high and
        // sits at the bottom.
        mContentView = mActivity.findViewById(android.R.id.content);
        mBannerParentLayout = new FrameLayout(mActivity);
        mBannerParentLayout.setVisibility(View.GONE);// 设置隐藏
        // The check runs after the container is created but before it is added, so a failing
        // content view leaves the container unattached.
        if (!(mContentView instanceof FrameLayout)) {
            throw new RuntimeException("无法添加到指定的位置,类型转换异常 android.R.id.content = " + mContentView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(mActivity, 50));
        layoutParams.gravity = Gravity.BOTTOM;
        mContentView.addView(mBannerParentLayout, layoutParams);
    }

    private void createNativeAdParentLayout() {
        mContentView = mActivity.findViewById(android.R.id.content);
        // Same default geometry as the banner container: full width, 50dp high, at the bottom.
        mNativeAdParentLayout = new FrameLayout(mActivity);
        mNativeAdParentLayout.setVisibility(View.GONE);// 设置隐藏
        if (!(mContentView instanceof FrameLayout)) {
            throw new RuntimeException("无法添加到指定的位置,类型转换异常 android.R.id.content = " + mContentView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(mActivity, 50));
        layoutParams.gravity = Gravity.BOTTOM;
        mContentView.addView(mNativeAdParentLayout, layoutParams);
    }

    /**
     * 检查父容器，若不在内容视图的最上层则重新添加到最上层
     */
    private void checkBannerParentLayout() {
        // A null container is created. Otherwise it is moved to the last child position, which
        // FrameLayout draws on top. An empty content view returns null for the last child, and
        // nothing is moved.
        if (mBannerParentLayout == null) {
            createBannerParentLayout();
        } else {
            int childCount = mContentView.getChildCount();
            View childView = mContentView.getChildAt(childCount - 1);
            if (childView != null && childView != mBannerParentLayout) {
                mContentView.removeView(mBannerParentLayout);
                mContentView.addView(mBannerParentLayout);
            }
        }
    }

    private void checkNativeAdParentLayout() {
        // Same top-of-stack check as for the banner container.
        if (mNativeAdParentLayout == null) {
            createNativeAdParentLayout();
        } else {
            int childCount = mContentView.getChildCount();
            View childView = mContentView.getChildAt(childCount - 1);
            if (childView != null && childView != mNativeAdParentLayout) {
                mContentView.removeView(mNativeAdParentLayout);
                mContentView.addView(mNativeAdParentLayout);
            }
        }
    }

    private void resetBannerParentLayout(int left, int top, int width, int height) {
        // Values equal to the cached geometry cause no layout change. The cache starts at 0, so a
        // first request of 0,0,0,0 keeps the 50dp bottom default.
        if (mBannerParentLayoutLeft == left &&
                mBannerParentLayoutTop == top &&
                mBannerParentLayoutWidth == width &&
                mBannerParentLayoutHeight == height) {
            // DONE NOTHING
        } else {
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) mBannerParentLayout.getLayoutParams();
            layoutParams.height = height;
            mBannerParentLayoutHeight = height;
            layoutParams.width = width;
            mBannerParentLayoutWidth = width;
            layoutParams.leftMargin = left;
            mBannerParentLayoutLeft = left;
            layoutParams.topMargin = top;
            mBannerParentLayoutTop = top;
            // Gravity switches to left|top so the margins are measured from the top-left corner of
            // the content view.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            mBannerParentLayout.setLayoutParams(layoutParams);
        }
    }

    private void resetNativeAdParentLayout(int left, int top, int width, int height) {
        // Same skip rule as for the banner. The native layout is shared by every native unit id,
        // so the latest config wins.
        if (mNativeAdParentLayoutLeft == left &&
                mNativeAdParentLayoutTop == top &&
                mNativeAdParentLayoutWidth == width &&
                mNativeAdParentLayoutHeight == height) {
            // DONE NOTHING
        } else {
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) mNativeAdParentLayout.getLayoutParams();
            layoutParams.height = height;
            mNativeAdParentLayoutHeight = height;
            layoutParams.width = width;
            mNativeAdParentLayoutWidth = width;
            layoutParams.leftMargin = left;
            mNativeAdParentLayoutLeft = left;
            layoutParams.topMargin = top;
            mNativeAdParentLayoutTop = top;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            mNativeAdParentLayout.setLayoutParams(layoutParams);
        }
    }

    private void obtainFcmToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // A failed task is logged and ignored, and no retry is made.
                if (!task.isSuccessful()) {
                    Utils.debugLog("getInstanceId failed : " + task.getException());
                    return;
                }
                String token = task.getResult().getToken();
                Utils.debugLog("FCM token : " + token);
            }
        });
    }

    private void uploadFacebook(String eventName, Bundle options) {
        // The logger is created on demand, so Facebook events sent before init's config reply
        // still go out.
        if (facebookAppEventLogger == null) {
            facebookAppEventLogger = AppEventsLogger.newLogger(mActivity);
        }
        if (options == null) {
            facebookAppEventLogger.logEvent(eventName);
        } else {
            facebookAppEventLogger.logEvent(eventName, options);
        }
    }

    private void startWebSocketService() {
        // The service is started only when all of these hold: isFirstStartService is false, the
        // activity is not finishing, a uid is cached, and the service is not already running.
        if (!Constant.isFirstStartService && !mActivity.isFinishing()) {
            Utils.debugLog("MainActivity is still running, and is not first start service, now restart service");
            if (!"".equals(getUidFromCache())) {
                if (isServiceRunning(WebSocketService.class.getName())) {
                    Utils.debugLog("web socket service is running");
                } else {
                    // 启动 web socket service
                    Intent service = new Intent(mActivity, WebSocketService.class);
                    // A plain startService call.
                    mActivity.startService(service);
                }
            }
        }
    }

    /**
     * 检查后台服务是否活着
     *
     * @param className class.getName
     */
    private boolean isServiceRunning(final String className) {
        // Matches services by class name. On newer Android versions getRunningServices returns
        // only the caller's own services, which still covers WebSocketService.
        final ActivityManager activityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services == null || services.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (className.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void initEmail() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("game_code", Constant.GAME_CODE);
        SHHttpUtils.getInstance().post().params(map).url(getGameEmail()).enqueue(new ResponseListener() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                Utils.debugInfo(mActivity, "initEmail response : " + response);
                try {
                    // mEmail changes only on code "0". A reply without an email key stores the
                    // empty string.
                    if ("0".equals(response.getString("code"))) {
                        JSONObject json = response.getJSONObject("data");
                        mEmail = JSONObjectUtils.getStringFormJSON(json, "email", "");
                    } else {
                        Utils.debugError(mActivity, "initEmail failed : " + response.toString());
                    }
                } catch (JSONException e) {
                    Utils.debugError(mActivity, "initEmail failed ：" + response.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Utils.debugError(mActivity, "initEmail failed ：" + message);
            }
        });
    }

    private void openMail(String mailto, String mailCc, String mailSubject, String mailText, String selectMailTips) {
        if (!TextUtils.isEmpty(mailto)) {
            // Finds every app that handles a mailto SENDTO intent, one entry per package. The
            // launch intents are collected only to test whether the list is empty.
            Uri uri = Uri.parse("mailto:" + mailto);

            List<ResolveInfo> resolveInfos = mActivity.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SENDTO, uri), 0);
            List<String> packageNameList = new ArrayList<>();
            List<Intent> sendEmailIntentList = new ArrayList<>();
            for (ResolveInfo emailApp : resolveInfos) {
                String packageName = emailApp.activityInfo.packageName;
                if (!packageNameList.contains(packageName)) {
                    packageNameList.add(packageName);
                    Intent sendEmailIntent = mActivity.getPackageManager().getLaunchIntentForPackage(packageName);
                    sendEmailIntentList.add(sendEmailIntent);
                }
            }

            if (!sendEmailIntentList.isEmpty()) {
                // An empty mailCc splits into a one-element array holding an empty string, and
                // that array is still set as the CC extra.
                String[] mailtoList = mailCc.split(",");

                Intent galleryIntent = new Intent(Intent.ACTION_SENDTO, uri);
                galleryIntent.putExtra(Intent.EXTRA_CC, mailtoList);
                galleryIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
                galleryIntent.putExtra(Intent.EXTRA_TEXT, mailText);

                Intent chooserIntent = Intent.createChooser(galleryIntent, selectMailTips);

                if (chooserIntent != null) {
                    // Success is reported as soon as the chooser starts, before the user picks an
                    // app or sends anything.
                    mActivity.startActivityForResult(chooserIntent, 13392);
                    openMailCall(Constant.CODE_CALLBACK_SUCCESS, "open mail success", null);
                } else {
                    openMailCall(Constant.CODE_CALLBACK_OPEN_NO_MAIL_APP, "no mail app -1", null);
                }
            } else {
                openMailCall(Constant.CODE_CALLBACK_OPEN_NO_MAIL_APP, "no mail app -2", null);
            }
        } else {
            openMailCall(Constant.CODE_CALLBACK_OPEN_MAIL_ERROR_ARGS, "mailto is null", null);
        }
    }

    /**
     * Without a registered email callback, results are dropped. A null success argument means the
     * "data" key is left out, because JSONObject.put with a null value removes the key.
     */
    private void openMailCall(int code, String msg, Object success) {
        CallbackUtil.OpenEmailCallback openEmailCallback = CallbackUtil.getOpenEmailCallback();
        if (openEmailCallback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
            result.put("data", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        openEmailCallback.onResult(result);
    }
}
