// Stand-in for Play Billing's BillingResult factory (TaskRunnable cases 0, 17, 26).
package unnamed;

public final class BillingResults {
    // -3 is the service-timeout response code.
    public static final ResultInfo timeoutResult = create(-3, "Timeout");

    public static ResultInfo create(int responseCode, String debugMessage) {
        return new ResultInfo(responseCode, debugMessage);
    }
}
