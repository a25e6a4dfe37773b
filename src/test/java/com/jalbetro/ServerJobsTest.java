/*
 * Runs the jobs that go over the network against the test's server: init and login, attribution
 * binding, reporting, the collect web socket, exit, and direct SHService calls. Requests are
 * checked by path and body as the server records them, and replies by what Unity receives.
 */
package com.jalbetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import and.pojour.com.shhttp.response.ResponseListener;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.obtavel.framework.constant.Constant;
import com.obtavel.framework.network.BindMediaSourceService;
import com.obtavel.framework.network.GameWebSocket;
import com.obtavel.framework.network.SHService;
import com.obtavel.framework.service.WebSocketService;
import com.selvatia.framework.Utils;

import io.branch.referral.util.BranchEvent;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The jobs that talk to the game's server. */
public class ServerJobsTest extends UnityHost {

    @Test
    public void sdkInitHandsOnTheServerConfigAndSetsUpAdsAndAttribution() throws Exception {
        // sdkInit replies with the server config in data and copies the four ad unit ids into
        // Constant, where the ad calls read them.
        JSONObject reply = sdkInit();
        assertEquals(0, reply.getInt("code"));
        assertEquals("rewarded-test-unit", reply.getJSONObject("data").getString("ad_rv_id"));
        assertEquals("rewarded-test-unit", Constant.adRewardedVideoId);
        assertEquals("interstitial-test-unit", Constant.adInterstitialId);
        assertEquals("banner-test-unit", Constant.adBannerId);
        assertEquals("mrec-test-unit", Constant.adNativeId);
        // only an adapter answers: the MAX one always has its MREC
        assertTrue(call("isNativeAdAvailable", "{\"placementName\":\"\"}").getBoolean("isNativeAdAvailable"));

        // The init request's device-info header carries the device id as advertising_id, and its
        // form body carries the package name.
        RecordedRequest config = awaitRequest("/app-config/init-game-config");
        assertTrue(config.getHeader("device-info").contains("\"advertising_id\":\"" + Constant.DEVICE_ID + "\""));
        assertTrue(config.getBody().readUtf8().contains("package=com.happycreator.magical.popstar"));
        awaitRequest("//app-config/game-email");
        // The bind sent during init reports af_status Organic together with the device id.
        String bind = awaitRequest("/appsflyer-push/by-client").getBody().readUtf8();
        assertTrue(bind, bind.contains("method=bindSDKInit") && bind.contains("af_status=Organic")
                && bind.contains("device_id=" + Constant.DEVICE_ID));
        // a later, different payload replaces the first one
        BindMediaSourceService.bindAppsFlyerInit(activity, Collections.singletonMap("media_source", "ads-b"), null);
        assertTrue(awaitRequest("/appsflyer-push/by-client").getBody().readUtf8().contains("partner=ads-b"));
    }

    @Test
    public void sdkInitAndLoginAnswerMinus100WhenTheServerIsDown() throws Exception {
        // With the server closed, init and login both answer -100 instead of failing the call.
        server.close();
        assertEquals("-100", sdkInit().getString("code"));
        assertEquals("-100", sdkLogin().getString("code"));
    }

