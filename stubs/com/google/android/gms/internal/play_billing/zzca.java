// Stand-in for Play Billing's immutable list holder (TaskRunnable cases 17 and 26).
package com.google.android.gms.internal.play_billing;

import unnamed.SharedList;

public final class zzca {
    public static final SharedList b = new SharedList();
}
