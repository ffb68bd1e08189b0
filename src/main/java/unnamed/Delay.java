package unnamed;

/**
 * Timed scheduling: resume a continuation, or run a block, after a delay.
 */
public interface Delay {
    void scheduleResumeAfterDelay(long j, CancellableContinuation continuation);
    DisposableHandle invokeOnTimeout(long j, Runnable block, CoroutineContext context);
}
