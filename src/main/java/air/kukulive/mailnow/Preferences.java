/*
 * Settings screen. The activity hosts a PreferenceFragment that loads R.xml.preferences into the
 * content frame and pads its view for system-bar insets. The fragment sets the action bar colour,
 * writes each entry's current summary, and attaches change and click listeners that receive the
 * fragment. The static sharedPrefs is set in the fragment's onCreate and shared with
 * finishWithPrefNext. That helper stores pref_next and closes the activity, which is how
 * navigation choices are handed back.
 */
package air.kukulive.mailnow;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.TabIntentBuilder;
import unnamed.SystemBarPaddingListener;

@SuppressWarnings("deprecation")
public class Preferences extends Activity
{
	public static SharedPreferences sharedPrefs;

	@Override
	@SuppressWarnings("deprecation")
	public final void onCreate(Bundle savedInstanceState)
	{
		// On API 26 and below the theme follows MainActivity.extraConfig, with "on" selecting
		// dark. It must be set before super.onCreate to take effect.
		if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.O )
		{
			if( MainActivity.extraConfig.equals("on") )
				setTheme(R.style.PreferenceTheme_Dark);
			else
				setTheme(R.style.PreferenceTheme_Light);
		}
		super.onCreate(savedInstanceState);

		getFragmentManager().beginTransaction().replace(android.R.id.content, new PrefsFragment(0)).commit();

		// If the fragment's view is already a child of the content frame, the inset listener goes
		// on that child; otherwise it goes on the frame itself.
		View vi = findViewById(android.R.id.content);
		if( vi instanceof FrameLayout )
		{
			FrameLayout frameLayout = (FrameLayout) vi;
			if( frameLayout.getChildCount() > 0 )
			{
				vi = frameLayout.getChildAt(0);
			}
		}

