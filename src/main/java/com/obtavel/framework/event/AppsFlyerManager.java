/*
 * Wraps the AppsFlyer SDK in a lazily created singleton. init reads the dev key from application
 * meta-data, registers a conversion listener and starts the SDK, while the other methods pass IDs,
 * the uninstall token and in-app events straight to the SDK. When conversion data arrives it goes
 * to BindMediaSourceService.bindAppsFlyerInit, which reports it to the backend once SDK init has
 * also been signalled.
 */
package com.obtavel.framework.event;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.obtavel.framework.network.BindMediaSourceService;
import com.selvatia.framework.Utils;
import com.obtavel.framework.utils.CommonUtils;

import java.util.Map;

public class AppsFlyerManager {

    private static AppsFlyerManager instance;

    private AppsFlyerManager() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static AppsFlyerManager getInstance() {
        if (null == instance) {
            synchronized (AppsFlyerManager.class) {
                if (null == instance)
                    instance = new AppsFlyerManager();
            }
        }
        return instance;
    }

    public String getAppsFlyerUID(Context context) {
        // Passes the application context rather than the caller's own context.
        String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(context.getApplicationContext());
        // A null from the SDK becomes an empty string, so callers such as the bind request can put
        // it straight into a parameter map.
        if ( appsFlyerUID == null) {
            appsFlyerUID = "";
        }
        return appsFlyerUID;
    }

    public String getAttributionId(Context context) {
        String attributionId = AppsFlyerLib.getInstance().getAttributionId(context.getApplicationContext());
        if (attributionId == null) {
            attributionId = "";
        }
        return attributionId;
    }

    public void init(Application application) {
        String devKey = Utils.getApplicationMetaData(application, "af_dev_key");
        // A missing or empty key stops init with an exception before the SDK is touched.
        if (TextUtils.isEmpty(devKey))
            throw new IllegalArgumentException("af_dev_key is null");
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                //这里来通知android后端服务
                BindMediaSourceService.bindAppsFlyerInit(application, map, null);
            }

            @Override
            public void onAttributionFailure(String s) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
            }

            @Override
            public void onConversionDataFail(String s) {
            }
        };
        AppsFlyerLib.getInstance().init(devKey, conversionListener, application);

        // Runs after init so the SDK starts with the key and listener that were just registered.
        AppsFlyerLib.getInstance().start(application);
    }


    public void updateServerUninstallToken(Context context, String token) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token);
    }

    /**
     * Passes the map of event values to logEvent unchanged, using the application context.
     */
    public void trackEvent(Context context, String eventName, Map eventValue) {
        AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), eventName, eventValue);
    }
}
