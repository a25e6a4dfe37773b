// Replacement for the shhttp helper (served nowhere): reads the body as JSON; an error status or other body fails.
package and.pojour.com.shhttp.response;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseListener implements IResponseListener {

    public abstract void onSuccess(int code, JSONObject response);

    @Override
    public void onSuccess(Response response) {
        if (!response.isSuccessful()) {
            onFailed(response.code(), response.message());
            return;
        }
        try {
            onSuccess(response.code(), new JSONObject(response.body().string()));
        } catch (IOException | JSONException e) {
            onFailed(response.code(), e.getMessage());
        }
    }

    @Override
    public void onProgress(int progress, long current, long total) {
    }
}
