// Stand-in for the Mobile Ads error logger (TaskRunnable cases 16 and 28).
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzo {
    public static void d(String message, Throwable failure) {
        Log.e("Ads", message, failure);
    }
}
