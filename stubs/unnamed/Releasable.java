// Stand-in for a library resource released after a task runs (TaskRunnable case 12).
package unnamed;

public interface Releasable {
    void release();
}
