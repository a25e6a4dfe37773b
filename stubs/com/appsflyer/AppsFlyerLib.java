// Stand-in for the AppsFlyer SDK (attribution service, not rebuilt): every install is organic; keeps what it was given.
package com.appsflyer;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private final String appsFlyerUID = System.currentTimeMillis() + "-" + UUID.randomUUID().getMostSignificantBits();
    private AppsFlyerConversionListener conversionListener;
    public String devKey;
    public boolean started;
    /** Logged events, as "name {values}". */
    public final List<String> events = new CopyOnWriteArrayList<>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
        return this;
    }

    /**
     * The conversion data is delivered synchronously inside start, whereas AppsFlyer sends it
     * later from its servers; a null listener from init throws here, while AppsFlyer accepts null.
     */
    public void start(Context context) {
        started = true;
        Map<String, Object> conversionData = new HashMap<>();
        conversionData.put("af_status", "Organic");
        conversionData.put("is_first_launch", true);
        conversionListener.onConversionDataSuccess(conversionData);
    }

    public String getAppsFlyerUID(Context context) {
        return appsFlyerUID;
    }

    /** No Facebook app on the device: no attribution id. */
    public String getAttributionId(Context context) {
        return null;
    }

    /**
     * Does nothing, while AppsFlyer passes the token on for uninstall measurement.
     */
    public void updateServerUninstallToken(Context context, String token) {
    }

    /**
     * Only recorded in events; nothing is sent.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(eventName + " " + eventValues);
    }
}
