package unnamed;

import okhttp3.OkHttpClient;

/** The built OkHttp client. */
public final class HttpClient {

    public final OkHttpClient client;

    public HttpClient(HttpClientBuilder builder) {
        client = builder.builder.build();
    }
}
