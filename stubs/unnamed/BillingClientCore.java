// Stand-in for Play Billing's client core (TaskRunnable cases 17, 20, 26).
package unnamed;

import android.util.Log;

import com.google.android.gms.internal.play_billing.zzjs;

public class BillingClientCore {
    public final BroadcastHub broadcasts = new BroadcastHub();

    public void recordFailure(zzjs reason, int type, ResultInfo result) {
        Log.w("BillingClient", reason + " (" + type + "): " + result.debugMessage);
    }
}
