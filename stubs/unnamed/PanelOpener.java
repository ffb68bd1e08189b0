// Stand-in for AppCompat's MenuPopupHelper (overflow popup) used by TaskRunnable case 1.
package unnamed;

import android.view.View;

public class PanelOpener {
    public View anchorView;
    public boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public void show(int x, int y, boolean useOffsets, boolean showTitle) {
        showing = true;
    }
}
