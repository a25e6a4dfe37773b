/*
 * Base for Robolectric tests that drive MainGameActivity through unityCallAndroid the way Unity
 * would, with every server address pointed at a local GameServer. startGame resets the static
 * state the tests share, points the Constant hosts at the server, then builds the activity, and
 * stopGame closes the web socket before the server. Tests call the SDK with call or callOk, then
 * wait with awaitUnity or awaitRequest. These poll the main looper until a matching Unity message
 * or server request shows up. Each match is taken off its list, so later waits only see what came
 * after it.
 */
package com.jalbetro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.obtavel.framework.ObtaVelManage;
import com.obtavel.framework.constant.Constant;
import com.obtavel.framework.network.GameWebSocket;
import com.selvatia.framework.SwordSdk;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;
import io.branch.referral.util.BranchEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays Unity's part: MainGameActivity under ObtaVelApplication, pointed at the game's server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityHost {
    protected GameServer server;
    protected ActivityController<MainGameActivity> controller;
    protected MainGameActivity activity;

    /**
     * The reset and the host assignments come before setup(), which runs the activity through
     * create, start and resume, so that startup sees a fresh state and the test server.
     */
    @Before
    public void startGame() throws Exception {
        // one process runs every test: the singletons start over, the stand-ins forget
        clear(ObtaVelManage.class, "instance");
        clear(SwordSdk.class, "adSdk");
        GameWebSocket.webSocket = null;
        Constant.isFirstStartService = true;
        UnityPlayer.messages.clear();
        AppEventsLogger.events.clear();
        BranchEvent.logged.clear();
        AppsFlyerLib.getInstance().events.clear();

        server = new GameServer();
        Constant.BASE_URL = Constant.BASE_URL_TEST = "http://" + server.host() + "/";
        Constant.COLLECT_HOST = Constant.COLLECT_HOST_TEST = server.host() + "/v1_0/";
        Constant.REQUEST_AGREEMENT = "http://";
        Constant.REQUEST_BASE_HOST = server.host();
        controller = Robolectric.buildActivity(MainGameActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopGame() throws Exception {
        // The socket is null if no test step opened one; closeBlocking waits until the close
        // finishes, before the server it talks to goes away.
        if (GameWebSocket.webSocket != null) {
            GameWebSocket.webSocket.closeBlocking();
        }
        server.close();
    }

    /**
     * Nulls a static field by reflection; a misspelt or renamed field fails the test with
     * NoSuchFieldException.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Calls the SDK as Unity does and reads the reply. */
    protected JSONObject call(String method, String json) throws Exception {
        // The reply must be a JSON object, otherwise JSONException fails the test.
        return new JSONObject(activity.unityCallAndroid(method, json));
    }

    protected void callOk(String method, String json) throws Exception {
        // A code of 0 only means the call was accepted; results that come later arrive as Unity
        // messages.
        assertEquals(0, call(method, json).getInt("code"));
    }

    protected JSONObject sdkInit() throws Exception {
        // The outcome of init is not in the direct reply but in a later initCallback message, so
        // this waits for it.
        callOk("sdkInit", "{\"gameCode\":\"PjO\",\"isTestEnvironment\":true}");
        return awaitUnity("initCallback");
    }

    protected JSONObject sdkLogin() throws Exception {
        callOk("sdkLogin", "{}");
        return awaitUnity("loginCallback");
    }

    /** Runs the main thread until the probe answers something other than null; returns that. */
    protected <T> T await(String what, Callable<T> probe) throws Exception {
        // Polls every 10 ms for up to 10 s; idle() runs the tasks queued on the main looper, so
        // callbacks posted there run on the test thread between probes.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            T answer = probe.call();
            if (answer != null) {
                return answer;
            }
        }
        throw new AssertionError("no " + what + "; Unity heard " + UnityPlayer.messages + ", the server " + server.received);
    }

    /** Waits until Unity receives the method; returns the message's data and takes it off the list. */
    protected JSONObject awaitUnity(String method) throws Exception {
        return await(method, () -> {
            // Messages are envelopes with "method" and "data"; only the first match is removed,
            // and messages for other methods stay for later waits.
            for (String message : UnityPlayer.messages) {
                JSONObject envelope = new JSONObject(message);
                if (method.equals(envelope.getString("method"))) {
                    UnityPlayer.messages.remove(message);
                    return envelope.getJSONObject("data");
                }
            }
            return null;
        });
    }

    /** Waits until the server receives a request whose path holds the text; takes it off the list. */
    protected RecordedRequest awaitRequest(String pathPart) throws Exception {
        return await(pathPart, () -> {
            for (RecordedRequest request : server.received) {
                // Matches on part of the path, so "login" would also match "/v1_0/login?id=1"; the
                // first match in arrival order wins.
                if (request.getPath().contains(pathPart)) {
                    server.received.remove(request);
                    return request;
                }
            }
            return null;
        });
    }

    /** The methods Unity received so far, in order; takes them off the list. */
    protected List<String> heard() throws Exception {
        // Unlike the awaits, this does not idle the looper, so it only sees messages already
        // delivered.
        List<String> methods = new ArrayList<>();
        for (String message : UnityPlayer.messages) {
            methods.add(new JSONObject(message).getString("method"));
            UnityPlayer.messages.remove(message);
        }
        return methods;
    }
}
