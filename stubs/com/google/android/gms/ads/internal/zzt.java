// Stand-in for the Mobile Ads services singleton (TaskRunnable cases 21 and 28).
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.util.zzax;

public class zzt {
    public static final zzt C = new zzt();
    // The clock: the platform's System.currentTimeMillis() here.
    public final Object k = new Object();
    public final zzax o = new zzax();
    public final Reporter h = new Reporter();

    // Ads exception reporting; nothing to report to here.
    public static class Reporter {
        public void f(String place, Throwable failure) {
        }

        public void g(String place, Throwable failure) {
        }
    }
}
