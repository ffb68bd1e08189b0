// Stand-in for the Mobile Ads signal source with its queue (TaskRunnable case 18).
package com.google.android.gms.ads.nonagon.signalgeneration;

import com.google.android.gms.internal.ads.zzfmv;

public class zzap {
    public final zzfmv f = new zzfmv();
}
