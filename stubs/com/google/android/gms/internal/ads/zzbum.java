// Stand-in for the Mobile Ads JS engine factory (TaskRunnable case 28).
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public class zzbum {
    public final Context b;
    public final String c;
    public final VersionInfoParcel d;

    public zzbum(Context b, String c, VersionInfoParcel d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
