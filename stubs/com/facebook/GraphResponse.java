// Stand-in for a Facebook Graph response (sign-in service, not rebuilt).
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphResponse {
    private final String rawResponse;

    GraphResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public JSONObject getJSONObject() {
        try {
            return rawResponse == null ? null : new JSONObject(rawResponse);
        } catch (JSONException e) {
            return null;
        }
    }
}
