// Stand-in for the Mobile Ads JS engine (TaskRunnable case 28): a web view and its message handlers.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.util.zzs;

import java.util.HashMap;

public class zzbtp {
    public zzclm a;
    public final HashMap<String, Object> handlers = new HashMap<>();

    // Runs on the UI thread.
    public static void b(Runnable task) {
        zzs.l.post(task);
    }

    public final void N(String path, Object handler) {
        handlers.put(path, handler);
    }
}
