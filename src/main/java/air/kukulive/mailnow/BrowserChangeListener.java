/*
 * Refreshes the browser list entry's summary in the settings fragment whenever the user picks a
 * new value.
 */
package air.kukulive.mailnow;

import android.preference.ListPreference;
import android.preference.Preference;

public final class BrowserChangeListener implements Preference.OnPreferenceChangeListener {
	public final Preferences.PrefsFragment preferences;
	
	public BrowserChangeListener(Preferences.PrefsFragment prefsFragment) {
		super();
		this.preferences = prefsFragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		preferences.updateBrowserSummary(newValue.toString(), (ListPreference) preference);
		// Returning true lets the preference store the chosen value.
		return true;
	}

}
