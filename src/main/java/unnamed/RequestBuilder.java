package unnamed;

import okhttp3.Request;

/** OkHttp's Request.Builder. */
public final class RequestBuilder {

    public final Request.Builder builder = new Request.Builder();

    public final void url(String url) {
        builder.url(url);
    }

    public final void header(String name, String value) {
        builder.header(name, value);
    }

    public final void method(String method, FormRequestBody body) {
        builder.method(method, body.body);
    }
}
