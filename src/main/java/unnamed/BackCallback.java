package unnamed;

import air.kukulive.mailnow.MainActivity;

/**
 * A back-press handler registered with CompatActivity's dispatcher. Mode 1 goes back through the
 * app's page history.
 */
public final class BackCallback {

    public final int mode;
    public final MainActivity activity;
    public boolean enabled = true;
    public Invokable enabledChangedListener;

    public BackCallback(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void handleOnBackPressed() {
        switch (mode) {
            case 1: {
                // The previous entry is a url or tab://<tab> (WebViewTask handles both). With fewer
                // than two entries the app goes to the background.
                MainActivity a = activity;
                String prev = a.popHistory();
                if (!prev.equals("")) {
                    a.runJs(prev);
                } else {
                    a.moveTaskToBack(true);
                }
                break;
            }
        }
    }
}
