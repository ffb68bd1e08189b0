// Stand-in for a library loading overlay shown through the WindowManager (TaskRunnable case 22).
package unnamed;

import android.view.View;

public class LoadingPanel {
    public Object windowManager;
    public View loadingView;
}
