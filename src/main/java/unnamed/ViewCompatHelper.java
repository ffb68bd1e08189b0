/*
 * Static helpers that set a window insets listener or an elevation directly on a platform View.
 */
package unnamed;

import android.view.View;

public final class ViewCompatHelper {

    public static void setInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
