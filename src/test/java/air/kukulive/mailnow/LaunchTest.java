/*
 * Launches MainActivity under Robolectric after seeding default shared preferences, then checks
 * what the launch left behind: the JavaScript bridge and user-agent suffix on all four web views,
 * the page loaded first, and which tab's page is loaded and selected. Each test stores its
 * preferences before the start, so the stored last tab, user id and server are in place for the
 * first URL.
 */
package air.kukulive.mailnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Takes key/value pairs flattened into one array, so prefs must hold an even count; an odd
     * count reads past the end. Every pair is stored as a string and committed before the activity
     * starts.
     */
    private static MainActivity launch(String... prefs) {
        android.content.SharedPreferences.Editor ed =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < prefs.length; i += 2) ed.putString(prefs[i], prefs[i + 1]);
        ed.commit();
        return (MainActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void launchLoadsIndexAfterLoadingPage() {
        MainActivity activity = launch();
        WebView[] views = {MainActivity.mainWebView, MainActivity.recvWebView, MainActivity.sendWebView, MainActivity.newWebView};
        for (WebView view : views) {
            assertTrue(shadowOf(view).getJavascriptInterface("Android") instanceof JsBridge);
            assertTrue(view.getSettings().getUserAgentString().endsWith(" AndroidMailNowNativeVer=4700;MailNowApp=4700;"));
        }
        // Entry 0 of the main view's load record is its first load, so the loading page must come
        // before the index page matched below.
        assertEquals("file:///android_asset/loading.html", AppStart.loaded.get("main").get(0));
        assertTrue(MainActivity.appReady);
        assertTrue(AppStart.lastLoaded("main"), AppStart.lastLoaded("main").matches(
                "https://m\\.webmail\\.example/smphone\\.app\\.index\\.php\\?UID=&t=\\d+&version=4700&request_unread=1"));
        assertEquals("main", activity.currentTab());
    }

    @Test
    public void lastTabUserAndMasterDomain() {
        // The stored MASTER_DOMAIN, port included, replaces the default host, and the
        // passcodelock=off parameter is expected on the recv page.
        MainActivity activity = launch("lasttab", "recv", "UID", "u1", "MASTER_DOMAIN", "127.0.0.1:8443");
        assertTrue(AppStart.lastLoaded("recv"), AppStart.lastLoaded("recv").matches(
                "https://127\\.0\\.0\\.1:8443/smphone\\.app\\.recv\\.php\\?UID=u1&passcodelock=off&t=\\d+&version=4700&request_unread=1"));
        assertEquals("recv", activity.currentTab());
    }

    @Test
    public void firstOpenTabOverridesLastTab() {
        // Both tabs are stored; the first-open setting is expected to win, with Outbox opening the
        // send page.
        MainActivity activity = launch("lasttab", "recv", "config_firstopentab", "Outbox");
        assertTrue(AppStart.lastLoaded("send"), AppStart.lastLoaded("send").startsWith("https://m.webmail.example/smphone.app.send.php?UID=&t="));
        assertEquals("send", activity.currentTab());
    }
}
