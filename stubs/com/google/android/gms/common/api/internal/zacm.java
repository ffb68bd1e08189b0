// Stand-in for Play services' sign-in coordinator (TaskRunnable case 15).
package com.google.android.gms.common.api.internal;

import java.util.Set;

import unnamed.SignInResultHandler;

public class zacm {
    public Set d;
    public SignInClient f;
    public SignInResultHandler g;

    public interface SignInClient {
        // disconnect
        void m();
    }
}
