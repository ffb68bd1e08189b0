// Stand-in for the ads JS engine "/requestReload" message handler (TaskRunnable case 28); the stand-in engine never calls it.
package unnamed;

import com.google.android.gms.ads.internal.util.zzbv;
import com.google.android.gms.internal.ads.zzbtp;
import com.google.android.gms.internal.ads.zzbum;

public class ReloadRequestHandler {
    public ReloadRequestHandler(zzbum factory, zzbtp engine, zzbv holder) {
    }
}
