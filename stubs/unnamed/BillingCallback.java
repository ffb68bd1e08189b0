// Stand-in for Play Billing's billing-override future callback (TaskRunnable case 0).
package unnamed;

public class BillingCallback {
    public final BillingDetails details;
    public final ResultConsumer listener;
    public final ContinueAction onContinue;

    public BillingCallback(BillingDetails details, ResultConsumer listener, ContinueAction onContinue) {
        this.details = details;
        this.listener = listener;
        this.onContinue = onContinue;
    }

    // The override check failed: go on without an override.
    public void onFailure(Throwable failure) {
        onContinue.run();
    }
}
