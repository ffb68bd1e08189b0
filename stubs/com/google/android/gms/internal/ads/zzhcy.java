// Stand-in for the Mobile Ads signal wrapper factory (TaskRunnable case 18).
package com.google.android.gms.internal.ads;

import unnamed.QueuedSignal;

public final class zzhcy {
    public static QueuedSignal a(Object value) {
        return new QueuedSignal(value);
    }
}
