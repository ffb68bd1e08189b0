// Stand-in for the ads JS engine "/jsLoaded" message handler (TaskRunnable case 28); the stand-in engine never calls it.
package unnamed;

import com.google.android.gms.internal.ads.zzbtp;
import com.google.android.gms.internal.ads.zzbul;
import com.google.android.gms.internal.ads.zzbum;

public class JsLoadedHandler {
    public JsLoadedHandler(zzbum factory, long startTime, zzbul callback, zzbtp engine) {
    }
}
