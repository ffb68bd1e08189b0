// Stand-in for the Mobile Ads holder of the engine's reload handler (TaskRunnable case 28).
package com.google.android.gms.ads.internal.util;

import unnamed.ReloadRequestHandler;

public class zzbv {
    public ReloadRequestHandler a;
}
