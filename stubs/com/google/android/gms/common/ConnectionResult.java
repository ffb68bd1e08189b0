// Stand-in for Play services' ConnectionResult (TaskRunnable case 15).
package com.google.android.gms.common;

import android.app.PendingIntent;

public class ConnectionResult {
    public final int a;

    public ConnectionResult(int a, PendingIntent resolution, String message) {
        this.a = a;
    }

    // isSuccess
    public boolean n() {
        return a == 0;
    }
}
