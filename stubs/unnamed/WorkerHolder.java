// Stand-in for WorkManager's WorkForegroundRunnable state (TaskRunnable case 14).
package unnamed;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class WorkerHolder {
    public ConstraintTrackingWorker worker;
}
