/*
 * Drives the app's push paths under Robolectric: FCM messages through MyFirebaseMessagingService,
 * GCM through GcmBroadcastReceiver and GcmIntentService, and ADM through its receiver and handler
 * services, checking the notifications posted, the badge broadcast, the wake lock and the stored
 * flags. Token registration is checked against a local HTTPS MockWebServer, made trusted by
 * pointing the JVM trust-store system properties at a temporary keystore; stop restores the old
 * values. Every test begins with UID u1 stored, so pushes naming another UID are expected to be
 * dropped.
 */
package air.kukulive.mailnow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import unnamed.BadgeUtils;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The user the tests act as; a push whose UID extra differs from it is expected to post
        // nothing.
        prefs.edit().putString("UID", "u1").commit();
    }

    /**
     * Turns pairs into string extras, e.g. push("msg", "Hi", "UID", "u1") gives extras msg=Hi and
     * UID=u1; an odd-length kv throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Intent push(String... kv) {
        Intent i = new Intent();
        for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        return i;
    }

    private void fcm(Intent i) {
        // Creates the service and delivers one start command with the intent, as if from FCM;
        // callers then read the results at once, with no looper idling.
        Robolectric.buildService(MyFirebaseMessagingService.class, i).create().startCommand(0, 1);
    }

    private Notification posted(int id) {
        // Returns null when no notification with that id is posted, which the ignore and cancel
        // tests rely on.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    /** Starts an IntentService with the intent and waits for its worker thread. */
    private void runService(Class<? extends android.app.Service> cls, Intent i) {
        // Loopers other than the main one are each idled once, since the worker runs on its own
        // looper; destroy comes last, so every call gets a fresh service.
        ServiceController<?> c = Robolectric.buildService(cls, i).create().startCommand(0, 1);
        for (Looper l : ShadowLooper.getAllLoopers()) {
            if (l != Looper.getMainLooper()) shadowOf(l).idle();
        }
        c.destroy();
    }

    /** The resource a notification sound uri (android.resource://package/id) names, as type/name. */
    private String resource(Uri sound) {
        // Scheme and authority are checked first, so a file uri or another package's sound fails
        // here rather than in parseInt; the last path segment must be a numeric resource id.
        assertEquals("android.resource://" + app.getPackageName(), sound.getScheme() + "://" + sound.getAuthority());
        int id = Integer.parseInt(sound.getLastPathSegment());
        return app.getResources().getResourceTypeName(id) + "/" + app.getResources().getResourceEntryName(id);
    }

    /** Taps the notification: the mailid of the MainActivity intent it starts. */
    private String tap(int id) throws Exception {
        // Fires the notification's PendingIntent and reads the next started activity, so nothing
        // else may be queued before it.
        posted(id).contentIntent.send();
        return shadowOf(app).getNextStartedActivity().getStringExtra("mailid");
    }

    /**
     * The three trust-store properties httpsServer swaps; oldTrust keeps their earlier values
     * index for index so stop can put them back.
     */
    private static final String[] TRUST = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    private final String[] oldTrust = new String[3];

    /** An HTTPS server on 127.0.0.1 whose certificate, for host, the JVM trusts until stop(). */
    private MockWebServer httpsServer(String host, int port) throws Exception {
        // The certificate names host as its subject alternative name, so hostname checks pass only
        // for that name; port 0 lets the system pick a free port. A second call before stop would
        // overwrite oldTrust with the first call's values.
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName(host).build();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        // Loading with null gives an empty keystore for the single certificate entry.
        ks.load(null, null);
        ks.setCertificateEntry("local", cert.certificate());
        File store = File.createTempFile("push-trust", ".p12");
        store.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(store)) {
            ks.store(out, "changeit".toCharArray());
        }
        String[] trust = {store.getPath(), "changeit", "PKCS12"};
        // Each old value is saved before it is overwritten.
        for (int k = 0; k < 3; k++) {
            oldTrust[k] = System.getProperty(TRUST[k]);
            System.setProperty(TRUST[k], trust[k]);
        }
        MockWebServer server = new MockWebServer();
        // false keeps the server from acting as a tunnelling proxy.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        // One OK reply is queued for the request the test waits for.
        server.enqueue(new MockResponse().setBody("OK"));
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return server;
    }

    private void stop(MockWebServer server) throws Exception {
        server.shutdown();
        for (int k = 0; k < 3; k++) {
            // A property that was unset is cleared, since System.setProperty rejects a null value.
            if (oldTrust[k] == null) System.clearProperty(TRUST[k]);
            else System.setProperty(TRUST[k], oldTrust[k]);
        }
    }

    @Test
    public void grantedPermissionPostsRegistrationForm() throws Exception {
        MockWebServer server = httpsServer("127.0.0.1", 0);
        try {
            // The port the server picked goes into MASTER_DOMAIN, so the registration is sent to
            // this server.
            prefs.edit().putString("MASTER_DOMAIN", "127.0.0.1:" + server.getPort()).commit();
            // A new token before the notification permission is granted is expected to set
            // flag_next_tokensend instead of sending.
            fcm(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "tok-1"));
            assertEquals("1", prefs.getString("flag_next_tokensend", ""));
            MainActivity a = (MainActivity) AppStart.start(new Intent(app, MainActivity.class));
            MainActivity.userId = "u1";
            // Grant result 0 is PERMISSION_GRANTED; it is expected to trigger the deferred
            // registration.
            a.onRequestPermissionsResult(10, new String[] {"android.permission.POST_NOTIFICATIONS"}, new int[] {0});
            RecordedRequest r;
            // Other requests may reach the server first, so requests are taken until the push
            // endpoint shows up; each wait is capped at ten seconds and a timeout fails the test.
            do {
                r = server.takeRequest(10, TimeUnit.SECONDS);
                assertNotNull("no registration posted", r);
            } while (!r.getPath().startsWith("/_push_server.php"));
            assertEquals("POST", r.getMethod());
            String body = r.getBody().readUtf8();
            for (String part : new String[] {"UID=u1", "platform=Android2", "action=registToken", "token=tok-1", "debug=aaa"}) {
                assertTrue(body, body.contains(part));
            }
        } finally {
            stop(server);
        }
    }

    @Test
    public void deniedPermissionStoresFlag() throws Exception {
        MainActivity a = (MainActivity) AppStart.start(new Intent(app, MainActivity.class));
        // -1 is PERMISSION_DENIED. The flag is written off the test thread, so the loop polls up
        // to 100 times 20 ms, about two seconds, before the final check.
        a.onRequestPermissionsResult(10, new String[] {"android.permission.POST_NOTIFICATIONS"}, new int[] {-1});
        for (int i = 0; i < 100 && !"1".equals(prefs.getString("flag_deny_push", "")); i++) Thread.sleep(20);
        assertEquals("1", prefs.getString("flag_deny_push", ""));
    }

    @Test
    public void fcmPostsNewMailAsSettingsSay() {
        // type2 and cat1 are expected to give the vibration pattern and raw sound checked below.
        prefs.edit().putString("pushconfig_vive_pattern", "type2").putString("pushconfig_sound_file", "cat1").commit();
        fcm(push("msg", "Hello", "mailid", "42", "count", "3", "UID", "u1"));
        // The mailid 42 is also the notification id.
        Notification n = posted(42);
        assertEquals("Hello", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("NewMail", n.getChannelId());
        assertArrayEquals(new long[] {0, 500, 300, 500}, n.vibrate);
        assertEquals("raw/cat1", resource(n.sound));
        assertEquals(0xffffff00, n.ledARGB);
        assertTrue((n.flags & Notification.FLAG_SHOW_LIGHTS) != 0);
        // launchCount follows the count extra, and the last broadcast must be the badge update
        // carrying that same count.
        assertEquals(3, (int) MainActivity.launchCount);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent badge = sent.get(sent.size() - 1);
        assertEquals(BadgeUtils.ACTION_BADGE, badge.getAction());
        assertEquals(3, badge.getIntExtra("badge_count", -1));
    }

    // Each mail's notification opens that mail, from FCM and from ADM.
    @Test
    public void tapOpensTheNotificationsOwnMail() throws Exception {
        // Two notifications per source are posted before the first is tapped, so the tap would
        // report the second mail if the two shared one pending intent.
        fcm(push("msg", "a", "mailid", "3141", "UID", "u1"));
        fcm(push("msg", "b", "mailid", "2718", "UID", "u1"));
        assertEquals("3141", tap(3141));
        new SampleADMMessageReceiver().onReceive(app, push("msg", "c", "mailid", "1618", "UID", "u1"));
        new SampleADMMessageReceiver().onReceive(app, push("msg", "d", "mailid", "1414", "UID", "u1"));
        assertEquals("1618", tap(1618));
    }

    @Test
    public void pushForAnotherUidIsIgnored() {
        // A push for another UID posts nothing, while one with no UID extra at all is shown.
        fcm(push("msg", "x", "mailid", "5", "UID", "other"));
        assertNull(posted(5));
        fcm(push("msg", "x", "mailid", "5"));
        assertNotNull(posted(5));
    }

    @Test
    public void clearAllCancelsThatMailThenEverything() {
        fcm(push("msg", "a", "mailid", "42"));
        fcm(push("msg", "b", "mailid", "43"));
        // A clearall tag with a mailid cancels only that mail and sets launchCount to the given
        // count; without a mailid it cancels everything and resets the count to 0.
        fcm(push("tag", "mailnow_clearall", "mailid", "42", "count", "1"));
        assertNull(posted(42));
        assertNotNull(posted(43));
        assertEquals(1, (int) MainActivity.launchCount);
        fcm(push("tag", "mailnow_clearall"));
        assertNull(posted(43));
        assertEquals(0, (int) MainActivity.launchCount);
    }

    // The push host is mapped to 127.0.0.1 by the test JVM's hosts file (pom.xml, src/test/hosts).
    @Test
    public void tokenRefreshPostsTheFormOnlyWithUserIdAndToken() throws Exception {
        // Port 443 is fixed because the push host is reached by name on the default HTTPS port;
        // the certificate names that host.
        MockWebServer server = httpsServer("m.pushhost.example", 443);
        try {
            // Three refreshes run: first without a user id, then with an empty token, then with
            // both set; only the last is expected to post.
            FirebaseInstanceId.getInstance().setToken("tok-2");
            MainActivity.userId = "";
            Robolectric.buildService(MyFirebaseInstanceIdService.class).create().startCommand(0, 1);
            MainActivity.userId = "u1";
            FirebaseInstanceId.getInstance().setToken("");
            Robolectric.buildService(MyFirebaseInstanceIdService.class).create().startCommand(0, 1);
            FirebaseInstanceId.getInstance().setToken("tok-2");
            Robolectric.buildService(MyFirebaseInstanceIdService.class).create().startCommand(0, 1);
            // Sends run one after another: a send without user id or token would come first.
            RecordedRequest r = server.takeRequest(10, TimeUnit.SECONDS);
            assertEquals("POST /_push_server.php", r.getMethod() + " " + r.getPath());
            String body = r.getBody().readUtf8();
            String[] form = {"UID", "u1", "platform", "Android2", "action", "registToken", "lang", Locale.getDefault().toString(), "token", "tok-2"};
            for (int k = 0; k < form.length; k += 2) {
                // Each field must appear as a multipart part: its name header line, any further
                // header lines, a blank line, then the value line, all ending in CRLF.
                assertTrue(body, Pattern.compile("name=\"" + form[k] + "\"\r\n([^\r\n]+\r\n)*\r\n" + form[k + 1] + "\r\n").matcher(body).find());
            }
        } finally {
            stop(server);
        }
    }

    @Test
    public void gcmThroughReceiverPostsAndReleasesWakeLock() {
        // type5 and kukusama1 are expected to give the pattern and the kukuusamareal sound checked
        // below, and light off must leave FLAG_SHOW_LIGHTS clear.
        prefs.edit().putString("pushconfig_vive_pattern", "type5").putString("pushconfig_sound_file", "kukusama1")
                .putBoolean("pushconfig_light", false).commit();
        new GcmBroadcastReceiver().onReceive(app, push("msg", "Hi", "tag", "newmail", "UID", "u1"));
        // The receiver hands the work to GcmIntentService and holds a wake lock, which must be
        // released once the service finishes.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        runService(GcmIntentService.class, started);
        Notification n = posted(GcmIntentService.NOTIFICATION_ID);
        assertEquals("Hi", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertArrayEquals(new long[] {0, 300, 100, 300}, n.vibrate);
        assertEquals("raw/kukuusamareal", resource(n.sound));
        assertEquals(0, n.flags & Notification.FLAG_SHOW_LIGHTS);
        assertFalse(lock.isHeld());
    }

    @Test
    public void gcmForAnotherUidPostsNothingAndReleasesWakeLock() {
        // Even a push for another UID must release the wake lock the receiver took.
        new GcmBroadcastReceiver().onReceive(app, push("msg", "Hi", "tag", "newmail", "UID", "other"));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        runService(GcmIntentService.class, shadowOf(app).getNextStartedService());
        assertNull(posted(GcmIntentService.NOTIFICATION_ID));
        assertFalse(lock.isHeld());
    }

    @Test
    public void aPushWithoutTagIsStillShown() {
        // The intents go straight to the services with no tag; GCM posts under its fixed
        // NOTIFICATION_ID and the ADM service under id 1, though the mailid is 7.
        runService(GcmIntentService.class, push("msg", "Hi", "UID", "u1"));
        assertEquals("Hi", posted(GcmIntentService.NOTIFICATION_ID).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        runService(ADMIntentService.class, push("msg", "Yo", "mailid", "7"));
        assertEquals("Yo", posted(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void admMessageAndRegistrationThroughItsOneReceiver() {
        // Exactly one receiver in this package handles the ADM receive action, and it is
        // SampleADMMessageReceiver.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent("com.amazon.device.messaging.intent.RECEIVE").setPackage(app.getPackageName()), 0);
        assertEquals(1, receivers.size());
        assertEquals(SampleADMMessageReceiver.class.getName(), receivers.get(0).activityInfo.name);

        prefs.edit().putString("pushconfig_sound_file", "cat2").commit();
        new SampleADMMessageReceiver().onReceive(app, push("msg", "Yo", "mailid", "7", "UID", "u1"));
        Notification n = posted(7);
        assertEquals("Yo", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("raw/cat2", resource(n.sound));
        // With cat2 the sound is the raw resource, while vibration comes from the notification
        // defaults.
        assertTrue((n.defaults & Notification.DEFAULT_VIBRATE) != 0);

        // An intent holding only registration_id is treated as registration, and the id is stored
        // as push_token.
        new SampleADMMessageReceiver().onReceive(app, push("registration_id", "adm-tok"));
        assertEquals("adm-tok", prefs.getString("push_token", ""));
    }

    // Without job support the receiver starts the service form, SampleADMMessageHandler.
    @Test
    public void admServiceFormPlaysTheRawSound() {
        prefs.edit().putString("pushconfig_sound_file", "se1").commit();
        // The handler posts under id 1, not under the mailid.
        runService(SampleADMMessageHandler.class, push("msg", "Yo", "mailid", "7", "UID", "u1"));
        assertEquals("raw/se1", resource(posted(1).sound));
    }
}
