// Stand-in for a library future checked for cancellation (TaskRunnable case 25).
package unnamed;

public interface CancelableFuture {
    boolean isCancelled();
}
