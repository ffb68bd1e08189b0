/*
 * Declares two operations keyed by a delay in milliseconds, one for continuations and one for
 * Runnable blocks.
 */
package unnamed;

public interface Delay {
    void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation continuation);
    DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context);
}
