// Stand-in for Play services' IAccountAccessor proxy over a remote binder (TaskRunnable case 15).
package com.google.android.gms.common.internal;

import android.os.IBinder;

public class zzt implements IAccountAccessor {
    public final IBinder a;
    public final String b;

    public zzt(IBinder a, String b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }
}
