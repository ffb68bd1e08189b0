package unnamed;

import android.webkit.ValueCallback;

/** Receives the result of evaluateJavascript; the app does not use it. */
public final class JavascriptResultCallback implements ValueCallback<String> {

    @Override
    public final void onReceiveValue(String value) {
    }
}
