// Stand-in for Play Billing's BillingResult (TaskRunnable cases 0, 17, 20, 26).
package unnamed;

public class ResultInfo {
    public final int responseCode;
    public final String debugMessage;

    public ResultInfo(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
