// Stand-in for Play services' Preconditions (TaskRunnable case 15).
package com.google.android.gms.common.internal;

public final class Preconditions {
    // checkNotNull
    public static <T> T h(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
