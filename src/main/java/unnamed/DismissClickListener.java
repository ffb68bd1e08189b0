/*
 * Handles a dialog button. For mode 0 it cancels the dialog, so the dialog's cancel listener also
 * runs; any other mode does nothing.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Mode 0: a Cancel button that closes its dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public DismissClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.cancel();
                break;
        }
    }
}
