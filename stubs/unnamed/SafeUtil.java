// Stand-in for the fragment operation final-state helper (TaskRunnable case 6).
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class SafeUtil {
    public static final int REMOVED = -1;

    public static void applyState(View view, int state) {
        if (state == REMOVED) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } else {
            view.setVisibility(state);
        }
    }
}
