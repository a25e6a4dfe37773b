/*
 * Reports AppsFlyer attribution data to the backend only once two things have happened: conversion
 * data has arrived through bindAppsFlyerInit, and SDK init has been signalled through bindInit.
 * Either entry point may come first. Each stores its half in static state and calls bind, which
 * returns silently until both halves exist, so the request goes out from whichever call completes
 * the pair. Later calls send again, except that bindAppsFlyerInit drops a payload equal to the one
 * already stored.
 */
package com.obtavel.framework.network;

import and.pojour.com.shhttp.SHHttpUtils;
import and.pojour.com.shhttp.response.ResponseListener;

import android.content.Context;
import android.text.TextUtils;

import com.selvatia.framework.Utils;
import com.obtavel.framework.constant.Constant;
import com.obtavel.framework.event.AppsFlyerManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BindMediaSourceService {
    private static Map<String, Object> conversionData;
    private static boolean isInit = false;


    /**
     * Appends appsflyer-push/by-client to BASE_URL, whose trailing slash supplies the separator.
     */
    private static String getBindMediaSourceUrl() {
        return Constant.BASE_URL + "appsflyer-push" + "/by-client";
    }

    // sends only after both the SDK init and the AppsFlyer conversion data have arrived
    private static void bind(Context context, ResponseListener responseListener, String method) {

        if (conversionData == null || !isInit) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("method", method);
        params.put("game_code", Constant.GAME_CODE);
        // When ad tracking is limited, the Android ID from Utils is sent in place of the stored
        // DEVICE_ID.
        if (Constant.LIMIT_ADS_TRACKING) {
            params.put("device_id", Utils.getAndroidId(context));
        } else {
            params.put("device_id", Constant.DEVICE_ID);
        }
        // The renamed fields come first with defaults: partner falls back to "0" when media_source
        // is absent or empty, and the other two fall back to an empty string.
        params.put("campaign_id", getStringFormMap(conversionData, "af_c_id", ""));
        params.put("campaign_name", getStringFormMap(conversionData, "af_ad", ""));
        params.put("partner", getStringFormMap(conversionData, "media_source", "0"));
        // Every conversion key is then copied as text. A raw key such as media_source is therefore
        // also sent beside its renamed copy, and a payload key named method, game_code or
        // device_id would overwrite the value set above.
        for (String key : conversionData.keySet()) {
            params.put(key, getStringFormMap(conversionData, key, ""));
        }
        params.put("attribution_id", AppsFlyerManager.getInstance().getAttributionId(context.getApplicationContext()));
        params.put("appsflyer_uid", AppsFlyerManager.getInstance().getAppsFlyerUID(context.getApplicationContext()));
        Utils.debugLog("appsflyer-push-url : " + getBindMediaSourceUrl());
        Utils.debugLog("appsflyer-push-args : " + params);

        SHHttpUtils.getInstance()
                .post()
                .params(params)
                .url(getBindMediaSourceUrl())
                .enqueue(new ResponseListener() {
                    @Override
                    public void onSuccess(int code, JSONObject jsonObject) {
                        Utils.debugLog("appsflyer-push-success : i" + code + "\t res:" + jsonObject);
                        // The caller's listener is optional; when it is null the outcome is only
                        // logged.
                        if (responseListener != null) {
                            responseListener.onSuccess(code, jsonObject);
                        }

                    }

                    @Override
                    public void onFailed(int code, String message) {
                        Utils.debugLog("appsflyer-push-error : i" + code + "\t s:" + message);
                        if (responseListener != null) {
                            responseListener.onFailed(code, message);
                        }
                    }
                });
    }

    /**
     * A missing key and an empty value both count as absent. For example, media_source absent with
     * default "0" gives "0", and af_ad set to "" with default "" gives "".
     */
    private static String getStringFormMap(Map<String, Object> map, String key, String defaultStr) {
        String str = getStringFormMap(map, key);
        if (TextUtils.isEmpty(str))
            return defaultStr;
        else {
            return str;
        }
    }

    private static String getStringFormMap(Map<String, Object> map, String key) {
        String str = "";
        try {
            // A key that is present with a null value throws on toString, and a null map throws
            // too; the catch prints the trace and the method returns an empty string.
            if (map.containsKey(key))
                str = map.get(key).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static void bindAppsFlyerInit(Context context, Map<String, Object> conversionData, ResponseListener responseListener) {
        // A new or different conversion payload replaces the stored one and is sent; an equal payload is skipped.
        if (BindMediaSourceService.conversionData == null || !BindMediaSourceService.conversionData.equals(conversionData)) {
            // Stores the caller's map object itself, so later equality checks compare against that
            // same object.
            BindMediaSourceService.conversionData = conversionData;
        } else {
            Utils.debugLog("appsflyer-bind 多次触发，参数一样，直接结束，不传给后台了。");
            return;
        }
        bind(context, responseListener, "bindAppsFlyerInit");
    }

    public static void bindInit(Context context, ResponseListener responseListener) {
        // The flag is set before bind so that this call can itself send when conversion data is
        // already stored; nothing shown here ever resets it.
        isInit = true;
        BindMediaSourceService.bind(context, responseListener, "bindSDKInit");
    }
}
