// Stand-in for the Mobile Ads signal queue (TaskRunnable case 18).
package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;

import unnamed.QueuedSignal;

public class zzfmv {
    public final ArrayDeque<QueuedSignal> a = new ArrayDeque<>();
}
