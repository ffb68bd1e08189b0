/*
 * Runs one of two jobs against a zzdqm, chosen by the mode given at construction. Mode 0 calls Y()
 * on its n field, then, holding the lock of the zzdqr in m, calls destroy on the zzclm fields i, j
 * and k, calls cancel(false) on m and n, clears the collections v and w and nulls the remaining
 * fields. Any other mode reads the int from W() on that same zzdqr and passes the object from
 * loader.r, s, t, u or v to a listener taken from loader.q. A RemoteException from a listener is
 * caught and logged instead of escaping run.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzbnh;
import com.google.android.gms.internal.ads.zzbnj;
import com.google.android.gms.internal.ads.zzbnm;
import com.google.android.gms.internal.ads.zzbnq;
import com.google.android.gms.internal.ads.zzbnt;
import com.google.android.gms.internal.ads.zzbnz;
import com.google.android.gms.internal.ads.zzbog;
import com.google.android.gms.internal.ads.zzbom;
import com.google.android.gms.internal.ads.zzbsw;
import com.google.android.gms.internal.ads.zzbtc;
import com.google.android.gms.internal.ads.zzcgo;
import com.google.android.gms.internal.ads.zzclm;
import com.google.android.gms.internal.ads.zzdqm;
import com.google.android.gms.internal.ads.zzdqr;
import com.google.android.gms.internal.ads.zzdrb;

import java.util.concurrent.Future;

public final class NativeAdTask implements Runnable {

    /**
     * 0 selects teardown; every other value selects listener dispatch.
     */
    public final int mode;
    public final zzdqm loader;

    public NativeAdTask(zzdqm loader,int i){
        this.mode = i;
        this.loader = loader;
    }

    @Override
    public final void run(){
        zzdqm loader = this.loader;
        switch(mode){
            case 0:
                // Release every view, future and reference held by the ad state.
                loader.n.Y();
                zzdqr assets = loader.m;
                // Holding this monitor makes the teardown atomic for other code that synchronizes
                // on the same object. Each field is nulled right after destroy or cancel, so a
                // repeated teardown finds null and skips it.
                synchronized (assets) {
                    zzclm adView = assets.i;
                    if (adView != null) {
                        adView.destroy();
                        assets.i = null;
                    }
                    zzclm adView2 = assets.j;
                    if (adView2 != null) {
                        adView2.destroy();
                        assets.j = null;
                    }
                    zzclm adView3 = assets.k;
                    if (adView3 != null) {
                        adView3.destroy();
                        assets.k = null;
                    }
                    Future pendingFuture = assets.m;
                    if (pendingFuture != null) {
                        // cancel(false) lets a task that is already running finish instead of
                        // interrupting it.
                        pendingFuture.cancel(false);
                        assets.m = null;
                    }
                    zzcgo pendingTask = assets.n;
                    if (pendingTask != null) {
                        pendingTask.cancel(false);
                        assets.n = null;
                    }
                    assets.l = null;
                    assets.v.clear();
                    assets.w.clear();
                    assets.b = null;
                    assets.c = null;
                    assets.d = null;
                    assets.e = null;
                    assets.h = null;
                    assets.o = null;
                    assets.p = null;
                    assets.q = null;
                    assets.s = null;
                    assets.t = null;
                    assets.u = null;
                }
                break;
            default:
                // Hand the loaded ad to the listener registered for its template id.
                zzdrb listeners = loader.q;
                try {
                    zzdqr adAssets = loader.m;
                    // W() picks the branch: 1 uses listener a, 2 uses b, 6 uses c and 7 uses e,
                    // while 3 looks its listener up by the string from q(). When the chosen
                    // listener is null the branch does nothing and logs nothing.
                    switch (adAssets.W()) {
                        case 1:
                            zzbnt installListener = listeners.a;
                            if (installListener != null) {
                                // Cases 1, 2 and 6 call loader.q() before invoking the listener;
                                // cases 3 and 7 do not.
                                loader.q();
                                installListener.U4((zzbnj) loader.r.d());
                            }
                            break;
                        case 2:
                            zzbnq contentListener = listeners.b;
                            if (contentListener != null) {
                                loader.q();
                                contentListener.d1((zzbnh) loader.s.d());
                            }
                            break;
                        case 3:
                            String templateId = adAssets.q();
                            zzbnz customListener = null;
                            // A null string skips the lookup, leaving customListener null, so the
                            // branch then does nothing.
                            if (templateId != null) {
                                customListener = (zzbnz) listeners.f.get(templateId);
                            }
                            if (customListener != null) {
                                // loader.g is called only when r() is non-null, and before g3
                                // receives the object from loader.v.
                                if (adAssets.r() != null) {
                                    loader.g("Google", true);
                                }
                                customListener.g3((zzbnm) loader.v.d());
                            }
                            break;
                        case 6:
                            zzbog unifiedListener = listeners.c;
                            if (unifiedListener != null) {
                                loader.q();
                                unifiedListener.k5((zzbom) loader.t.d());
                                break;
                            }
                            break;
                        case 7:
                            zzbtc nativeListener = listeners.e;
                            if (nativeListener != null) {
                                nativeListener.h2((zzbsw) loader.u.d());
                                break;
                            }
                            break;
                        // Any other W() value, including 4 and 5, only logs an error.
                        default:
                            int ignored = zze.b;
                            zzo.c("Wrong native template id!");
                            break;
                    }
                } catch (RemoteException e) {
                    int ignored = zze.b;
                    zzo.d("RemoteException when notifyAdLoad is called", e);
                }
                break;
        }
    }

}
