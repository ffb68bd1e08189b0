package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ads SDK's banner view: an empty frame taking its ad size; no ad is requested
 * or drawn.
 */
public class BaseAdView extends FrameLayout {

    public AdSize adSize;
    public String adUnitId;

    public BaseAdView(Context context) {
        super(context);
    }

    /** Destroy. */
    public final void a() {
        removeAllViews();
    }

    /** Pause: nothing is loading. */
    public final void c() {
    }

    /** Resume: nothing is loading. */
    public final void d() {
    }

    public final void setAdSize(AdSize size) {
        adSize = size;
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.getWidth() * density));
        setMinimumHeight(Math.round(size.getHeight() * density));
    }

    public final void setAdUnitId(String id) {
        adUnitId = id;
    }
}
