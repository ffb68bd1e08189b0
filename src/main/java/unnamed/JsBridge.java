package unnamed;

import air.kukulive.mailnow.MainActivity;

import android.webkit.JavascriptInterface;

import org.json.JSONArray;

/**
 * The page's "Android" interface for one tab. The page calls Android.postMessage("k=v;k=v"); the
 * message is handled by TaskRunnable case 10 on the UI thread. Android.getJsonBuffer() hands the
 * page the shared files that TaskRunnable case 9 buffered.
 */
public final class JsBridge {

    public final MainActivity activity;
    public String tabName;

    public JsBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void postMessage(String message) {
        activity.runOnUiThread(new TaskRunnable(message, 10, this));
    }

    /** The buffered "file" and "upload" entries as JSON text; the buffer is emptied. */
    @JavascriptInterface
    public final String getJsonBuffer() {
        JSONArray buffer = activity.jsonBuffer;
        String json = buffer.toString();
        while (buffer.length() > 0) buffer.remove(0);
        return json;
    }
}
