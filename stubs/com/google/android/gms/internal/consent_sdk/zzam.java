package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the consent SDK's request log: f holds the queue of request times. */
public final class zzam {

    public final AtomicReference f = new AtomicReference(new ConcurrentLinkedQueue());
}
