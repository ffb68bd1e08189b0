/*
 * Drives the settings screen and the passcode lock through MainActivity and the Preferences
 * activity under Robolectric. openSettings clicks the menu item, pauses main and starts the
 * recorded Preferences intent; comeBack resumes main, and some effects appear only after that
 * resume, such as loading a chosen action page or asking for the passcode. Entries are tapped
 * through the fragment's list view, so only entries shown on screen can be tapped, and lock
 * dialogs are answered through the latest AlertDialog.
 */
package air.kukulive.mailnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings screen and passcode lock. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static MainActivity startMain() {
        return (MainActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static Intent lastStarted() {
        // The most recent intent recorded as started; throws when none was recorded.
        return AppStart.started.get(AppStart.started.size() - 1);
    }

    private static boolean pagesShown(MainActivity main) {
        // The web view container being visible is what counts as the pages being unlocked.
        return main.findViewById(R.id.WebViewMaster).getVisibility() == View.VISIBLE;
    }

    /** Settings from the options menu; main is paused while they show. */
    private static Preferences openSettings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_menu_config);
        AppStart.settle();
        Intent intent = lastStarted();
        assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());
        // Main is paused before Preferences starts, as in a real switch; the checks on main wait
        // for comeBack's resume.
        new Instrumentation().callActivityOnPause(main);
        return (Preferences) AppStart.start(intent);
    }

    /** Back from the settings: main resumes. */
    private static void comeBack(MainActivity main) {
        new Instrumentation().callActivityOnResume(main);
        AppStart.settle();
    }

    private static PreferenceFragment fragment(Preferences settings) {
        // The preference fragment is found in the activity's content container.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the entry in the settings list. */
    private static void tap(Preferences settings, String key) {
        Preference pref = fragment(settings).findPreference(key);
        ListView list = fragment(settings).getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        // Finds the row whose adapter item is that very Preference object, so a key that is
        // missing or not shown ends in the AssertionError.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == pref) {
                list.performItemClick(null, i, adapter.getItemId(i));
                AppStart.settle();
                return;
            }
        }
        throw new AssertionError("not on screen: " + key);
    }

    /**
     * Only sets the latest dialog's text; the tests expect a right passcode to unlock as it is
     * typed, with no button press.
     */
    private static void type(String text) {
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
        AppStart.settle();
    }

    @Test
    public void actionEntryClosesSettingsAndMainLoadsItsPage() {
        MainActivity main = startMain();
        Preferences settings = openSettings(main);
        // An action entry is expected to finish settings and leave its key in pref_next; main
        // loads that page on resume and then empties pref_next.
        tap(settings, "pref_aliaslist");
        assertTrue(settings.isFinishing());
        assertEquals("pref_aliaslist", prefs().getString("pref_next", ""));
        comeBack(main);
        String url = AppStart.lastLoaded("main");
        assertTrue(url, url.startsWith("https://m.webmail.example/smphone.app.aliaslist.php?"));
        assertEquals("", prefs().getString("pref_next", "x"));
    }

    @Test
    public void listChoiceIsStoredAndShownAsSummary() {
        Preferences settings = openSettings(startMain());
        ListPreference browser = (ListPreference) fragment(settings).findPreference("config_browser");
        assertEquals(settings.getString(R.string.browser_inapp), browser.getSummary());
        tap(settings, "config_browser");
        // Item 1 is the second choice, stored as BrowserApp and then shown as the summary.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppStart.settle();
        assertEquals("BrowserApp", prefs().getString("config_browser", ""));
        assertEquals(settings.getString(R.string.browser_runapp), browser.getSummary());
        // With no passcode stored the lock entry reads OFF, and popupmenu_configpushalert is
        // expected to be absent from the screen.
        assertEquals("OFF", fragment(settings).findPreference("pref_configpasscodelock").getSummary());
        assertNull(fragment(settings).findPreference("popupmenu_configpushalert"));
    }

    @Test
    public void pushAlertAndHelpEntriesOpenTheirScreens() {
        Preferences settings = openSettings(startMain());
        // The notification entry opens the system notification settings for this package and help
        // opens a custom tab; neither closes settings.
        tap(settings, "pref_configpushalert_androido");
        Intent alert = lastStarted();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", alert.getAction());
        assertEquals(settings.getPackageName(), alert.getStringExtra("android.provider.extra.APP_PACKAGE"));
        tap(settings, "pref_helpandsupport");
        Intent help = lastStarted();
        assertEquals("https://m.webmail.example/smphone.app.help.php", help.getDataString());
        assertTrue(help.hasExtra("android.support.customtabs.extra.SESSION"));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void lockAsksAtLaunchKeepsWrongCodeOutAndOpensOnRightCode() {
        prefs().edit().putString("passcode", "1234").commit();
        MainActivity main = startMain();
        assertFalse(pagesShown(main));
        // A wrong code keeps the pages hidden and the lock dialog showing.
        AppStart.answerDialog(AlertDialog.BUTTON_POSITIVE, "9999");
        assertFalse(pagesShown(main));
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        type("1234");
        assertTrue(pagesShown(main));
        assertFalse(again.isShowing());
    }

    @Test
    public void changingPasscodeConfirmsTheOldOneFirst() {
        prefs().edit().putString("passcode", "1234").commit();
        MainActivity main = startMain();
        type("1234");
        Preferences settings = openSettings(main);
        assertEquals("ON", fragment(settings).findPreference("pref_configpasscodelock").getSummary());
        // The passcode prompt waits until main resumes. The wrong old code leaves the same dialog
        // up, so the entry is tapped again; then the right old code is confirmed and 5678 becomes
        // the new passcode.
        tap(settings, "pref_configpasscodelock");
        comeBack(main);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        AppStart.answerDialog(AlertDialog.BUTTON_POSITIVE, "0000");
        assertEquals(confirm, ShadowAlertDialog.getLatestAlertDialog());
        tap(openSettings(main), "pref_configpasscodelock");
        comeBack(main);
        AppStart.answerDialog(AlertDialog.BUTTON_POSITIVE, "1234");
        AppStart.answerDialog(AlertDialog.BUTTON_POSITIVE, "5678");
        assertEquals("5678", prefs().getString("passcode", ""));
    }

    @Test
    public void deviceLockComesFirstAndCancelFallsBackToPasscode() {
        // With device lock plus passcode and a secure keyguard, launch is expected to start the
        // confirm-credential screen before any passcode dialog.
        prefs().edit().putString("passcode", "1234").putString("config_securitymethod2", "DeviceLock and Passcode").commit();
        KeyguardManager km = RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class);
        shadowOf(km).setIsDeviceSecure(true);
        shadowOf(km).setIsKeyguardSecure(true);
        MainActivity main = startMain();
        Intent credential = AppStart.started.stream().filter(i -> String.valueOf(i.getAction()).startsWith("android.app.action.CONFIRM_DEVICE_CREDENTIAL")).findFirst().get();
        assertFalse(pagesShown(main));
        // Cancelling the credential screen falls back to the passcode dialog.
        shadowOf(main).receiveResult(credential, Activity.RESULT_CANCELED, null);
        AppStart.settle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        type("1234");
        assertTrue(pagesShown(main));
    }
}
