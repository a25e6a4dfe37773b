/*
 * Sends the two service requests, init and login, to the host built from Constant's protocol and
 * host fields. Each response code with its JSON, or each failure code with its message, is handed
 * unchanged to the caller's listener. Both calls run asynchronously through SHHttpUtils enqueue,
 * take every parameter from Constant's static fields, and do not use their Activity argument.
 */
package com.obtavel.framework.network;

import and.pojour.com.shhttp.SHHttpUtils;
import and.pojour.com.shhttp.response.ResponseListener;

import android.app.Activity;

import com.obtavel.framework.constant.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SHService {

    /**
     * get request interface host
     */
    private static String getBaseHost() {
        // Joins the https protocol to the request host with no trailing slash, which is why the
        // method paths begin with one.
        return Constant.REQUEST_AGREEMENT + Constant.REQUEST_BASE_HOST;
    }

    /**
     * assemble init interface path info
     */
    private static String getInitUrl() {
        // With the shown constants this gives the request host followed by /init.
        return getBaseHost() + Constant.SERVICE_INIT;
    }

    /**
     * assemble login interface path info
     */
    private static String getLoginUrl() {
        return getBaseHost() + Constant.SERVICE_LOGIN;
    }

    /**
     * call service api.get request, passes the result to the listener
     */
    public static void init(Activity activity, ResponseListener responseListener) {
        // init sends only the game code and version, as parameters of a GET request.
        Map<String, String> params = new HashMap<>();
        params.put("g", Constant.GAME_CODE);
        params.put("v", Constant.VERSION);
        SHHttpUtils.getInstance()
                .get()
                .params(params)
                .url(getInitUrl())
                .enqueue(new ResponseListener() {
                    @Override
                    public void onSuccess(int code, JSONObject jsonObject) {
                        // The listener is called without a null check, so callers must always pass
                        // one.
                        responseListener.onSuccess(code, jsonObject);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        responseListener.onFailed(code, message);
                    }
                });
    }

    /**
     * call service api.post request, passes the result to the listener
     */
    public static void login(Activity activity, ResponseListener responseListener) {
        //每个请求时间戳
        long timestamp = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("g", Constant.GAME_CODE);
        params.put("d", Constant.DEVICE_ID);
        params.put("v", Constant.VERSION);
        // t carries milliseconds since the epoch, read once at the start of the call.
        params.put("t", String.valueOf(timestamp));
        params.put("s", Constant.VERSION);
        params.put("l", Constant.VERSION);
        params.put("p", Constant.DEVICE_INFO);
        params.put("u", Constant.VERSION);
        SHHttpUtils.getInstance()
                .post()
                .params(params)
                .url(getLoginUrl())
                .enqueue(new ResponseListener() {
                    @Override
                    public void onSuccess(int code, JSONObject jsonObject) {
                        // Passes the code and JSON straight through without checking them, so the
                        // caller decides what counts as a successful login.
                        responseListener.onSuccess(code, jsonObject);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        responseListener.onFailed(code, message);
                    }
                });
    }

}
