/*
 * Turns the window's system insets into padding, so the tab row clears the top system bar and the
 * page container clears the bottom one.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Mode 7: the system-bar insets become padding: top on the tab row, bottom on the pages. */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {

    public final View tabLayout;
    public final int mode;
    public final View webMaster;

    public InsetsListener(View tabLayout, int mode, View webMaster) {
        this.tabLayout = tabLayout;
        this.mode = mode;
        this.webMaster = webMaster;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        switch (mode) {
            case 7:
                // Left and right insets go to both views, the top inset only to the tab row and
                // the bottom only to webMaster. For example, insets 0,63,0,126 give the tabs top
                // padding 63 and the pages bottom padding 126.
                tabLayout.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), 0);
                webMaster.setPadding(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                break;
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
