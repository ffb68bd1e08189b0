// Stand-in for the Mobile Ads ad web view factory (TaskRunnable case 28).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class zzcmc {
    public static zzclm a(Context context, zzcnw size, String url, boolean b1, boolean b2, Object o1, Object o2,
            VersionInfoParcel version, Object o3, Object o4, zzbif settings, Object o5, Object o6, Object o7,
            Object o8, Object o9) {
        WebView webView = new WebView(context);
        zzclm.Client client = new zzclm.Client();
        return new zzclm() {
            @Override
            public WebView Q() {
                return webView;
            }

            @Override
            public Client U() {
                return client;
            }
        };
    }
}
