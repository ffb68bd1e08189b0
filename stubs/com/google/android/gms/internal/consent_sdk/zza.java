package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

/** Stand-in for the consent SDK's component holder: b() is the one consent information. */
public final class zza {

    public static final zza a = new zza();
    public final zzj info = new zzj();

    public static zza a(Context context) {
        return a;
    }

    public final zzj b() {
        return info;
    }
}
