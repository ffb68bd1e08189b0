/*
 * Watches the passcode field and unlocks the app as soon as its whole text matches the stored
 * passcode.
 */
package unnamed;

import air.kukulive.mailnow.MainActivity;
import air.kukulive.mailnow.R;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Unlocks as soon as the typed text equals the passcode, without waiting for OK.
 */
public final class PasscodeWatcher implements TextWatcher {

    public final MainActivity activity;
    public final String passcode;

    public PasscodeWatcher(MainActivity activity, String passcode) {
        this.activity = activity;
        this.passcode = passcode;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only an exact match counts, and every edit is checked again; "12" typed toward "1234"
        // keeps waiting.
        if (!s.toString().equals(passcode)) return;
        activity.passcodeShowing = false;
        activity.passcodeSkipped = false;
        activity.findViewById(R.id.WebViewMaster).setVisibility(View.VISIBLE);
        // passcodeDialog must be the dialog holding this field. It is dismissed only after the
        // flags are cleared and WebViewMaster is visible again.
        activity.passcodeDialog.dismiss();
    }
}
