// Stand-in for the Mobile Ads debug logger (TaskRunnable case 28).
package com.google.android.gms.ads.internal.util;

import android.util.Log;

public final class zze {
    public static int b;

    public static void k(String message) {
        Log.v("Ads", message);
    }
}
