// Stand-in for the Facebook SDK's app event names (analytics service, not rebuilt).
package com.facebook.appevents;

public class AppEventsConstants {
    public static final String EVENT_NAME_AD_CLICK = "AdClick";
    public static final String EVENT_NAME_AD_IMPRESSION = "AdImpression";
    public static final String EVENT_NAME_COMPLETED_REGISTRATION = "fb_mobile_complete_registration";
}
