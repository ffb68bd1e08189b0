package air.kukulive.mailnow;

import android.preference.ListPreference;
import android.preference.Preference;

public final class SecurityMethodChangeListener implements Preference.OnPreferenceChangeListener {
	public final Preferences.PrefsFragment preferences;
	
	public SecurityMethodChangeListener(Preferences.PrefsFragment prefsFragment) {
		super();
		this.preferences = prefsFragment;
	}

	/**
	 * The summary is set from the raw new value before it is stored. Returning true accepts the
	 * value and persists it.
	 */
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		String _summary = newValue.toString();
		ListPreference _preference = (ListPreference) preference;
		int _ind = Preferences.PrefsFragment.initialIndex;
		preferences.updateSecuritySummary(_summary, _preference);
		return true;
	}

}
