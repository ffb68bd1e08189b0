package unnamed;

import okhttp3.Call;
import okhttp3.Callback;

/** An OkHttp call of request on client; enqueue runs it on OkHttp's threads. */
public final class HttpCall {

    public final Call call;

    public HttpCall(HttpClient client, HttpRequest request) {
        call = client.client.newCall(request.request);
    }

    public final void enqueue(Callback callback) {
        call.enqueue(callback);
    }
}