    @Test
    public void sdkLoginCachesTheUidCountsTheRegistrationOnceAndStartsTheWebSocketService() throws Exception {
        sdkInit();
        // A first login reports register 1 and stores the uid in shared preferences under the
        // device id key, which WebSocketService reads to build its URL.
        JSONObject data = sdkLogin().getJSONObject("data");
        assertEquals("1", data.getString("register"));
        assertEquals(data.getString("uid"), Utils.getStringSharedPreferences(activity, Constant.CACHENAME, Constant.DEVICE_ID, ""));
        // A registration is counted once, both as a Branch CompleteRegistration and as a Facebook
        // completed-registration event.
        assertTrue(BranchEvent.logged.contains("CompleteRegistration {}"));
        assertTrue(AppEventsLogger.events.contains(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION));
        assertEquals(WebSocketService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        String form = awaitRequest("/login/enter-game").getBody().readUtf8();
        // The login form is signed with the MD5 of the device id with the game code on each side.
        assertTrue(form.contains("signature=" + Utils.getMD5("PjO" + Constant.DEVICE_ID + "PjO")));

        // Branch's log is cleared so the second login can be shown not to count the registration
        // again; that login returns register 0 and the same uid, and sends the uid in its form.
        BranchEvent.logged.clear();
        JSONObject again = sdkLogin().getJSONObject("data");
        assertEquals("0", again.getString("register"));
        assertEquals(data.getString("uid"), again.getString("uid"));
        assertTrue(awaitRequest("/login/enter-game").getBody().readUtf8().contains("uid=" + data.getString("uid")));
        assertFalse(BranchEvent.logged.contains("CompleteRegistration {}"));
    }

    @Test
    public void webSocketServiceConnectsToTheCollectHostClosesAndReconnects() throws Exception {
        sdkInit();
        String uid = sdkLogin().getJSONObject("data").getString("uid");
        // create runs onCreate, which builds the URL from the collect host, the cached uid and the
        // game code, then connects.
        ServiceController<WebSocketService> service = Robolectric.buildService(WebSocketService.class).create();
        awaitRequest("/v1_0/ws?u=" + uid + "&g=PjO");
        await("an open socket", () -> server.sockets.size() == 1 ? true : null);
        // onCreate stores the service as GameWebSocket.context.
        assertSame(service.get(), GameWebSocket.context);

        // After destroy closes the socket, a new service's onCreate must get a socket open again,
        // whether by connecting or by reconnecting.
        service.destroy();
        await("a closed socket", () -> server.sockets.isEmpty() && GameWebSocket.webSocket.isClosed() ? true : null);
        Robolectric.buildService(WebSocketService.class).create();
        await("a reopened socket", () -> server.sockets.size() == 1 ? true : null);
    }

    @Test
    public void webSocketToAnOnlineCollectHostIsEncrypted() throws Exception {
        // With the server closed, nothing connects, so only the scheme of the built URI is
        // checked.
        server.close();
        // Writing the host as localhost keeps it from starting with 1, the IP test in onCreate, so
        // the scheme comes from COLLECT_AGREEMENT and must be wss.
        Constant.COLLECT_HOST = server.host().replace("127.0.0.1", "localhost") + "/v1_0/";
        Robolectric.buildService(WebSocketService.class).create();
        assertEquals("wss", GameWebSocket.webSocket.getURI().getScheme());
    }

    @Test
    public void reportingReachesAppsFlyerBranchAndTheCollectHost() throws Exception {
        sdkInit();
        // sdkCollect sends its action as the e query parameter and also logs it to AppsFlyer with
        // no data, which is why level-start null is expected.
        callOk("sdkCollect", "{\"action\":\"level-start\"}");
        awaitRequest("&e=level-start&");
        // The eventData JSON reaches AppsFlyer and Branch as a map, shown as {item=gems}.
        callOk("sdkUploadAppsflyer", "{\"eventName\":\"Purchase\",\"eventData\":{\"item\":\"gems\"}}");
        assertTrue(AppsFlyerLib.getInstance().events.contains("level-start null"));
        assertTrue(AppsFlyerLib.getInstance().events.contains("Purchase {item=gems}"));
        callOk("sdkUploadBranch", "{\"eventName\":\"Purchase\",\"eventData\":{\"item\":\"gems\"}}");
        assertTrue(BranchEvent.logged.contains("Purchase {item=gems}"));

        // an ad that fails to load is logged on the collect host
        Constant.adBannerId = "";
        callOk("sdkLoadBannerDefault", "{\"placementName\":\"\"}");
        JSONObject banner = awaitUnity("onBannerAdCallback");
        assertEquals("-1", banner.getString("code"));
        assertEquals("adUnitId:,errorCode:204", banner.getString("error"));
        RecordedRequest log = awaitRequest("/v1_0/log?");
        assertEquals("AD_BANNER", log.getRequestUrl().queryParameter("n"));
        assertTrue(log.getBody().readUtf8().endsWith("###adUnitId:,errorCode:204"));
    }

    @Test
    public void exitGameConfirmStopsTheWebSocketServiceAndCancelDoesNot() throws Exception {
        // The negative button answers needExit false and stops no service.
        callOk("sdkExitGame", "{}");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(awaitUnity("exitCallback").getBoolean("needExit"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());

        callOk("sdkExitGame", "{}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title is Constant.CONTENT; confirming answers needExit true and stops
        // WebSocketService.
        assertEquals(Constant.CONTENT, shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(awaitUnity("exitCallback").getBoolean("needExit"));
        assertEquals(WebSocketService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void shServiceInitAndLoginHandTheServerReplyOn() throws Exception {
        // A CopyOnWriteArrayList lets the await below read the size while the listener appends
        // replies.
        List<JSONObject> replies = new CopyOnWriteArrayList<>();
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                replies.add(response);
            }

            @Override
            public void onFailed(int code, String message) {
                // Any failure reply throws with its message, since both calls here are expected to
                // succeed.
                throw new AssertionError(message);
            }
        };
        SHService.init(activity, listener);
        // init sends the game code as the g query parameter, and login sends it as g in its form
        // body.
        assertEquals("PjO", awaitRequest("/init?").getRequestUrl().queryParameter("g"));
        SHService.login(activity, listener);
        assertTrue(awaitRequest("/login").getBody().readUtf8().contains("g=PjO"));
        // Both replies must arrive before the second one, taken as login's, is checked for code 0.
        await("two replies", () -> replies.size() == 2 ? true : null);
        assertEquals(0, replies.get(1).getInt("code"));
    }
}
