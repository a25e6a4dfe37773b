// Stand-in for the AppLovin SDK instance (ad service, not rebuilt): initializes at once.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private final String sdkKey;
    private String mediationProvider;

    private AppLovinSdk(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    /**
     * Builds a new object on each call and ignores the settings and context, while AppLovin hands
     * back one shared instance.
     */
    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return new AppLovinSdk(sdkKey);
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "mediation debugger: key " + sdkKey + ", provider " + mediationProvider);
    }

    public void initializeSdk(SdkInitializationListener listener) {
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }
}
