// Replacement for the shhttp helper (served nowhere): hears a request's response or failure.
package and.pojour.com.shhttp.response;

import okhttp3.Response;

public interface IResponseListener {
    void onSuccess(Response response);

    void onFailed(int code, String message);

    void onProgress(int progress, long current, long total);
}
