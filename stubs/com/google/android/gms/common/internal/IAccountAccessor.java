// Stand-in for Play services' IAccountAccessor binder interface (TaskRunnable case 15).
package com.google.android.gms.common.internal;

import android.os.IInterface;

public interface IAccountAccessor extends IInterface {
    class Stub {
        public static int a;
    }
}
