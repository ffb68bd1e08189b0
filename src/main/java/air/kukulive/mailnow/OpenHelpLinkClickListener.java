/*
 * Opens the help page when its settings entry is clicked, building the address from the host held
 * statically in MainActivity.
 */
package air.kukulive.mailnow;

import android.preference.Preference;

public final class OpenHelpLinkClickListener implements Preference.OnPreferenceClickListener {
	public final Preferences.PrefsFragment preferences;
	
	public OpenHelpLinkClickListener(Preferences.PrefsFragment prefsFragment) {
		super();
		this.preferences = prefsFragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		String url;
		url = "https://" + MainActivity.serverHost + "/smphone.app.help.php";
		preferences.openUrl(url);
		// True marks the click as handled.
		return true;
	}

}
