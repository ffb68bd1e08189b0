package unnamed;

import air.kukulive.mailnow.MainActivity;

/** Mode 15: consent info updated, so the form is shown if one is available. */
public final class ConsentSuccessListener {

    public final int mode;
    public final MainActivity activity;

    public ConsentSuccessListener(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void onConsentInfoUpdateSuccess() {
        activity.showConsentForm();
    }
}
