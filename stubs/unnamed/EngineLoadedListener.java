// Stand-in for the ads JS engine "page loaded" listener (TaskRunnable case 28); the stand-in engine never calls it.
package unnamed;

import com.google.android.gms.internal.ads.zzbtp;
import com.google.android.gms.internal.ads.zzbul;
import com.google.android.gms.internal.ads.zzbum;

import java.util.ArrayList;

public class EngineLoadedListener {
    public EngineLoadedListener(zzbum factory, ArrayList errors, long startTime, zzbul callback, zzbtp engine) {
    }
}
