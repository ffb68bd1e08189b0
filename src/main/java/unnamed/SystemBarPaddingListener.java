package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Mode 10: pads the settings view by the system bars so nothing sits under them.
 */
public final class SystemBarPaddingListener implements View.OnApplyWindowInsetsListener {

    public final int mode;

    public SystemBarPaddingListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        switch (mode) {
            case 10:
                view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                break;
        }
        return insets;
    }
}
