// Stand-in for the ads JS engine load timeout (TaskRunnable case 28): the stand-in engine never reports loaded, so it fails the load.
package unnamed;

import com.google.android.gms.internal.ads.zzbtp;
import com.google.android.gms.internal.ads.zzbul;
import com.google.android.gms.internal.ads.zzbum;

import java.util.ArrayList;

public class EngineTimeoutCheck implements Runnable {
    public final zzbul callback;

    public EngineTimeoutCheck(zzbum factory, zzbul callback, zzbtp engine, ArrayList errors, long startTime, int mode) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.b();
    }
}
