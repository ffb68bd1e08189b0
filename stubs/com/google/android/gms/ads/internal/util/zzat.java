// Stand-in for the Mobile Ads debug-menu state (TaskRunnable case 21).
package com.google.android.gms.ads.internal.util;

import android.content.Context;

public class zzat {
    public final Context a;
    public String d;
    public String e;

    public zzat(Context a) {
        this.a = a;
    }
}
