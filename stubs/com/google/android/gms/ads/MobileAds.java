package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import unnamed.AdsInitListener;

/** Stand-in for the ads SDK entry point: initialisation completes at once, nothing is loaded. */
public final class MobileAds {

    /** Initialise: the listener hears completion on the main looper. */
    public static void b(Context context, AdsInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }
}
