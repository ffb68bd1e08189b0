// Stand-in for Play Billing's PurchasesUpdatedListener (TaskRunnable case 20).
package unnamed;

import java.util.List;

public interface UpdateListener {
    void onUpdated(ResultInfo result, List purchases);
}
