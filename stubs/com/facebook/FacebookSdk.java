// Stand-in for the Facebook SDK entry point (sign-in and share service, not rebuilt).
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;
    private static String applicationId;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }
}
