package air.kukulive.mailnow;

import android.preference.ListPreference;
import android.preference.Preference;

public final class FirstOpenTabChangeListener implements Preference.OnPreferenceChangeListener {
	public final Preferences.PrefsFragment preferences;
	
	public FirstOpenTabChangeListener(Preferences.PrefsFragment prefsFragment) {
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
		preferences.updateTabSummary(_summary, _preference);
		return true;
	}

}
