// Stand-in for a library's activity lifecycle callbacks object (TaskRunnable case 2 unregisters it).
package unnamed;

import android.app.Application;

public interface ActivityCallbacks extends Application.ActivityLifecycleCallbacks {
}
