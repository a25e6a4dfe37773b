/*
 * Connects a Unity game to the ObtaVelManage SDK in both directions. Callers pass a method name
 * and a JSON string to unityCallAndroid, which parses the string, dispatches to the matching
 * manager call and returns a JSON status string. In the other direction, listeners registered in
 * onCreate turn each SDK event into a call to androidCallUnity, which wraps the event name and its
 * data and posts them to a Unity GameObject. Each overridden lifecycle and result method also
 * forwards to the manager after the superclass has handled it, so the manager follows the same
 * activity lifecycle as the Unity player.
 */
package com.jalbetro;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obtavel.framework.ObtaVelManage;
import com.obtavel.framework.constant.CallbackUtil;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every override below calls super before the manager, so the Unity player activity handles each
 * event first.
 */
public class MainGameActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //监听SDK初始化回调
        ObtaVelManage.getInstance().setInitCallback(new CallbackUtil.InitAdCallback() {
            // Each listener here only forwards. The string given as the method name is what goes
            // out under "method", so changing one changes which event the game sees. For example,
            // onInitResult(data) sends {"method":"initCallback","data":data}.
            @Override
            public void onInitResult(JSONObject data) {
                androidCallUnity("initCallback", data);
            }
        });

        //监听SDK登录回调
        ObtaVelManage.getInstance().setLoginCallback(new CallbackUtil.LoginCallback() {
            @Override
            public void onLoginResult(JSONObject data) {
                androidCallUnity("loginCallback", data);
            }
        });

        //监听激励、插页、横幅的回调
        ObtaVelManage.getInstance().setAdCallback(new CallbackUtil.AdCallback() {
            @Override
            public void onRewardedVideoCallback(JSONObject data) {
                androidCallUnity("onRewardedVideoCallback", data);
            }

            @Override
            public void onRewardedVideoClickCallback(JSONObject data) {
                androidCallUnity("onRewardedVideoClickCallback", data);
            }

            @Override
            public void onRewardedVideoCloseCallback(JSONObject data) {
                androidCallUnity("onRewardedVideoCloseCallback", data);
            }

            @Override
            public void onInterstitialAdCallback(JSONObject data) {
                androidCallUnity("onInterstitialAdCallback", data);
            }

            @Override
            public void onInterstitialAdClickCallback(JSONObject data) {
                androidCallUnity("onInterstitialAdClickCallback", data);
            }

            @Override
            public void onInterstitialAdCloseCallback(JSONObject data) {
                androidCallUnity("onInterstitialAdCloseCallback", data);
            }

            @Override
            public void onBannerAdCallback(JSONObject data) {
                androidCallUnity("onBannerAdCallback", data);
            }

            @Override
            public void onBannerAdClickCallback(JSONObject data) {
                androidCallUnity("onBannerAdClickCallback", data);
            }

            //***************************** mobile激励回调 *****************************
            @Override
            public void onRewardedVideoAdOpenedCallback(JSONObject data) {
                androidCallUnity("onRewardedVideoAdOpenedCallback", data);
            }

            @Override
            public void onRewardedVideoAdEnded(JSONObject data) {
                androidCallUnity("onRewardedVideoAdEnded", data);
            }

            @Override
            public void onRewardedVideoAdStarted(JSONObject data) {
                androidCallUnity("onRewardedVideoAdStarted", data);
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(JSONObject data) {
                androidCallUnity("onRewardedVideoAvailabilityChanged", data);
            }

            //***************************** mobile插页回调 *****************************

            @Override
            public void onInterstitialAdReady(JSONObject data) {
                androidCallUnity("onInterstitialAdReady", data);
            }

            @Override
            public void onInterstitialAdLoadFailed(JSONObject data) {
                androidCallUnity("onInterstitialAdLoadFailed", data);
            }

            @Override
            public void onInterstitialAdOpened(JSONObject data) {
                androidCallUnity("onInterstitialAdOpened", data);
            }

            //***************************** mobile横幅回调 *****************************
            @Override
            public void onBannerAdScreenPresented(JSONObject data) {
                androidCallUnity("onBannerAdScreenPresented", data);
            }

            @Override
            public void onBannerAdScreenDismissed(JSONObject data) {
                androidCallUnity("onBannerAdScreenDismissed", data);
            }

            @Override
            public void onBannerAdLeftApplication(JSONObject data) {
                androidCallUnity("onBannerAdLeftApplication", data);
            }

            @Override
            public void onNativeAdLoadedCallback(JSONObject data) {
                androidCallUnity("onNativeAdLoadedCallback", data);
            }

            @Override
            public void onNativeAdLoadFailCallback(JSONObject data) {
                androidCallUnity("onNativeAdLoadFailCallback", data);
            }

            @Override
            public void onNativeAdImpressedCallback(JSONObject data) {
                androidCallUnity("onNativeAdImpressedCallback", data);
            }

            @Override
            public void onNativeAdClickedCallback(JSONObject data) {
                androidCallUnity("onNativeAdClickedCallback", data);
            }

            @Override
            public void onNativeAdVideoStartCallback(JSONObject data) {
                androidCallUnity("onNativeAdVideoStartCallback", data);
            }

            @Override
            public void onNativeAdVideoEndCallback(JSONObject data) {
                androidCallUnity("onNativeAdVideoEndCallback", data);

            }

            @Override
            public void onNativeAdCloseButtonClickCallback(JSONObject data) {
                androidCallUnity("onNativeAdCloseButtonClickCallback", data);
            }

            @Override
            public void onNativeAdErrorCallback(JSONObject data) {
                androidCallUnity("onNativeAdErrorCallback", data);
            }

            @Override
            public void onRewardedVideoNoCacheCallback(JSONObject data) {

            }

            @Override
            public void onInterstitialAdNoCacheCallback(JSONObject data) {

            }

            @Override
            public void onNativeAdNoCacheCallback(JSONObject data) {

            }
        });

        //监听facebook分享回调
        ObtaVelManage.getInstance().setFacebookShareCallback(new CallbackUtil.FacebookShareCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The share listener maps its three outcomes to three distinct names for success,
                // cancel and error, each carrying the SDK's data object unchanged.
                androidCallUnity("facebookShareSuccessCallback", data);
            }

            @Override
            public void onCancel(JSONObject data) {
                androidCallUnity("facebookShareCancelCallback", data);
            }

            @Override
            public void onError(JSONObject data) {
                androidCallUnity("facebookShareErrorCallback", data);
            }
        });

        //监听facebook登录回调
        ObtaVelManage.getInstance().setFacebookLoginCallback(new CallbackUtil.FacebookLoginCallback() {
            @Override
            public void onResult(JSONObject data) {
                androidCallUnity("facebookLoginCallback", data);
            }
        });

        //监听退出弹框回调
        ObtaVelManage.getInstance().setExitCallback(new CallbackUtil.ExitCallback() {
            @Override
            public void onExit(boolean needExit) {
                // The exit listener receives a bare boolean, so it builds a JSON object itself to
                // reuse the same channel. For needExit true the game gets
                // {"method":"exitCallback","data":{"needExit":true}}.
                JSONObject data = new JSONObject();
                try {
                    data.put("needExit", needExit);
                } catch (JSONException ignored) {
                }
                androidCallUnity("exitCallback", data);
            }
        });

        //监听打开邮件回调
        ObtaVelManage.getInstance().setOpenEmailCallback(new CallbackUtil.OpenEmailCallback() {
            @Override
            public void onResult(JSONObject data) {
                androidCallUnity("openEmailCallback", data);
            }
        });

        // Runs only after every listener above is set, so none is still unset when the manager's
        // own onCreate runs. The activity and saved state are passed through as they are.
        ObtaVelManage.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Like the other lifecycle overrides below, this passes the same activity instance to the
        // manager once the Unity player has handled the event.
        ObtaVelManage.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ObtaVelManage.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ObtaVelManage.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ObtaVelManage.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ObtaVelManage.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObtaVelManage.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code, result code and intent all reach the manager unchanged after super sees
        // them. No result is filtered by request code here.
        ObtaVelManage.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded the same way: super first, then the manager with the
        // original arrays.
        ObtaVelManage.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ObtaVelManage.getInstance().onNewIntent(this, intent);
    }

    /**
     * Returns a JSON string whose "code" is 0 when dispatch succeeded, -999 for an unknown method
     * name, and -1 when parsing or reading a key failed. The two failure codes also carry a
     * "message". Only JSONException is caught, so any other exception thrown by a manager call
     * reaches the caller. Apart from the three availability queries, the return carries no result
     * of the called action.
     */
    public String unityCallAndroid(final String method, final String dataJson) {
        // Every incoming call is logged with its full payload before anything is parsed.
        Log.i("jalbetro", "unityCallAndroid: method:" + method + "\t dataJson:" + dataJson);
        JSONObject result = new JSONObject();
        try {
            // Set first so success paths need not touch it; the default branch and the catch block
            // overwrite it.
            result.put("code", 0);
            // Parsed before the switch for every method, even those that read no key such as
            // sdkLogin or shake. The caller must therefore always send JSON object text, for
            // example "{}"; anything else yields code -1 and no manager call is made.
            JSONObject jsonObject = new JSONObject(dataJson);
            // Case strings must match exactly, including case. For example,
            // "sdkIsRewardedVideoAvailable" with {"placementName":"main"} returns
            // {"code":0,"isRewardedVideoAvailable":true} or false, as the manager reports.
            switch (method) {
                // Needs both gameCode as a string and isTestEnvironment as a boolean. If either
                // key is missing, getString or getBoolean throws, init is never called, and code
                // -1 comes back.
                case "sdkInit":
                    //游戏代码，是否是测试环境
                    ObtaVelManage.getInstance().init(this, jsonObject.getString("gameCode"), jsonObject.getBoolean("isTestEnvironment"));
                    break;
                case "sdkLogin":
                    ObtaVelManage.getInstance().login();
                    break;
                case "sdkAdvanceRewarded":
                    // Most placement-based calls read only placementName. If that key is missing,
                    // the call is skipped and the exception message is returned under code -1.
                    ObtaVelManage.getInstance().advanceRewarded(jsonObject.getString("placementName"));
                    break;
                case "sdkIsRewardedVideoAvailable":
                    // One of three queries, with interstitial and native availability below, that
                    // add a boolean beside code; the key name differs for each query.
                    result.put("isRewardedVideoAvailable", ObtaVelManage.getInstance().isRewardedVideoAvailable(jsonObject.getString("placementName")));
                    break;
                case "sdkShowRewardedVideo":
                    ObtaVelManage.getInstance().showRewardedVideo(jsonObject.getString("placementName"));
                    break;
                case "sdkAdvanceInterstitial":
                    ObtaVelManage.getInstance().advanceInterstitial(jsonObject.getString("placementName"));
                    break;
                case "sdkIsInterstitialAvailable":
                    result.put("isInterstitialAvailable", ObtaVelManage.getInstance().isInterstitialAvailable(jsonObject.getString("placementName")));
                    break;
                case "sdkShowInterstitial":
                    ObtaVelManage.getInstance().showInterstitial(jsonObject.getString("placementName"));
                    break;
                case "sdkLoadBannerDefault":
                    ObtaVelManage.getInstance().loadBanner(jsonObject.getString("placementName"));
                    break;
                case "sdkLoadBanner":
                    // Passes the whole object, placementName included, as the second argument. By
                    // contrast, sdkLoadBannerDefault above passes the name alone.
                    ObtaVelManage.getInstance().loadBanner(jsonObject.getString("placementName"), jsonObject);
                    break;
                case "sdkDestroyBanner":
                    ObtaVelManage.getInstance().destroyBanner();
                    break;
                case "sdkUploadBranch":
                    // These cases hand the parsed object to the manager as is, so which keys are
                    // needed is decided by the manager, not by this switch.
                    ObtaVelManage.getInstance().uploadBranch(jsonObject);
                    break;
                case "sdkShare":
                    ObtaVelManage.getInstance().share(jsonObject);
                    break;
                case "sdkFacebookLogin":
                    ObtaVelManage.getInstance().facebookLogin();
                    break;
                case "sdkExitGame":
                    ObtaVelManage.getInstance().exitGame();
                    break;
                case "sdkOpenMail":
                    ObtaVelManage.getInstance().openMail(jsonObject);
                    break;
                case "sdkOpenSystemBrowser":
                    // Both browser cases require a "url" string; the value is passed on without
                    // any check here.
                    ObtaVelManage.getInstance().openSystemBrowser(jsonObject.getString("url"));
                    break;
                case "sdkOpenAppBrowser":
                    ObtaVelManage.getInstance().openAppBrowser(jsonObject.getString("url"));
                    break;
                case "sdkOpenGooglePlayStore":
                    ObtaVelManage.getInstance().openGooglePlayStore();
                    break;
                case "sdkOpenGoogleReviewFlow":
                    // Google应用评分
                    ObtaVelManage.getInstance().openGoogleReviewFlow();
                    break;
                case "sdkCollect":
                    // Only the "action" string is read; any other keys in the payload are ignored.
                    ObtaVelManage.getInstance().collect(jsonObject.getString("action"));
                    break;
                case "sdkUploadAppsflyer":
                    ObtaVelManage.getInstance().uploadAppsflyer(jsonObject);
                    break;
                // 以下都是mobile广告
                case "advanceNativeAd":
                    // Native ad preloading, like sdkLoadBanner, passes both the placement name and
                    // the full object.
                    ObtaVelManage.getInstance().advanceNativeAd(jsonObject.getString("placementName"), jsonObject);
                    break;
                case "isNativeAdAvailable":
                    result.put("isNativeAdAvailable", ObtaVelManage.getInstance().isNativeAdAvailable(jsonObject.getString("placementName")));
                    break;
                case "showNativeAd":
                    ObtaVelManage.getInstance().showNativeAd(jsonObject.getString("placementName"));
                    break;
                case "destroyNativeAd":
                    ObtaVelManage.getInstance().destroyNativeAd(jsonObject.getString("placementName"));
                    break;
                case "shake":
                    // Uses a fixed argument; the payload is parsed but never read for this case.
                    ObtaVelManage.getInstance().startVibrator(100L);
                    break;
                default:
                    // An unknown name replaces code 0 with -999. For example, "foo" gives
                    // {"code":-999,"message":"This method is not implemented：foo"}.
                    result.put("code", -999);
                    result.put("message", "This method is not implemented：" + method);
                    break;
            }
        } catch (JSONException e) {
            try {
                // Overwrites the earlier code 0 and reports the exception's localized text, such
                // as a missing-key message, so the caller can tell bad input from an unknown
                // method.
                result.put("code", -1);
                result.put("message", e.getLocalizedMessage());
            } catch (JSONException ignore) {
            }
        }
        // Always reached, whichever branch ran, so the caller gets a string back in every case
        // except a non-JSON runtime exception.
        return result.toString();
    }

    /**
     * Android调用unity通用回调
     *
     * @param method   回调方法名
     * @param dataJson 返回数据
     */
    public void androidCallUnity(String method, JSONObject dataJson) {
        // Every outgoing event is logged together with its data before it is wrapped.
        Log.i("androidCallUnity", "method:" + method + "\t dataJson:" + dataJson);
        try {
            // Builds the envelope the game receives: method "loginCallback" with data {"a":1}
            // becomes {"method":"loginCallback","data":{"a":1}}. If dataJson is null, org.json's
            // put leaves "data" out, so only "method" is sent.
            JSONObject unityJson = new JSONObject();
            unityJson.put("method", method);
            unityJson.put("data", dataJson);
            // The Unity scene must contain a GameObject named "JalbetroSDK" with a method named
            // "androidCallUnity". If that target is missing, Unity drops the message and nothing
            // here notices.
            UnityPlayer.UnitySendMessage("JalbetroSDK", "androidCallUnity", unityJson.toString());
        } catch (JSONException ignored) {
        }
    }

    /**
     * Android调用unity通用回调
     *
     * @param method   回调方法名
     * @param dataJson 返回数据
     */
    public void androidCallUnity(String method, String dataJson) {
        try {
            // Parses the text and delegates to the JSONObject overload. Text that is not a JSON
            // object prints a stack trace, and nothing is sent to Unity.
            androidCallUnity(method, new JSONObject(dataJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
