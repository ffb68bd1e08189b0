package unnamed;

import air.kukulive.mailnow.MainActivity;

import android.content.DialogInterface;

/** Cancelling the network error dialog lets the next failed loads check the status again. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final int mode;

    public DialogCancelListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        MainActivity.reloadRequested = false;
    }
}
