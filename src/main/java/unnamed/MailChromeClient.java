package unnamed;

import air.kukulive.mailnow.MainActivity;

import android.webkit.WebChromeClient;

/** The app's WebChromeClient; the platform's default handling. */
public final class MailChromeClient extends WebChromeClient {

    public final MainActivity activity;

    public MailChromeClient(MainActivity activity) {
        this.activity = activity;
    }
}
