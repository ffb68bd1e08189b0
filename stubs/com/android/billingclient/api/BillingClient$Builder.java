package com.android.billingclient.api;

import android.content.Context;

import unnamed.MultiCallback;
import unnamed.PlayBillingClient;
import unnamed.PurchaseListener;

/**
 * Stand-in for the Play Billing client builder: a() builds the PlayBillingClient stand-in, which
 * answers unpaid.
 */
public final class BillingClient$Builder {

    public final Context b;
    /** Purchases listener. */
    public PurchaseListener c;
    /** Pending-purchases params. */
    public MultiCallback a;

    public BillingClient$Builder(Context context) {
        this.b = context;
    }

    public final PlayBillingClient a() {
        return new PlayBillingClient(c);
    }
}
