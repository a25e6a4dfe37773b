/*
 * Each case starts a share or a login from Unity, answers the started activity with a chosen
 * result code and extras, and checks the callback and code Unity receives: 0 for success, with
 * distinct codes for cancel and for error.
 */
package com.jalbetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Share and login: the Facebook activity's result comes back through MainGameActivity.onActivityResult. */
public class FacebookTest extends UnityHost {
    /**
     * The share options; the hashtag is echoed back in the success callback under data.options.
     */
    private static final String SHARE = "{\"href\":\"https://game.example/level/3\",\"hashtag\":\"#jalbetro\"}";

    /** Starts the share or login, checks the activity it opened, and hands that activity's result back. */
    private void answer(String method, String json, String action, int resultCode, Intent result) throws Exception {
        callOk(method, json);
        // If the call started no activity for result, started is null and reading its intent
        // throws.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        // receiveResult hands the result to the activity's onActivityResult as if the started
        // activity had returned it.
        shadowOf(activity).receiveResult(started.intent, resultCode, result);
    }

    @Test
    public void shareSucceedsCancelsOrFails() throws Exception {
        sdkInit();
        // A post_id extra on RESULT_OK counts as success and comes back as data.response.
        answer("sdkShare", SHARE, ShareDialog.ACTION_SHARE, Activity.RESULT_OK, new Intent().putExtra("post_id", "post-7"));
        JSONObject success = awaitUnity("facebookShareSuccessCallback");
        assertEquals(0, success.getInt("code"));
        assertEquals("post-7", success.getJSONObject("data").getString("response"));
        assertEquals("#jalbetro", success.getJSONObject("data").getJSONObject("options").getString("hashtag"));

        // A cancel gives 1002 on its own callback.
        answer("sdkShare", SHARE, ShareDialog.ACTION_SHARE, Activity.RESULT_CANCELED, null);
        assertEquals(1002, awaitUnity("facebookShareCancelCallback").getInt("code"));

        // An error extra on RESULT_OK gives 1001, with the exception text as error.msg.
        answer("sdkShare", SHARE, ShareDialog.ACTION_SHARE, Activity.RESULT_OK, new Intent().putExtra("error", "offline"));
        JSONObject error = awaitUnity("facebookShareErrorCallback");
        assertEquals(1001, error.getInt("code"));
        assertEquals("com.facebook.FacebookException: offline", error.getJSONObject("error").getString("msg"));
    }

    @Test
    public void loginReadsTheProfileOrCancelsOrFails() throws Exception {
        sdkInit();
        // The extras carry the token and the profile fields that the login callback returns as
        // userId, name and pic.
        Intent signedIn = new Intent().putExtra("access_token", "token-1").putExtra("user_id", "fb-42")
                .putExtra("name", "Ana").putExtra("picture", "https://pic.example/42.png");
        answer("sdkFacebookLogin", "{}", LoginManager.ACTION_LOGIN, Activity.RESULT_OK, signedIn);
        JSONObject success = awaitUnity("facebookLoginCallback");
        assertEquals("0", success.getString("code"));
        JSONObject data = success.getJSONObject("data");
        // The three profile fields are joined into one string, so a single assert checks them
        // together.
        assertEquals("fb-42 Ana https://pic.example/42.png", data.getString("userId") + " " + data.getString("name") + " " + data.getString("pic"));

        // the Graph refuses the profile: an error, not the last user's profile
        answer("sdkFacebookLogin", "{}", LoginManager.ACTION_LOGIN, Activity.RESULT_OK, new Intent().putExtra("access_token", "token-2"));
        assertEquals("-2", awaitUnity("facebookLoginCallback").getString("code"));

        // A cancel answers -1, while profile and authorization failures both answer -2 on the same
        // login callback.
        answer("sdkFacebookLogin", "{}", LoginManager.ACTION_LOGIN, Activity.RESULT_CANCELED, null);
        assertEquals("-1", awaitUnity("facebookLoginCallback").getString("code"));

        // an authorization error signs the old token out
        answer("sdkFacebookLogin", "{}", LoginManager.ACTION_LOGIN, Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        assertEquals("-2", awaitUnity("facebookLoginCallback").getString("code"));
        assertNull(AccessToken.getCurrentAccessToken());
    }
}
