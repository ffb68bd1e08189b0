/*
 * Handles the network error dialog's buttons, acting through the activity held by the WebViewTask.
 */
package unnamed;

import air.kukulive.mailnow.MainActivity;

import android.content.DialogInterface;

/** Buttons of the network error dialog: mode 1 opens the status page, mode 0 reconnects. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final WebViewTask task;
    public final int mode;

    public DialogButtonListener(WebViewTask task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // Clears reloadRequested, the same flag the cancel listener clears, before
                // reloading the current tab.
                MainActivity.reloadRequested = false;
                task.activity.reloadTab();
                break;
            case 1:
                // Mode 1 only opens the status page in a browser and leaves reloadRequested as it
                // is.
                task.activity.openBrowser("https://status.servicestatus.example/?service=MailNow");
                break;
        }
    }
}
