package unnamed;

import air.kukulive.mailnow.MainActivity;

import java.util.ArrayList;

/**
 * Purchases listener (mode 22) of the billing client: reports the end of a purchase flow to the
 * page as buyAppItem('ok', codes) when bought or already owned, ('cancel', 'buy') when the user
 * backed out, else ('errorPurchase', response code).
 */
public final class PurchaseListener {

    public final int mode;
    public final MainActivity activity;

    public PurchaseListener(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void onPurchasesUpdated(int responseCode, ArrayList purchases) {
        MainActivity a = activity;
        if (responseCode == PlayBillingClient.OK && ! purchases.isEmpty()) {
            a.runJs("javascript:buyAppItem('ok','" + String.join(",", purchases) + "');");
        } else if (responseCode == PlayBillingClient.ITEM_ALREADY_OWNED) {
            a.runJs("javascript:buyAppItem('ok','" + a.purchasePayload + "');");
        } else if (responseCode == PlayBillingClient.USER_CANCELED) {
            a.runJs("javascript:buyAppItem('cancel','buy');");
        } else {
            a.runJs("javascript:buyAppItem('errorPurchase','" + responseCode + "');");
        }
    }
}
