// Stand-in for the Mobile Ads UI handler (TaskRunnable case 28).
package com.google.android.gms.ads.internal.util;

import android.os.Handler;
import android.os.Looper;

public final class zzs {
    public static final Handler l = new Handler(Looper.getMainLooper());
}
