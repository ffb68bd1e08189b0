/*
 * Opens the fixed rules page through the settings fragment's openUrl when its settings entry is
 * clicked.
 */
package air.kukulive.mailnow;

import android.preference.Preference;

public final class OpenRuleLinkClickListener implements Preference.OnPreferenceClickListener {
	public final Preferences.PrefsFragment preferences;
	
	public OpenRuleLinkClickListener(Preferences.PrefsFragment prefsFragment) {
		super();
		this.preferences = prefsFragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		String url;
		url = "https://provider.example/rule.php";
		preferences.openUrl(url);
		// True tells the preference the click was handled.
		return true;
	}

}
