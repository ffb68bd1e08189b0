/*
 * Opens the fixed service status page, which carries a site query parameter, through the settings
 * fragment when its entry is clicked.
 */
package air.kukulive.mailnow;

import android.preference.Preference;

public final class OpenStatusLinkClickListener implements Preference.OnPreferenceClickListener {
	public final Preferences.PrefsFragment preferences;
	
	public OpenStatusLinkClickListener(Preferences.PrefsFragment prefsFragment) {
		super();
		this.preferences = prefsFragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		String url;
		url = "https://status.provider.example/?site=MailNow";
		preferences.openUrl(url);
		// True marks the click handled.
		return true;
	}

}
