/*
 * Exercises MainActivity's shell under Robolectric: tab choice and reuse of loaded tabs, menu
 * items, link routing in the page client, notification cold starts, back, load-error retries and
 * the status check, dark mode and page colours, the notification channel, and keyboard detection.
 * Page messages are sent with AppStart.post as semicolon-separated key=value strings, and
 * AppStart.settle runs after each action so queued work is done before the checks. Most checks
 * read MainActivity's static fields, such as the web views, tab layout, history and counters, so
 * each test starts the activity first.
 */
package air.kukulive.mailnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.StatusCallback;

/** The app shell: tabs, menu, page routing, back, network status, colours, channel, keyboard. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private static MainActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        return (MainActivity) AppStart.start(intent);
    }

    private static void pickTab(int index) {
        // Clicks the tab's view, then lets queued work run before anything is read.
        MainActivity.tabLayout.f(index).view.performClick();
        AppStart.settle();
    }

    private static String pref(String key) {
        // Null when the key is unset, so a missing preference fails equality checks rather than
        // matching an empty string.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void pickingATabLoadsItsPageAndStoresIt() {
        MainActivity a = start();
        assertEquals(0, MainActivity.tabLayout.getSelectedTabPosition());
        // Tab index 1 is expected to be recv; its page loads and the choice is saved as lasttab
        // for the next launch.
        pickTab(1);
        assertTrue(AppStart.lastLoaded("recv").startsWith("https://m.webmail.example/smphone.app.recv.php?UID=&t="));
        assertEquals("recv", a.currentTab());
        assertEquals("recv", pref("lasttab"));
    }

    @Test
    public void aLoadedTabIsShownAgainAndRefreshedWithoutReloading() {
        MainActivity a = start();
        AppStart.post(MainActivity.mainWebView, "action=loadSuccess");
        pickTab(1);
        int mainLoads = AppStart.loaded.get("main").size();
        pickTab(0);
        assertEquals("main", a.currentTab());
        assertEquals(mainLoads, AppStart.loaded.get("main").size());
        assertEquals("tabRefresh();", shadowOf(MainActivity.mainWebView).getLastEvaluatedJavascript());
        assertEquals("tab://main", MainActivity.history.get(MainActivity.history.size() - 1));
    }

    @Test
    public void menuReloadAsksThePageOrReloadsIt() {
        MainActivity a = start();
        String url = AppStart.lastLoaded("main");
        // With no SaveDataKeep the reload evaluates location.reload(); once the page turns
        // SaveDataKeep on, reload asks the page to confirm with the current URL.
        assertTrue(shadowOf(a).clickMenuItem(R.id.action_menu_reload));
        AppStart.settle();
        assertEquals("location.reload();", shadowOf(MainActivity.mainWebView).getLastEvaluatedJavascript());
        AppStart.post(MainActivity.mainWebView, "action=SaveDataKeep;mode=on");
        shadowOf(a).clickMenuItem(R.id.action_menu_reload);
        AppStart.settle();
        assertEquals("confirmSaveDataKeep(\"" + url + "\");", shadowOf(MainActivity.mainWebView).getLastEvaluatedJavascript());
    }

    @Test
    public void menuSettingsOpensPreferences() {
        MainActivity a = start();
        shadowOf(a).clickMenuItem(R.id.action_menu_config);
        AppStart.settle();
        Intent last = AppStart.started.get(AppStart.started.size() - 1);
        assertEquals(Preferences.class.getName(), last.getComponent().getClassName());
    }

    @Test
    public void internalLinksStayInTheAppAndANewUidIsStored() {
        MainActivity a = start();
        WebViewClient client = shadowOf(MainActivity.mainWebView).getWebViewClient();
        String send = "https://m.webmail.example/smphone.app.send.php?x=1";
        // true means the app took the link: a send page link is loaded in the send view, whose tab
        // is index 2.
        assertTrue(client.shouldOverrideUrlLoading(MainActivity.mainWebView, send));
        AppStart.settle();
        assertEquals(send, AppStart.lastLoaded("send"));
        assertEquals("send", a.currentTab());
        assertEquals(2, MainActivity.tabLayout.getSelectedTabPosition());

        String uid = "https://m.webmail.example/smphone.app.index.php?MAIL_NOW_NEW_UID=ab12&x=1";
        // A link carrying MAIL_NOW_NEW_UID goes on to the web view (false), while its value ab12
        // becomes the user id and the UID preference.
        assertFalse(client.shouldOverrideUrlLoading(MainActivity.mainWebView, uid));
        AppStart.settle();
        assertEquals("ab12", MainActivity.userId);
        assertEquals("ab12", pref("UID"));

        // A server with a port (MASTER_DOMAIN) keeps its links in the app too.
        MainActivity.serverHost = "127.0.0.1:8443";
        String recv = "https://127.0.0.1:8443/smphone.app.recv.php";
        assertTrue(client.shouldOverrideUrlLoading(MainActivity.mainWebView, recv));
        AppStart.settle();
        assertEquals(recv, AppStart.lastLoaded("recv"));
    }

    @Test
    public void outsideLinksOpenACustomTabOrTheBrowserApp() {
        start();
        WebViewClient client = shadowOf(MainActivity.mainWebView).getWebViewClient();
        // A foreign link is taken by the app and started as ACTION_VIEW with a custom tabs session
        // extra; with BrowserApp chosen it goes out without that extra.
        assertTrue(client.shouldOverrideUrlLoading(MainActivity.mainWebView, "https://other.example/a"));
        AppStart.settle();
        Intent tab = AppStart.started.get(AppStart.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://other.example/a", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        MainActivity.prefs.edit().putString("config_browser", "BrowserApp").commit();
        client.shouldOverrideUrlLoading(MainActivity.mainWebView, "https://other.example/b");
        AppStart.settle();
        Intent app = AppStart.started.get(AppStart.started.size() - 1);
        assertEquals("https://other.example/b", app.getDataString());
        assertFalse(app.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void mailtoLinkInAPageOpensANewMail() {
        start();
        WebViewClient client = shadowOf(MainActivity.mainWebView).getWebViewClient();
        // The address is URL-encoded into mailto_query on the new-mail page, @ becoming %40.
        assertTrue(client.shouldOverrideUrlLoading(MainActivity.mainWebView, "mailto:a@b.example"));
        AppStart.settle();
        assertTrue(AppStart.lastLoaded("new"), AppStart.lastLoaded("new").contains("smphone.app.new.php?") && AppStart.lastLoaded("new").contains("&mailto_query=a%40b.example"));
    }

    @Test
    public void coldStartFromANotificationKeepsTheMailId() {
        // Push and mailid extras, as a notification tap gives, are expected to open recv with that
        // mailid in the URL.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Push", "Push").putExtra("mailid", "42");
        MainActivity a = (MainActivity) AppStart.start(tap);
        assertTrue(AppStart.lastLoaded("recv"), AppStart.lastLoaded("recv").contains("&mailid=42"));
        assertEquals("recv", a.currentTab());
    }

    @Test
    public void backReturnsToThePreviousTab() {
        MainActivity a = start();
        // Both tabs are marked loaded, so back can show main again without reloading it.
        AppStart.post(MainActivity.mainWebView, "action=loadSuccess");
        pickTab(1);
        AppStart.post(MainActivity.recvWebView, "action=loadSuccess");
        pickTab(0);
        pickTab(1);
        int mainLoads = AppStart.loaded.get("main").size();
        // Back from recv returns to main, with no new main load and without finishing.
        a.onBackPressed();
        AppStart.settle();
        assertEquals("main", a.currentTab());
        assertEquals(0, MainActivity.tabLayout.getSelectedTabPosition());
        assertEquals(mainLoads, AppStart.loaded.get("main").size());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aSecurePageThatKeepsFailingIsRetriedThreeTimesThenGivenUp() {
        start();
        WebViewClient client = shadowOf(MainActivity.mainWebView).getWebViewClient();
        String url = AppStart.lastLoaded("main");
        // Each round reports an SSL handshake failure on the same URL and then page finished, as
        // WebView does; after four rounds reloadCounter must hold 1.
        for (int i = 0; i < 4; i++) {
            // A failed page also reports finished.
            client.onReceivedError(MainActivity.mainWebView, WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, "handshake", url);
            client.onPageFinished(MainActivity.mainWebView, url);
        }
        assertEquals(1, MainActivity.reloadCounter.intValue());
    }

    @Test
    public void backWithNoEarlierPageMovesTheTaskBack() {
        MainActivity a = start();
        // Only the first page is in history, so back has nowhere to go and moves the task back
        // instead of finishing.
        assertEquals(1, MainActivity.history.size());
        a.onBackPressed();
        AppStart.settle();
        assertTrue(shadowOf(a).isTaskMovedToBack());
        assertFalse(a.isFinishing());
    }

    @Test
    public void secondFailedLoadAsksTheStatusServiceAndOffersReconnect() throws Exception {
        start();
        // The status request goes to a closed port on 127.0.0.1 (as proxy), so it fails.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Binding and then closing yields a port that is very likely free, so connections to it
        // are refused.
        int port = closed.getLocalPort();
        closed.close();
        ProxySelector saved = ProxySelector.getDefault();
        // Routes every URI through that closed port; connectFailed does nothing, so the failure
        // shows up as a request error.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            WebViewClient client = shadowOf(MainActivity.mainWebView).getWebViewClient();
            String url = AppStart.lastLoaded("main");
            // The first host-lookup error shows no dialog. The second is expected to start the
            // status request, whose failure arrives on another thread, so the loop polls up to 100
            // times 50 ms, settling each time.
            client.onReceivedError(MainActivity.mainWebView, WebViewClient.ERROR_HOST_LOOKUP, "lookup", url);
            AppStart.settle();
            assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
            client.onReceivedError(MainActivity.mainWebView, WebViewClient.ERROR_HOST_LOOKUP, "lookup", url);
            for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
                Thread.sleep(50);
                AppStart.settle();
            }
        } finally {
            // The default selector is JVM-wide, so it is restored even if the wait throws.
            ProxySelector.setDefault(saved);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(string(R.string.networkerror_lostconnect), shadowOf(dialog).getMessage().toString());
        // The lost-connection dialog sets reloadRequested; the negative button clears it and
        // reloads the page.
        assertTrue(MainActivity.reloadRequested);
        AppStart.answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(MainActivity.reloadRequested);
        assertEquals("location.reload();", shadowOf(MainActivity.mainWebView).getLastEvaluatedJavascript());
    }

    @Test
    public void statusAnswerPicksTheMessageAndStatusOpensTheStatusPage() throws Exception {
        MainActivity a = start();
        Response response = new Response.Builder()
                .request(new Request.Builder().url("https://status.servicestatus.example/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("{\"status\":\"service_maintenance\"}", MediaType.get("application/json")))
                .build();
        // StatusCallback is fed a built JSON reply directly, with a null call; service_maintenance
        // must pick the maintenance message, and the positive button opens the status page for
        // MailNow.
        new StatusCallback(a).onResponse(null, response);
        AppStart.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.networkerror_servicemaintenance), shadowOf(dialog).getMessage().toString());
        AppStart.answerDialog(AlertDialog.BUTTON_POSITIVE);
        Intent last = AppStart.started.get(AppStart.started.size() - 1);
        assertEquals("https://status.servicestatus.example/?service=MailNow", last.getDataString());
    }

    @Test
    public void darkModeFromSettingsAndPageAndColourFromPage() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("config_darkmode", "on").commit();
        MainActivity a = start();
        View layout = a.findViewById(R.id.mainLayout);
        // config_darkmode on gives a black layout at launch; a page reporting darkmode=off turns
        // it white and saves off.
        assertEquals(0xFF000000, ((ColorDrawable) layout.getBackground()).getColor());
        AppStart.post(MainActivity.mainWebView, "action=loadSuccess;darkmode=off");
        assertEquals(0xFFFFFFFF, ((ColorDrawable) layout.getBackground()).getColor());
        assertEquals("off", pref("config_darkmode"));

        // bgcolor is six hex digits with no alpha; the tab row shows it fully opaque, so FF8800
        // becomes 0xFFFF8800, and the string is stored as sent.
        AppStart.post(MainActivity.mainWebView, "action=setColor;bgcolor=FF8800;skinid=3");
        assertEquals(0xFFFF8800, ((ColorDrawable) MainActivity.tabLayout.getBackground()).getColor());
        assertEquals("FF8800", pref("config_bgcolor"));
    }

    @Test
    public void launchMakesTheNewMailChannelAndThePageOpensItsSettings() {
        MainActivity a = start();
        NotificationManager nm = a.getSystemService(NotificationManager.class);
        NotificationChannel channel = nm.getNotificationChannel("NewMail");
        // Launch alone creates the NewMail channel with high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        AppStart.post(MainActivity.mainWebView, "action=openDeviceConfig");
        Intent last = AppStart.started.get(AppStart.started.size() - 1);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", last.getAction());
        assertEquals(a.getPackageName(), last.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void keyboardHidesTheTabRowUntilItCloses() {
        MainActivity a = start();
        Display display = a.getWindowManager().getDefaultDisplay();
        // A window height far below the real height, 900 of 2000, must count as the keyboard open;
        // 1800 of 2000 counts as closed.
        shadowOf(display).setRealHeight(2000);
        shadowOf(display).setHeight(900);
        // Called by hand so the activity measures the display sizes again.
        a.onConfigurationChanged(a.getResources().getConfiguration());
        AppStart.settle();
        assertTrue(a.keyboardVisible);
        assertEquals(View.GONE, MainActivity.tabLayout.getVisibility());
        shadowOf(display).setHeight(1800);
        a.onConfigurationChanged(a.getResources().getConfiguration());
        AppStart.settle();
        assertEquals(View.VISIBLE, MainActivity.tabLayout.getVisibility());
    }
}
