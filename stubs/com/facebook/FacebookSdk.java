// Stand-in for the Facebook SDK entry point (sign-in and share service, not rebuilt): nothing to set up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }

    public static void setApplicationId(String id) {
    }
}
