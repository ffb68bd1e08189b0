/*
 * Shows the newly chosen vibration pattern as the summary of the pushconfig_vive_pattern entry,
 * looked up through the settings fragment.
 */
package air.kukulive.mailnow;

import android.preference.Preference;

public final class VibratePatternChangeListener implements Preference.OnPreferenceChangeListener {
	public final Preferences.PrefsFragment preferences;
	
	public VibratePatternChangeListener(Preferences.PrefsFragment prefsFragment) {
		super();
		this.preferences = prefsFragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		Preference prefPattern = preferences.findPreference("pushconfig_vive_pattern");
		// The summary takes newValue's text before the value is stored; returning true then lets
		// it be saved.
		prefPattern.setSummary(""+newValue.toString());
		return true;
	}

}
