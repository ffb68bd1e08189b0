/*
 * Refreshes the summary of the list entry that chooses the first tab to open, through the settings
 * fragment, whenever its value changes.
 */
package air.kukulive.mailnow;

import android.preference.ListPreference;
import android.preference.Preference;

public final class FirstOpenTabChangeListener implements Preference.OnPreferenceChangeListener {
	public final Preferences.PrefsFragment preferences;
	
	public FirstOpenTabChangeListener(Preferences.PrefsFragment prefsFragment) {
		super();
		this.preferences = prefsFragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// The preference must be a ListPreference, or this cast throws ClassCastException.
		preferences.updateTabSummary(newValue.toString(), (ListPreference) preference);
		return true;
	}

}
