package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the Play Billing client. It answers unpaid: nothing owned, no products, no prices,
 * and a purchase flow never completes, unless a test puts items in owned / prices itself.
 * Results come on the main looper, as the library delivers them.
 */
public final class PlayBillingClient {

    /** Response codes as the library numbers them. */
    public static final int OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4, ITEM_ALREADY_OWNED = 7;

    /** Setup answer of the next startConnection. */
    public static int setupResult = OK;
    /** Item code -> formatted price of the products the store knows. */
    public static final HashMap prices = new HashMap();
    /** Item codes the user owns. */
    public static final ArrayList owned = new ArrayList();

    public final PurchaseListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean ready;

    public PlayBillingClient(PurchaseListener listener) {
        this.listener = listener;
    }

    public final boolean isReady() {
        return ready;
    }

    public final void endConnection() {
        ready = false;
    }

    public final void startConnection(BillingStateListener stateListener) {
        int code = setupResult;
        ready = code == OK;
        handler.post(() -> stateListener.onBillingSetupFinished(code));
    }

    /** Prices of the known products among codes, item code -> price. */
    public final HashMap queryPrices(String[] codes) {
        HashMap result = new HashMap();
        for (String code : codes) {
            if (prices.containsKey(code)) result.put(code, prices.get(code));
        }
        return result;
    }

    public final ArrayList queryPurchases() {
        return new ArrayList(owned);
    }

    /** Starts the purchase flow for code; its end reaches the purchases listener. */
    public final void launchBillingFlow(Activity activity, String code) {
        int result;
        if (! prices.containsKey(code)) {
            result = ITEM_UNAVAILABLE;
        } else if (owned.contains(code)) {
            result = ITEM_ALREADY_OWNED;
        } else {
            // No store screen here to pay on: the flow ends as if the user backed out.
            result = USER_CANCELED;
        }
        int code2 = result;
        handler.post(() -> listener.onPurchasesUpdated(code2, new ArrayList()));
    }
}
