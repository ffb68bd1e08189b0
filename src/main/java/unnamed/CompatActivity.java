package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Base activity on the platform Activity: gives the app's action bar wrapper and a back dispatcher
 * that hands back presses to the last enabled callback.
 */
public class CompatActivity extends Activity {

    public static final class BackDispatcher {
        public final ArrayList callbacks = new ArrayList();

        public final void addCallback(Activity owner, BackCallback callback) {
            callbacks.add(callback);
        }
    }

    public final BackDispatcher backDispatcher = new BackDispatcher();
    public ActionBarImpl compatActionBar;

    public final BackDispatcher getBackDispatcher() {
        return backDispatcher;
    }

    /** Null when the theme gives no action bar. */
    public final ActionBarImpl getCompatActionBar() {
        if (compatActionBar == null && getActionBar() != null) {
            compatActionBar = new ActionBarImpl(this, getActionBar());
        }
        return compatActionBar;
    }

    @Override
    public void onBackPressed() {
        ArrayList callbacks = backDispatcher.callbacks;
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            BackCallback cb = (BackCallback) callbacks.get(i);
            if (cb.enabled) {
                cb.handleOnBackPressed();
                return;
            }
        }
        super.onBackPressed();
    }
}
