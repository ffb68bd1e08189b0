// Stand-in for the Mobile Ads debug-device link helper (TaskRunnable case 21): no device is ever linked here.
package com.google.android.gms.ads.internal.util;

import android.content.Context;

public class zzax {
    public boolean b(Context context, String adUnitId, String requestId) {
        return false;
    }

    public void c(Context context, String adUnitId, String requestId) {
    }
}
