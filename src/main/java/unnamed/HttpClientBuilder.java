package unnamed;

import okhttp3.OkHttpClient;

/** OkHttp's OkHttpClient.Builder with its defaults. */
public final class HttpClientBuilder {

    public final OkHttpClient.Builder builder = new OkHttpClient.Builder();
}
