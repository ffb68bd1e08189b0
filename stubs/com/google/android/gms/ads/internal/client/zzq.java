// Stand-in for the Mobile Ads request-parcel factory (TaskRunnable case 16); the request is passed on as it is.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public class zzq {
    public static zzeh a(Context context, zzeh request) {
        return request;
    }
}
