// Stand-in for Play Billing's logger (TaskRunnable case 20).
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzc {
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }
}
