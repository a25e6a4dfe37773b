/*
 * Holds the app key, the device id and the two frame layouts that banner and native ads are placed
 * in; each setter stores its value as is and each getter returns it unchanged.
 */
package com.selvatia.framework;

import android.widget.FrameLayout;

/**
 * Parameters handed to the platform adapter in SwordSdk.init.
 */
public class SwordParams {
    private String appKey;
    private String deviceId;
    private FrameLayout bannerAdParentLayout;
    private FrameLayout nativeAdParentLayout;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public FrameLayout getBannerAdParentLayout() {
        return bannerAdParentLayout;
    }

    /**
     * The banner layout goes into the field read by getBannerAdParentLayout; the native setter
     * below pairs with getNativeAdParentLayout the same way.
     */
    public void setBannerAdFrameLayout(FrameLayout layout) {
        this.bannerAdParentLayout = layout;
    }

    public FrameLayout getNativeAdParentLayout() {
        return nativeAdParentLayout;
    }

    public void setNativeAdFrameLayout(FrameLayout layout) {
        this.nativeAdParentLayout = layout;
    }
}
