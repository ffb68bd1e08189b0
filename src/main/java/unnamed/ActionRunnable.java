/*
 * Runs one of two UI jobs picked by mode, with arg carrying the input that job needs; modes other
 * than 12 and 16 do nothing.
 */
package unnamed;

import air.kukulive.mailnow.MainActivity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Mode 12 focuses the passcode field and shows the soft keyboard; mode 16 shows the unread count
 * on the launcher badge.
 */
public final class ActionRunnable implements Runnable {

    public final int mode;
    public final Object arg;

    public ActionRunnable(int mode, Object arg) {
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 12: {
                // For mode 12, arg must be a TaskRunnable whose payload is the EditText; any other
                // type throws ClassCastException.
                EditText input = (EditText) ((TaskRunnable) arg).payload;
                input.requestFocus();
                InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(input, 0);
                break;
            }
            case 16: {
                // For mode 16, arg must be a boxed Integer; the same count goes to the launcher
                // badge and into MainActivity.launchCount.
                int count = ((Integer) arg).intValue();
                BadgeUtils.setBadgeCount(MainActivity.instance, count);
                MainActivity.launchCount = count;
                break;
            }
        }
    }
}
