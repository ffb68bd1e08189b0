// Stand-in for the delegate worker's result future in WorkManager (TaskRunnable case 4).
package unnamed;

import java.util.concurrent.CompletableFuture;

public class WorkerResult extends CompletableFuture<Object> {
}
