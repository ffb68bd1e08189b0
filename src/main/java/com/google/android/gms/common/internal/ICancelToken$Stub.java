/*
 * Binder stub for a cancel token: asInterface turns an IBinder into an ICancelToken, using a
 * same-process implementation when present and otherwise wrapping the binder in zzv, while zza
 * maps incoming transaction codes to cancel().
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.internal.common.zzb;

public abstract class ICancelToken$Stub
  extends zzb
  implements ICancelToken
{
  public ICancelToken$Stub()
  {
    super("com.google.android.gms.common.internal.ICancelToken");
  }
  
  public static ICancelToken asInterface(IBinder binder)
  {
    // A null binder yields null.
    if (binder == null) {
      return null;
    }
    // Returns non-null only for binders living in this process.
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
    if ((localInterface instanceof ICancelToken)) {
      return (ICancelToken)localInterface;
    }
    return new zzv(binder);
  }
  
  @Override
  protected final boolean zza(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Transaction code 2 is the cancel call
    if (code == 2)
    {
      cancel();
      return true;
    }
    // Codes other than 2 are reported unhandled.
    return false;
  }
}
