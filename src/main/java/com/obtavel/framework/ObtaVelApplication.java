/*
 * Sets up attribution and the Facebook SDK when the app process starts, and records the app
 * version and Facebook id in static fields on Constant. attachBaseContext runs before onCreate, so
 * the id from the manifest meta-data "fbid" is already set when sdkInitialize runs.
 */
package com.obtavel.framework;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.selvatia.framework.Utils;
import com.obtavel.framework.constant.Constant;
import com.obtavel.framework.event.AppsFlyerManager;
import com.obtavel.framework.utils.CommonUtils;

public class ObtaVelApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppsFlyerManager.getInstance().init(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        Constant.VERSION_NAME = Utils.getVersionName(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        String metaFbId = Utils.getApplicationMetaData(this, "fbid");
        // the meta-data value carries one trailing character that is not part of the id
        String fbId = metaFbId.substring(0, metaFbId.length() - 1);
        FacebookSdk.setApplicationId(fbId);
        Constant.FACEBOOK_APP_ID = fbId;
    }
}
