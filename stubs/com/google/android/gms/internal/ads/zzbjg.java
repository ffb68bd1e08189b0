// Stand-in for the Mobile Ads flags and their reader (TaskRunnable case 28): every flag reads its default.
package com.google.android.gms.internal.ads;

public class zzbjg {
    // Report engine creation errors to the callback.
    public static final zzblh C8 = new zzblh(Boolean.FALSE);
    // Report them as high-priority crashes.
    public static final zzblh E8 = new zzblh(Boolean.FALSE);
    // Engine load timeout in ms.
    public static final zzblh e = new zzblh(Integer.valueOf(60000));

    public Object a(zzblh flag) {
        return flag.c();
    }
}
