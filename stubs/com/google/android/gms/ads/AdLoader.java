// Stand-in for the Mobile Ads AdLoader (TaskRunnable case 16).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbn;
import com.google.android.gms.ads.internal.client.zzq;

/**
 * Keeps the given context and client; creates its own zzq.
 */
public class AdLoader {
    public final zzq a = new zzq();
    public final Context b;
    public final zzbn c;

    public AdLoader(Context b, zzbn c) {
        this.b = b;
        this.c = c;
    }
}
