// Stand-in for a bound-service connection listener (TaskRunnable case 27).
package unnamed;

public interface ServiceConnListener {
}
