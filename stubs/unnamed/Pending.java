// Stand-in for a fragment special-effects operation (TaskRunnable cases 6 and 13).
package unnamed;

import android.view.View;

public class Pending {
    public final Fragment fragment;
    // A View visibility, or SafeUtil.REMOVED.
    public final int finalState;

    public Pending(View view, int finalState) {
        this.fragment = new Fragment();
        this.fragment.view = view;
        this.finalState = finalState;
    }

    public static class Fragment {
        public View view;
    }
}
