package unnamed;

import android.os.Build;
import android.webkit.WebSettings;

public final class WebSettingsHelper {

    /** 0 off, 1 auto, 2 on. */
    public static void setForceDark(WebSettings settings, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) settings.setForceDark(mode);
    }

    /** The platform has no dark strategy setting (see WebFeatures). */
    public static void setForceDarkStrategy(WebSettings settings, int strategy) {
    }
}
