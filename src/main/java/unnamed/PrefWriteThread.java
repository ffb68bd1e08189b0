package unnamed;

import air.kukulive.mailnow.MainActivity;

import android.preference.PreferenceManager;

/** Writes key=value into the default shared preferences off the UI thread. */
public final class PrefWriteThread extends Thread {

    public final String key;
    public final String value;

    public PrefWriteThread(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        PreferenceManager.getDefaultSharedPreferences(MainActivity.instance).edit().putString(key, value).commit();
    }
}
