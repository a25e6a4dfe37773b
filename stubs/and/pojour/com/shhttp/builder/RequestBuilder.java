// Replacement for the shhttp helper (served nowhere): the part GET and POST requests share.
package and.pojour.com.shhttp.builder;

import and.pojour.com.shhttp.SHHttpUtils;
import and.pojour.com.shhttp.response.IResponseListener;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class RequestBuilder {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    protected abstract Request build();

    /**
     * Sends the request; the listener hears on the main thread, with the body already read.
     */
    public void enqueue(final IResponseListener listener) {
        SHHttpUtils.getOkHttpClient().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onFailed(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    Response read = response.newBuilder()
                            .body(ResponseBody.create(body.contentType(), body.bytes())).build();
                    mainHandler.post(() -> listener.onSuccess(read));
                }
            }
        });
    }
}
