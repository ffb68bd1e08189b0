// Stand-in for the Mobile Ads tagging JS interface (TaskRunnable case 23).
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.webkit.WebView;

public class TaggingLibraryJsInterface {
    public final WebView b;

    public TaggingLibraryJsInterface(WebView b) {
        this.b = b;
    }
}
