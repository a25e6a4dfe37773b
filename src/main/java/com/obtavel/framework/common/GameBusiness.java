/*
 * Non-ad services the game drives: SDK init, standard and Facebook login, analytics uploads,
 * sharing, opening browsers, mail and store pages, and vibration. ObtaVelManage forwards each call
 * unchanged to the SDK object.
 */
package com.obtavel.framework.common;

import android.app.Activity;

import org.json.JSONObject;

public interface GameBusiness {
    void initSdk(Activity activity, String config, boolean debug);

    void login();

    void facebookLogin();

    void uploadBranch(JSONObject object);

    void uploadAppsflyer(JSONObject object);

    void uploadJalbetro(String event);

    void share(JSONObject object);

    void collect(String event);

    void exitGame();

    void openAppBrowser(String url);

    void openSystemBrowser(String url);

    void openMail(JSONObject jsonObject);

    void openGooglePlayStore();

    void openGoogleReviewFlow();

    void startVibrator(long millisecond);
}
