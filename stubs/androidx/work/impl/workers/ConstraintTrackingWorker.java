// Stand-in for WorkManager's ConstraintTrackingWorker (TaskRunnable cases 4 and 14).
package androidx.work.impl.workers;

import java.util.concurrent.CompletableFuture;

import unnamed.SettableResult;

public class ConstraintTrackingWorker {
    public final Object g = new Object();
    // Constraints became unmet: retry instead of following the delegate.
    public volatile boolean h;
    public final SettableResult i = new SettableResult();

    // Like a worker without foreground info: the future fails.
    public CompletableFuture<Object> getForegroundInfoAsync() {
        CompletableFuture<Object> future = new CompletableFuture<>();
        future.completeExceptionally(new IllegalStateException("No foreground info"));
        return future;
    }
}
