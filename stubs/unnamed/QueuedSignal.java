// Stand-in for an ads signal wrapped for the signal queue (TaskRunnable case 18).
package unnamed;

public class QueuedSignal {
    public final Object value;

    public QueuedSignal(Object value) {
        this.value = value;
    }
}
