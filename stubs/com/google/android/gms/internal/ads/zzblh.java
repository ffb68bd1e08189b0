// Stand-in for a Mobile Ads flag (TaskRunnable case 28): holds its default value.
package com.google.android.gms.internal.ads;

public class zzblh {
    // Register /requestReload everywhere.
    public static final zzblh d = new zzblh(Boolean.FALSE);

    public final Object value;

    public zzblh(Object value) {
        this.value = value;
    }

    public Object c() {
        return value;
    }
}
