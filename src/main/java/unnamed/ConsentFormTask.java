package unnamed;

import air.kukulive.mailnow.MainActivity;

/**
 * Shows the consent form. showConsentForm posts it only when the consent information has a form
 * available, which the consent stand-in never has, so there is nothing to show.
 */
public final class ConsentFormTask implements Runnable {

    public final MainActivity activity;

    public ConsentFormTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // No consent form to load or show.
    }
}
