/*
 * Checks what start-up sets up and how the activity answers a few simple calls: the application
 * class, the AppsFlyer and Facebook values read from the manifest, the content view's ad
 * containers, replies to bad input, restarting the web socket service on resume, and intent
 * replacement.
 */
package com.jalbetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appsflyer.AppsFlyerLib;
import com.obtavel.framework.ObtaVelApplication;
import com.obtavel.framework.constant.Constant;
import com.obtavel.framework.event.AppsFlyerManager;
import com.obtavel.framework.service.WebSocketService;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class GameStartTest extends UnityHost {

    @Test
    public void appStartsAppsFlyerFacebookAndTheActivityWithItsAdContainers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ObtaVelApplication);
        // manifest: fbid 1000000000000001x, af_dev_key af-dev-key-placeholder, versionName 3.0.1
        assertEquals("1000000000000001", Constant.FACEBOOK_APP_ID);
        assertEquals("af-dev-key-placeholder", AppsFlyerLib.getInstance().devKey);
        assertTrue(AppsFlyerLib.getInstance().started);
        assertEquals("3.0.1", Constant.VERSION_NAME);
        // The content view holds three children, and the last two are the FrameLayouts in which
        // AdsTest finds the banner and the MREC.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(3, content.getChildCount());
        assertTrue(content.getChildAt(1) instanceof FrameLayout);
        assertTrue(content.getChildAt(2) instanceof FrameLayout);
    }

    @Test
    public void appsFlyerRefusesToStartWithoutItsDevKeyOrAnyMetaData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This package info is mutable, so the metadata edits below are what AppsFlyerManager.init
        // reads.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // init must throw IllegalArgumentException both when af_dev_key is missing and when the
        // app has no metadata bundle at all.
        info.metaData.remove("af_dev_key");
        assertThrows(IllegalArgumentException.class, () -> AppsFlyerManager.getInstance().init(app));
        info.metaData = null;
        assertThrows(IllegalArgumentException.class, () -> AppsFlyerManager.getInstance().init(app));
    }

    @Test
    public void shakeVibrates100Milliseconds() throws Exception {
        // The shadow vibrator records the last duration asked for, which must be 100 ms.
        callOk("shake", "{}");
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(100L, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void repliesTellBadInputFromUnknownMethods() throws Exception {
        // Code -1 means bad input, and the message names the missing key; an empty string is not
        // JSON, so shake also answers -1 and never vibrates.
        JSONObject missingKey = call("sdkShowRewardedVideo", "{}");
        assertEquals(-1, missingKey.getInt("code"));
        assertTrue(missingKey.getString("message").contains("placementName"));

        assertEquals(-1, call("shake", "").getInt("code"));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(0L, shadowOf(vibrator).getMilliseconds());

        // An unknown method name answers -999, with the name at the end of the message.
        JSONObject unknown = call("noSuchMethod", "{}");
        assertEquals(-999, unknown.getInt("code"));
        assertEquals("This method is not implemented：noSuchMethod", unknown.getString("message"));
    }

    @Test
    public void resumingAfterALoginRestartsTheWebSocketServiceUnlessItRuns() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        controller.pause().resume();
        assertNull("no login yet", app.getNextStartedService());

        sdkInit();
        // Login starts WebSocketService, and each later resume starts it again while the activity
        // manager does not list it as running.
        sdkLogin();
        assertEquals(WebSocketService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        controller.pause().resume();
        assertEquals(WebSocketService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        // Once the service is listed as running, the next resume skips the start.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, WebSocketService.class);
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setServices(Collections.singletonList(running));
        controller.pause().resume();
        assertNull(app.getNextStartedService());
    }

    @Test
    public void aNewIntentReplacesTheActivityIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("from", "notification");
        // newIntent must replace the activity's intent with the exact object passed in.
        controller.newIntent(intent);
        assertSame(intent, activity.getIntent());
    }
}
