// Stand-in for the Mobile Ads client singleton holding the flag reader (TaskRunnable case 28).
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.zzbjg;

public class zzba {
    public static final zzba e = new zzba();
    public final zzbjg c = new zzbjg();
}
