package unnamed;

import air.kukulive.mailnow.MainActivity;

/** Ads initialisation listener: when MobileAds is ready, the app builds its tabs. */
public final class AdsInitListener {

    public final MainActivity activity;

    public AdsInitListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onInitializationComplete() {
        activity.setupTabs();
    }
}
