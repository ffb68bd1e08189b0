// Stand-in for a Play Billing response listener (TaskRunnable case 26).
package unnamed;

public interface ResultHandler {
    void deliverResult(ResultInfo result, ResultAdapter items);
}
