// Stand-in for a Facebook Graph request (sign-in service, not rebuilt): answers /me and /me/picture from the signed-in token;
// a token that names no user is refused with an empty response.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;
    private Bundle parameters;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "/me", null, HttpMethod.GET,
                response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Runs synchronously without any network call, and ignores the parameters (such as fields) and
     * the HTTP method, while the Graph API returns the fields that were asked for.
     */
    void execute() {
        if (accessToken.userId == null) {
            callback.onCompleted(new GraphResponse(null));
            return;
        }
        JSONObject result = new JSONObject();
        try {
            if ("/me/picture".equals(graphPath)) {
                result.put("data", new JSONObject().put("url", accessToken.picture));
            } else if ("/me".equals(graphPath)) {
                result.put("id", accessToken.userId);
                result.put("name", accessToken.name);
            } else {
                result.put("error", new JSONObject().put("message", "unknown path " + graphPath));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onCompleted(new GraphResponse(result.toString()));
    }
}
