package com.google.android.gms.ads.internal.util.client;

import com.google.android.gms.internal.ads.zzgbp;

/** Stand-in for the ads SDK's client holder: b is its client utility. */
public final class zzf {

    public static final zzgbp b = new zzgbp();
}
