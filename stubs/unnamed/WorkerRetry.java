// Stand-in for WorkManager's ListenableWorker.Result.retry() (TaskRunnable case 4).
package unnamed;

public final class WorkerRetry {
}