		vi.setOnApplyWindowInsetsListener(new SystemBarPaddingListener(10));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.prefmenu, menu);
		return true;
	}

	public static class PrefsFragment extends PreferenceFragment
	{
		/**
		 * The framework re-creates fragments through this public no-argument constructor, for
		 * example after a configuration change.
		 */
		public PrefsFragment() {}

		/**
		 * sharedPrefs is null until the fragment's onCreate has run. Any exception, including that
		 * one, is logged, and the activity is then left open without pref_next being written.
		 */
		public static void finishWithPrefNext(Activity activity, String value)
		{
			try
			{
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString("pref_next", ""+value);
				editor.commit();
				activity.finish();
			}
			catch( Exception e )
			{
				Log.d("MailNow", "finishSetPrefNext error:"+e);
			}
		}

		/**
		 * Sets the Custom Tabs title-visibility extra to 1 on the builder's intent, then launches
		 * pUrl from the hosting activity.
		 */
		public final void openUrl(String pUrl)
		{
			TabIntentBuilder cc = new TabIntentBuilder();
			cc.intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
			cc.build().launchUrl(getActivity(), Uri.parse(pUrl));
		}

		public final void updateBrowserSummary(String newValue, ListPreference listPreference)
		{
			// Only "BrowserApp" maps to the run-app text; every other value shows the in-app text.
			// A null value throws, which the callers in onCreate catch and log.
			if( newValue.equals("BrowserApp") )
			{
				listPreference.setSummary("" + getActivity().getResources().getString(R.string.browser_runapp));
			}
			else
			{
				listPreference.setSummary("" + getActivity().getResources().getString(R.string.browser_inapp));
			}
		}

		public final void updateTabSummary(String newValue, ListPreference listPreference)
		{
			// Four exact values get their own tab text; anything else gets tab_default.
			if( newValue.equals("Address") )
			{
				listPreference.setSummary("" + getActivity().getResources().getString(R.string.action_tab_address));
			}
			else if( newValue.equals("Inbox") )
			{
				listPreference.setSummary("" + getActivity().getResources().getString(R.string.action_tab_inbox));
			}
			else if( newValue.equals("Outbox") )
			{
				listPreference.setSummary("" + getActivity().getResources().getString(R.string.action_tab_outbox));
			}
			else if( newValue.equals("New") )
			{
				listPreference.setSummary("" + getActivity().getResources().getString(R.string.action_tab_new));
			}
			else
			{
				listPreference.setSummary("" + getActivity().getResources().getString(R.string.tab_default));
			}
		}

		public final void updateSecuritySummary(String newValue, ListPreference listPreference)
		{
			// Only the exact "Only passcode" selects the passcode-only text; any other value shows
			// security_method_all.
			if( newValue.equals("Only passcode") )
			{
				listPreference.setSummary("" + getActivity().getResources().getString(R.string.security_method_onlypasscode));
			}
			else
			{
				listPreference.setSummary("" + getActivity().getResources().getString(R.string.security_method_all));
			}
		}

		@Override
		public final void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preferences);
			// Assigned after the XML is loaded, so the later summary lookups and the static
			// finishWithPrefNext see the default shared preferences.
			sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

			try
			{
				ActionBar actionBar = getActivity().getActionBar();
				String bg_color = sharedPrefs.getString("config_bgcolor", "");
				// config_bgcolor is stored as hex without the leading '#'; "336699" becomes
				// "#336699". A malformed value throws from parseColor and is logged, leaving the
				// default bar.
				if( !bg_color.isEmpty() )
				{
					actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#"+bg_color)));
					actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#"+bg_color)));
				}
			}
			catch( Exception e )
			{
				Log.d("MailNow", "PrefsFragment:actionbar_design error:"+e);
			}

			String pc = sharedPrefs.getString("passcode", "");
			// The lock summary shows ON whenever any passcode string is stored.
			if( !pc.isEmpty() )
				findPreference("pref_configpasscodelock").setSummary("ON");
			else
				findPreference("pref_configpasscodelock").setSummary("OFF");

			try
			{
				PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
				// The summary reads "Version: " followed by versionName and then versionCode in
				// parentheses.
				String ver = "Version: " + packageInfo.versionName + " (" + packageInfo.versionCode + ")";

				Preference pref = findPreference("pref_versioninfo");
				pref.setSummary(ver);
			}
			catch( Exception e )
			{
				Log.d("MailNow", "PrefsFragment:getAppVersion error:"+e);
			}

			try
			{
				// Each list gets its summary from the stored value first, and the listener then
				// handles later changes. A missing key or wrong type only logs and skips that
				// entry.
				ListPreference listPreference	= (ListPreference) findPreference("config_firstopentab");
				updateTabSummary(listPreference.getValue(), listPreference);
				listPreference.setOnPreferenceChangeListener(new FirstOpenTabChangeListener(this));
			}
			catch( Exception e )
			{
				Log.d("MailNow", "PrefsFragment:config_firstopentab error:"+e);
			}
			try
			{
				ListPreference listPreference	= (ListPreference) findPreference("config_browser");
				updateBrowserSummary(listPreference.getValue(), listPreference);
				listPreference.setOnPreferenceChangeListener(new BrowserChangeListener(this));
			}
			catch( Exception e )
			{
				Log.d("MailNow", "PrefsFragment:config_browser error:"+e);
			}
			try
			{
				ListPreference listPreference	= (ListPreference) findPreference("config_securitymethod2");
				updateSecuritySummary(listPreference.getValue(), listPreference);
				listPreference.setOnPreferenceChangeListener(new SecurityMethodChangeListener(this));
			}
			catch( Exception e )
			{
				Log.d("MailNow", "PrefsFragment:config_securitymethod2 error:"+e);
			}
			try
			{
				ListPreference listPreference2	= (ListPreference) findPreference("pushconfig_sound_file");
				// The summary shows the raw stored value; an unset value prints as "null" because
				// of the string concatenation.
				listPreference2.setSummary(""+listPreference2.getValue());
				listPreference2.setOnPreferenceChangeListener(new SoundFileChangeListener(this));
			}
			catch( Exception e )
			{
				Log.d("MailNow", "PrefsFragment:pushsound error:"+e);
			}
			try
			{
				ListPreference listPreference3	= (ListPreference) findPreference("pushconfig_vive_pattern");
				listPreference3.setSummary(""+listPreference3.getValue());
				listPreference3.setOnPreferenceChangeListener(new VibratePatternChangeListener(this));
			}
			catch( Exception e )
			{
				Log.d("MailNow", "PrefsFragment:vive_pattern error:"+e);
			}
			try
			{
				PreferenceCategory  pcate	= (PreferenceCategory) findPreference("popupmenu_configpushalert");

				// From API 26 the channel holds sound, vibration and light, so the push-alert
				// category is removed before the API 26 alert entry is wired up.
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) getPreferenceScreen().removePreference(pcate);

				// The listener on the API 26 alert entry is attached on every API level.
				Preference pref_pushalert_ao = findPreference("pref_configpushalert_androido");
				pref_pushalert_ao.setOnPreferenceClickListener(new PushAlertClickListener(this));
				Log.d("MailNow", "PrefsFragment:config_securitymethod2 is ON");
			}
			catch( Exception e )
			{
				Log.d("MailNow", "PrefsFragment: error:"+e);
			}

			// These calls sit outside any try, so each key must exist in R.xml.preferences or
			// onCreate throws. Every entry gets its own listener instance bound to this fragment.
			findPreference("pref_addrsort").setOnPreferenceClickListener(new PrefNextClickListener(this));
			findPreference("pref_addrdelete").setOnPreferenceClickListener(new PrefNextClickListener(this));
			findPreference("pref_addrreserve").setOnPreferenceClickListener(new PrefNextClickListener(this));

			findPreference("pref_maildeny").setOnPreferenceClickListener(new PrefNextClickListener(this));
			findPreference("pref_aliaslist").setOnPreferenceClickListener(new PrefNextClickListener(this));
			findPreference("pref_mailform").setOnPreferenceClickListener(new PrefNextClickListener(this));
			findPreference("pref_transaddr").setOnPreferenceClickListener(new PrefNextClickListener(this));
			findPreference("pref_autofw").setOnPreferenceClickListener(new PrefNextClickListener(this));
			findPreference("pref_detailconf").setOnPreferenceClickListener(new PrefNextClickListener(this));

			findPreference("pref_configpasscodelock").setOnPreferenceClickListener(new PrefNextClickListener(this));
			findPreference("pref_cancel").setOnPreferenceClickListener(new PrefNextClickListener(this));
			findPreference("pref_helpandsupport").setOnPreferenceClickListener(new OpenHelpLinkClickListener(this));
			findPreference("pref_systemstatus").setOnPreferenceClickListener(new OpenStatusLinkClickListener(this));
			findPreference("pref_rule").setOnPreferenceClickListener(new OpenRuleLinkClickListener(this));
			findPreference("pref_versioninfo").setOnPreferenceClickListener(new OpenHomeLinkClickListener(this));

			findPreference("pref_account").setOnPreferenceClickListener(new PrefNextClickListener(this));
			findPreference("pref_premiumplan").setOnPreferenceClickListener(new PrefNextClickListener(this));
		}

		/**
		 * The activity uses this constructor; the argument is ignored.
		 */
		public PrefsFragment(int mode) {}

	}
}
