package air.kukulive.mailnow;

import android.content.Intent;
import android.preference.Preference;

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
		Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
		intent.putExtra("android.provider.extra.APP_PACKAGE", preferences.getActivity().getPackageName());
		preferences.startActivity(intent);
		return true;
	}

}
