// Stand-in for Play services' resolve-account response (TaskRunnable case 15).
package com.google.android.gms.common.internal;

import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

public class zay {
    public IBinder b;
    public ConnectionResult c;
}
