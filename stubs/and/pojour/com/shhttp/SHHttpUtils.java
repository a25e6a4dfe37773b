// Replacement for the shhttp helper (served nowhere): requests over OkHttp, results delivered on the main thread.
package and.pojour.com.shhttp;

import and.pojour.com.shhttp.builder.GetBuilder;
import and.pojour.com.shhttp.builder.PostBuilder;

import okhttp3.OkHttpClient;

public class SHHttpUtils {
    private static final SHHttpUtils instance = new SHHttpUtils();
    private static OkHttpClient okHttpClient = new OkHttpClient();

    public static SHHttpUtils getInstance() {
        return instance;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static void setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
    }

    public GetBuilder get() {
        return new GetBuilder();
    }

    public PostBuilder post() {
        return new PostBuilder();
    }
}
