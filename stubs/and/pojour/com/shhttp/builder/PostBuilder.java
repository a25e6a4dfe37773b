// Replacement for the shhttp helper (served nowhere): a POST request, params sent as a form; a null value is sent empty.
package and.pojour.com.shhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostBuilder extends RequestBuilder {

    @Override
    protected Request build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }
}
