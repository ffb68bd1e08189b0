package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's client utility; getAdSize only reads it. */
public final class zzgbp {
}
