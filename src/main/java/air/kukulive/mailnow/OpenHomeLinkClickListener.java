/*
 * Opens a fixed home page address through the settings fragment's openUrl when its entry is
 * clicked.
 */
package air.kukulive.mailnow;

import android.preference.Preference;

public final class OpenHomeLinkClickListener implements Preference.OnPreferenceClickListener {
	public final Preferences.PrefsFragment preferences;
	
	public OpenHomeLinkClickListener(Preferences.PrefsFragment prefsFragment) {
		super();
		this.preferences = prefsFragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		String url;
		url = "https://provider.example/";
		preferences.openUrl(url);
		// Returning true reports the click as handled, so no default handling follows.
		return true;
	}

}
