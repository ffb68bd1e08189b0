package unnamed;

import android.app.Activity;
import android.view.WindowManager;

public final class WindowStyler {

    /** The window shrinks for the soft keyboard, which onConfigurationChanged detects by size. */
    public static void apply(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
