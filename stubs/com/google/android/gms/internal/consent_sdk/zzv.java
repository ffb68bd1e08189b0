package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import unnamed.ConsentFailureListener;
import unnamed.ConsentRequestOptions;
import unnamed.ConsentSuccessListener;
import unnamed.ExecutorHolder;

/**
 * Stand-in for the consent SDK's info request: nothing is asked of any server, the info is up to
 * date at once and the success listener hears it on the main looper.
 */
public final class zzv implements Runnable {

    public final ExecutorHolder a;
    public final Activity b;
    public final ConsentRequestOptions c;
    public final ConsentSuccessListener d;
    public final ConsentFailureListener e;

    public zzv(ExecutorHolder executors, Activity activity, ConsentRequestOptions options,
               ConsentSuccessListener success, ConsentFailureListener failure) {
        this.a = executors;
        this.b = activity;
        this.c = options;
        this.d = success;
        this.e = failure;
    }

    @Override
    public final void run() {
        new Handler(Looper.getMainLooper()).post(d::onConsentInfoUpdateSuccess);
    }
}
