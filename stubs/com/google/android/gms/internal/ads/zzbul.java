// Stand-in for the Mobile Ads JS engine load callback (TaskRunnable case 28).
package com.google.android.gms.internal.ads;

public interface zzbul {
    // The load failed.
    void b();

    // The load failed with an error.
    void c(String place, Throwable failure);
}
