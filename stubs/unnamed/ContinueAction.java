// Stand-in for Play Billing's "go on without override" step (TaskRunnable case 0).
package unnamed;

public interface ContinueAction {
    void run();
}
