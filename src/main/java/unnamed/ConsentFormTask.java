package unnamed;

import air.kukulive.mailnow.MainActivity;

import com.google.android.ump.UserMessagingPlatform;

/** Loads the consent form and shows it; showConsentForm posts this when a form is available. */
public final class ConsentFormTask implements Runnable {

    public final MainActivity activity;

    public ConsentFormTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        UserMessagingPlatform.loadConsentForm(activity, form -> form.show(activity));
    }
}
