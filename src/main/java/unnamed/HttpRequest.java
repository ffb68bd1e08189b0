package unnamed;

import okhttp3.Request;

/** The built OkHttp request. */
public final class HttpRequest {

    public final Request request;

    public HttpRequest(RequestBuilder builder) {
        request = builder.builder.build();
    }
}
