// Stand-in for a library event (TaskRunnable case 11).
package unnamed;

public class DispatchEvent {
}
