// Stand-in for the Mobile Ads ad web view (TaskRunnable case 28).
package com.google.android.gms.internal.ads;

import android.webkit.WebView;

import unnamed.TypefaceHolder;

public interface zzclm {
    WebView Q();

    Client U();

    // Its web view client, with the page-loaded listener.
    class Client {
        public TypefaceHolder h;
    }
}
