// Stand-in for Play Billing's settable future (TaskRunnable case 0); a() gives its failure without waiting.
package com.google.android.gms.internal.play_billing;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

public class zzdq<V> extends CompletableFuture<V> implements zzdk<V> {
    // The failure if it failed, else null.
    public final Throwable a() {
        if (!isCompletedExceptionally() || isCancelled()) {
            return null;
        }
        try {
            join();
        } catch (CompletionException e) {
            return e.getCause();
        }
        return null;
    }
}
