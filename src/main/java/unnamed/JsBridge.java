package unnamed;

import air.kukulive.mailnow.MainActivity;

import android.webkit.JavascriptInterface;

/**
 * The page's "Android" interface for one tab. The page calls Android.postMessage("k=v;k=v"); the
 * message is handled by TaskRunnable case 10 on the UI thread.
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
}
