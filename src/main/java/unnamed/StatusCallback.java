package unnamed;

import air.kukulive.mailnow.MainActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Answer of the status service: its "status" field (or the plain text) picks the network error
 * dialog's message (WebViewTask mode 0); a failed request gives "error".
 */
public final class StatusCallback implements Callback {

    public final MainActivity activity;

    public StatusCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new WebViewTask(activity, "error", 0));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String text = response.body().string().trim();
        response.close();
        String status;
        try {
            status = new JSONObject(text).getString("status");
        } catch (Exception e) {
            status = text;
        }
        activity.runOnUiThread(new WebViewTask(activity, status, 0));
    }
}
