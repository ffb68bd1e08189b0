package unnamed;

import air.kukulive.mailnow.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Billing connection listener of startPurchase. When setup finishes it runs the request kept in
 * activity.purchaseItem: "getPrice" asks the prices of the comma-separated item codes in
 * purchasePayload, "buy" starts the purchase of purchasePayload, "restore" / "restore_silent" ask
 * what is owned. Each outcome reaches the page as buyAppItem(result, detail):
 * ('price', 'code=price,...'), ('ok', 'code,...'), ('none', purchaseItem) when nothing is found,
 * ('errorPlatform' for getPrice, else 'errorPurchase', 'googleplayConnectFailed') on a failed setup.
 */
public final class BillingStateListener {

    public final MainActivity activity;

    public BillingStateListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onBillingSetupFinished(int responseCode) {
        MainActivity a = activity;
        String item = a.purchaseItem;
        if (responseCode != PlayBillingClient.OK) {
            if (item.equals("getPrice")) {
                a.runJs("javascript:buyAppItem('errorPlatform','googleplayConnectFailed');");
            } else {
                a.runJs("javascript:buyAppItem('errorPurchase','googleplayConnectFailed');");
            }
            return;
        }
        PlayBillingClient client = a.billingClient;
        if (item.equals("getPrice")) {
            String[] codes = a.purchasePayload.split(",");
            HashMap prices = client.queryPrices(codes);
            StringBuilder sb = new StringBuilder();
            for (String code : codes) {
                if (! prices.containsKey(code)) continue;
                if (sb.length() > 0) sb.append(",");
                sb.append(code).append("=").append(prices.get(code));
            }
            if (sb.length() == 0) {
                a.runJs("javascript:buyAppItem('none','getPrice');");
            } else {
                a.runJs("javascript:buyAppItem('price','" + sb + "');");
            }
        } else if (item.equals("buy")) {
            client.launchBillingFlow(a, a.purchasePayload);
        } else if (item.equals("restore") || item.equals("restore_silent")) {
            ArrayList owned = client.queryPurchases();
            if (owned.isEmpty()) {
                a.runJs("javascript:buyAppItem('none','" + item + "');");
            } else {
                a.runJs("javascript:buyAppItem('ok','" + String.join(",", owned) + "');");
            }
        }
    }

    public final void onBillingServiceDisconnected() {
        // The next startPurchase builds a new client and connects again.
        activity.billingClient = null;
    }
}
