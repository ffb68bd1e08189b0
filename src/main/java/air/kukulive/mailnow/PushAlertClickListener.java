/*
 * Handles a preference click by opening the platform's notification settings screen for this app,
 * naming the package through the host fragment's activity.
 */
package air.kukulive.mailnow;

import android.content.Intent;
import android.preference.Preference;
import android.provider.Settings;

/**
 * Opens the system notification settings of this app (channels, sound, vibration).
 */
public final class PushAlertClickListener implements Preference.OnPreferenceClickListener {
	public final Preferences.PrefsFragment preferences;

	public PushAlertClickListener(Preferences.PrefsFragment prefsFragment) {
		super();
		this.preferences = prefsFragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
		// getActivity() is read at click time, so the fragment must still be attached to an
		// activity when the preference is clicked.
		intent.putExtra(Settings.EXTRA_APP_PACKAGE, preferences.getActivity().getPackageName());
		preferences.startActivity(intent);
		return true;
	}

}
