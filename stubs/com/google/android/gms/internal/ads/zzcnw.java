// Stand-in for the Mobile Ads web view size (TaskRunnable case 28).
package com.google.android.gms.internal.ads;

public class zzcnw {
    public final int a;
    public final int b;
    public final int c;

    public zzcnw(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
