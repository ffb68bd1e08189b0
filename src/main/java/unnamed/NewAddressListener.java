package unnamed;

import air.kukulive.mailnow.MainActivity;
import air.kukulive.mailnow.R;

import android.content.DialogInterface;

import java.util.HashMap;

/**
 * Items of the new-address dialog (TaskRunnable newAddress): [info line when onetime_days is
 * given,] copy, new mail, alias, QR code, close.
 */
public final class NewAddressListener implements DialogInterface.OnClickListener {

    public final TaskRunnable task;
    public final HashMap params;
    public final String address;

    public NewAddressListener(TaskRunnable task, HashMap params, String address) {
        this.task = task;
        this.params = params;
        this.address = address;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = ((JsBridge) task.extra).activity;
        // The info line, when present, shifts the actions down by one.
        if (params.containsKey("onetime_days")) which--;
        switch (which) {
            case 0:
                activity.copyToClipboard(address);
                String msg = MainActivity.instance.getResources().getString(R.string.clipboardcopy) + " " + address;
                activity.runOnUiThread(new TabSwitchRunnable(msg, 2));
                break;
            case 1:
                activity.openNewMailWithQuery("mailto:" + address);
                break;
            case 2:
                activity.loadPage("smphone.app.aliaslist.php", "");
                break;
            case 3:
                activity.runJs("javascript:viewQRCode(\"" + address + "\");");
                break;
            case 4:
                dialog.dismiss();
                break;
        }
    }
}
