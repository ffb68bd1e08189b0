package com.google.android.gms.internal.consent_sdk;

import unnamed.ExecutorHolder;

/** Stand-in for the consent SDK's consent information. No consent is required here. */
public final class zzj {

    /** Lock for f. */
    public final Object c = new Object();
    /** A consent info request was made. */
    public boolean f;
    public final zzam e = new zzam();
    public final ExecutorHolder b = new ExecutorHolder();

    /** Consent form available. */
    public final boolean a() {
        return false;
    }
}
