package unnamed;

import android.os.Build;

/** Which WebView features the platform offers: FORCE_DARK from API 29; FORCE_DARK_STRATEGY has no platform API. */
public final class WebFeatures {

    public static boolean isSupported(String feature) {
        if (feature.equals("FORCE_DARK")) return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        return false;
    }
}
