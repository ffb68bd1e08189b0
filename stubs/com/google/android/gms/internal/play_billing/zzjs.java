// Stand-in for Play Billing's logged event reasons (TaskRunnable cases 0, 17, 26).
package com.google.android.gms.internal.play_billing;

public enum zzjs {
    LICENSE_TESTER_BILLING_OVERRIDE,
    EXECUTE_ASYNC_TIMEOUT
}
