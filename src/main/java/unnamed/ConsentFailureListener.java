package unnamed;

/** Mode 24: consent info update failed; the app goes on without a form. */
public final class ConsentFailureListener {

    public final int mode;

    public ConsentFailureListener(int mode) {
        this.mode = mode;
    }

    public final void onConsentInfoUpdateFailure(String message) {
        // ignore
    }
}
