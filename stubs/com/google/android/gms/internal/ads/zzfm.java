// Stand-in for a media library info holder (TaskRunnable case 19).
package com.google.android.gms.internal.ads;

public final class zzfm {
    public static final String a = "zzfm";
}
