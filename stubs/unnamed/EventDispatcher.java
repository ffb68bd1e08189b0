// Stand-in for a library event dispatcher (TaskRunnable case 11).
package unnamed;

public interface EventDispatcher {
    void dispatch(DispatchEvent event);
}
