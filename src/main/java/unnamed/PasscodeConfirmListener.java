package unnamed;

import air.kukulive.mailnow.MainActivity;
import air.kukulive.mailnow.R;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * OK of a passcode prompt. Mode 0 (lock): the right code unlocks, a wrong one asks again. Mode 1
 * (change): the right old code goes on to the new-passcode dialog (ActivityTask 8).
 */
public final class PasscodeConfirmListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final EditText input;
    public final String passcode;
    public final int mode;

    public PasscodeConfirmListener(MainActivity activity, EditText input, String passcode, int mode) {
        this.activity = activity;
        this.input = input;
        this.passcode = passcode;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean right = input.getText().toString().equals(passcode);
        switch (mode) {
            case 0:
                activity.passcodeShowing = false;
                if (right) {
                    activity.passcodeSkipped = false;
                    activity.findViewById(R.id.WebViewMaster).setVisibility(View.VISIBLE);
                } else {
                    activity.checkPasscodeLock();
                }
                break;
            case 1:
                if (right) activity.runOnUiThread(new ActivityTask(activity, 8));
                break;
        }
    }
}
