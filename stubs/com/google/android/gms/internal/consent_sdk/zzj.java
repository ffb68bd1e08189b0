package com.google.android.gms.internal.consent_sdk;

import unnamed.ExecutorHolder;

/**
 * Stand-in for the consent SDK's consent information. No consent form is available unless a run or
 * a test says so.
 */
public final class zzj {

    /** Lock for f. */
    public final Object c = new Object();
    /** A consent info request was made. */
    public boolean f;
    public final zzam e = new zzam();
    public final ExecutorHolder b = new ExecutorHolder();

    /** A consent form is available: only when a run or a test sets it. */
    public boolean formAvailable;

    /** Consent form available. */
    public final boolean a() {
        return formAvailable;
    }
}
