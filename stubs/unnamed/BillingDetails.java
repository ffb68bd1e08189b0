// Stand-in for Play Billing's event logger (TaskRunnable case 0).
package unnamed;

import com.google.android.gms.internal.play_billing.zzjs;

public interface BillingDetails {
    void log(zzjs reason, int type, ResultInfo result);
}
