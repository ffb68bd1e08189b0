/*
 * Runs one job on MainActivity chosen by the mode number, reading shared state from
 * MainActivity.prefs and from activity fields such as initialized, keyboardVisible and adView.
 * Most modes touch views and dialogs, so they must run on the UI thread. Modes 9, 3 and 7 share
 * the banner: 9 builds it and stores it in adView, 3 later toggles its visibility, and 7 calls
 * into it.
 */
package unnamed;

import air.kukulive.mailnow.MainActivity;
import air.kukulive.mailnow.R;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Activity jobs by mode: 1 colours, 2 notification permission, 3 banner shown or hidden, 4 push
 * token (worker thread), 5 keyboard, 6 dark mode, 7 banner destroyed, 8 new passcode, 9 banner made.
 */
public final class ActivityTask implements Runnable {

    public final MainActivity activity;
    public final int mode;

    public ActivityTask(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        MainActivity a = activity;
        switch (mode) {
            case 1: {
                // config_bgcolor is stored without '#', e.g. "FF8800". A bad value keeps the look.
                String bg = MainActivity.prefs.getString("config_bgcolor", "");
                // An unset colour returns at once, so neither the action bar nor the tab row
                // changes.
                if (bg.isEmpty()) return;
                try {
                    // A stored "FF8800" becomes "#FF8800". A malformed value such as "GG0000"
                    // makes parseColor throw IllegalArgumentException, which the catch swallows.
                    int color = Color.parseColor("#" + bg);
                    a.getActionBar().setBackgroundDrawable(new ColorDrawable(color));
                    a.findViewById(R.id.tabLayout).setBackgroundColor(color);
                } catch (Exception e) {
                    e.toString();
                }
                break;
            }
            // The permission is asked only on Android 13 and later, when it is not yet granted and
            // flag_deny_push is not "1"; every other case goes straight to push registration.
            case 2:
                // The answer comes back in onRequestPermissionsResult with request code 10.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && a.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
                        && !MainActivity.prefs.getString("flag_deny_push", "").equals("1")) {
                    a.requestPermissions(new String[] {"android.permission.POST_NOTIFICATIONS"}, 10);
                } else {
                    a.startPushRegistration();
                }
                break;
            // With no banner (adView null, for example before mode 9 has run or when no_ad was
            // set), nothing changes.
            case 3:
                // initialized holds the page's no_ad flag.
                if (a.adView != null) a.adView.setVisibility(a.initialized ? View.GONE : View.VISIBLE);
                break;
            case 4: {
                // A stored push_token wins; Firebase is asked only when that is empty, and a null
                // or empty answer registers nothing.
                String token = MainActivity.prefs.getString("push_token", "");
                if (token.isEmpty()) token = FirebaseInstanceId.getInstance().getToken();
                if (token != null && !token.isEmpty()) a.registerPushToken(token);
                break;
            }
            case 5:
                // The caller must set keyboardVisible before posting this, because the tab row
                // only mirrors that flag.
                a.findViewById(R.id.tabLayout).setVisibility(a.keyboardVisible ? View.GONE : View.VISIBLE);
                break;
            case 6:
                // Only the exact string "on" selects the dark background; any other value gives
                // the light one.
                if (MainActivity.darkMode.equals("on")) {
                    a.setDarkBackground();
                } else {
                    a.setLightBackground();
                }
                break;
            case 7:
                // adView is used without a null check, so this mode must run only after mode 9 has
                // created the banner.
                a.adView.a();
                break;
            case 8: {
                // An empty entry stores "", which turns the lock off.
                EditText input = new EditText(a);
                // A number input type brings up the numeric keyboard, but the text is still stored
                // as the typed string.
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                // commit() writes synchronously, so the new passcode is in prefs as soon as OK
                // returns; Cancel only closes the dialog.
                new AlertDialog.Builder(a)
                        .setTitle(a.getResources().getString(R.string.passcode_new))
                        .setView(input)
                        .setPositiveButton("OK", (d, w) -> MainActivity.prefs.edit().putString("passcode", input.getText().toString()).commit())
                        .setNegativeButton(a.getResources().getString(R.string.popupmenu_cancel), null)
                        .show();
                break;
            }
            case 9: {
                // No banner when the page said no_ad.
                if (a.initialized) return;
                AdView ad = new AdView(a);
                // The banner takes the size from getAdSize, is appended last to mainLayout, and is
                // then kept in adView for modes 3 and 7.
                ad.setAdSize(a.getAdSize());
                ((ViewGroup) a.findViewById(R.id.mainLayout)).addView(ad);
                a.adView = ad;
                break;
            }
        }
    }
}
