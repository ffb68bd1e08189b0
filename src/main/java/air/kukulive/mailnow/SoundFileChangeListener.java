/*
 * Shows the newly chosen sound file as the summary of the pushconfig_sound_file entry, looked up
 * through the settings fragment.
 */
package air.kukulive.mailnow;

import android.preference.Preference;

public final class SoundFileChangeListener implements Preference.OnPreferenceChangeListener {
	public final Preferences.PrefsFragment preferences;
	
	public SoundFileChangeListener(Preferences.PrefsFragment prefsFragment) {
		super();
		this.preferences = prefsFragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		Preference prefPattern = preferences.findPreference("pushconfig_sound_file");
		// The summary takes newValue's text before the value is stored; returning true then lets
		// it be saved.
		prefPattern.setSummary(""+newValue.toString());
		return true;
	}

}
