// Stand-in for WorkManager's SettableFuture (TaskRunnable cases 4 and 14).
package unnamed;

import java.util.concurrent.CompletableFuture;

public class SettableResult extends CompletableFuture<Object> {
    public final boolean set(Object value) {
        return complete(value);
    }

    // Completes this future the way the given one completes.
    public final boolean setFuture(CompletableFuture<?> future) {
        future.whenComplete((value, failure) -> {
            if (failure != null) {
                completeExceptionally(failure);
            } else {
                complete(value);
            }
        });
        return true;
    }
}
