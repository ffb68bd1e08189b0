// Stand-in for the Mobile Ads ad-loader client interface (TaskRunnable case 16).
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public interface zzbn {
    void N1(zzeh request) throws RemoteException;
}
