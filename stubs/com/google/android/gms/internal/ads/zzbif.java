// Stand-in for the Mobile Ads web view settings object (TaskRunnable case 28).
package com.google.android.gms.internal.ads;

public class zzbif {
    public static zzbif a() {
        return new zzbif();
    }
}
