// Stand-in for Play Billing's result listener (TaskRunnable case 0).
package unnamed;

public interface ResultConsumer {
    void accept(ResultInfo result);
}
