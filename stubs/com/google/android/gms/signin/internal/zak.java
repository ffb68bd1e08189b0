// Stand-in for Play services' sign-in response (TaskRunnable case 15).
package com.google.android.gms.signin.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zay;

public class zak {
    public ConnectionResult b;
    public zay c;
}
