/*
 * Passes the clicked entry's key and the fragment's host activity to the fragment's static
 * finishWithPrefNext when a settings entry is clicked.
 */
package air.kukulive.mailnow;

import android.preference.Preference;

public final class PrefNextClickListener implements Preference.OnPreferenceClickListener {
	public final Preferences.PrefsFragment preferences;
	
	public PrefNextClickListener(Preferences.PrefsFragment prefsFragment) {
		super();
		this.preferences = prefsFragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Preferences.PrefsFragment.finishWithPrefNext(preferences.getActivity(), preference.getKey());
		return true;
	}

}
