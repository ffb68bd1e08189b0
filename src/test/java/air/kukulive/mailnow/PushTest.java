package air.kukulive.mailnow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowPausedAsyncTask;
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
        prefs.edit().putString("UID", "u1").commit();
    }

    private static Intent push(String... kv) {
        Intent i = new Intent();
        for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        return i;
    }

    private void fcm(Intent i) {
        Robolectric.buildService(MyFirebaseMessagingService.class, i).create().startCommand(0, 1);
    }

    private Notification posted(int id) {
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    /** Starts an IntentService with the intent and waits for its worker thread. */
    private void runService(Class<? extends android.app.Service> cls, Intent i) {
        ServiceController<?> c = Robolectric.buildService(cls, i).create().startCommand(0, 1);
        for (Looper l : ShadowLooper.getAllLoopers()) {
            if (l != Looper.getMainLooper()) shadowOf(l).idle();
        }
        c.destroy();
    }

    private Uri raw(Object id) {
        return Uri.parse("android.resource://" + app.getPackageName() + "/" + id);
    }

    @Test
    public void a13_grantedPermissionPostsRegistrationForm() throws Exception {
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("local", cert.certificate());
        File store = File.createTempFile("push-trust", ".p12");
        store.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(store)) {
            ks.store(out, "changeit".toCharArray());
        }
        String[] keys = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
        String[] old = new String[3];
        String[] trust = {store.getPath(), "changeit", "PKCS12"};
        for (int k = 0; k < 3; k++) {
            old[k] = System.getProperty(keys[k]);
            System.setProperty(keys[k], trust[k]);
        }
        MockWebServer server = new MockWebServer();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        server.enqueue(new MockResponse().setBody("OK"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            prefs.edit().putString("MASTER_DOMAIN", "127.0.0.1:" + server.getPort()).commit();
            fcm(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "tok-1"));
            assertEquals("1", prefs.getString("flag_next_tokensend", ""));
            MainActivity a = (MainActivity) AppStart.start(new Intent(app, MainActivity.class));
            MainActivity.userId = "u1";
            a.onRequestPermissionsResult(10, new String[] {"android.permission.POST_NOTIFICATIONS"}, new int[] {0});
            RecordedRequest r;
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
            server.shutdown();
            for (int k = 0; k < 3; k++) {
                if (old[k] == null) System.clearProperty(keys[k]);
                else System.setProperty(keys[k], old[k]);
            }
        }
    }

    @Test
    public void a13_deniedPermissionStoresFlag() throws Exception {
        MainActivity a = (MainActivity) AppStart.start(new Intent(app, MainActivity.class));
        a.onRequestPermissionsResult(10, new String[] {"android.permission.POST_NOTIFICATIONS"}, new int[] {-1});
        for (int i = 0; i < 100 && !"1".equals(prefs.getString("flag_deny_push", "")); i++) Thread.sleep(20);
        assertEquals("1", prefs.getString("flag_deny_push", ""));
    }

    @Test
    public void a14_fcmPostsNewMailAsSettingsSay() {
        prefs.edit().putString("pushconfig_vive_pattern", "type2").putString("pushconfig_sound_file", "cat1").commit();
        fcm(push("msg", "Hello", "mailid", "42", "count", "3", "UID", "u1"));
        Notification n = posted(42);
        assertEquals("Hello", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("NewMail", n.getChannelId());
        assertArrayEquals(new long[] {0, 500, 300, 500}, n.vibrate);
        assertEquals(raw(R.raw.cat1), n.sound);
        assertEquals(0xffffff00, n.ledARGB);
        assertTrue((n.flags & Notification.FLAG_SHOW_LIGHTS) != 0);
        assertEquals(3, (int) MainActivity.launchCount);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent badge = sent.get(sent.size() - 1);
        assertEquals(BadgeUtils.ACTION_BADGE, badge.getAction());
        assertEquals(3, badge.getIntExtra("badge_count", -1));
    }

    @Test
    public void a14_pushForAnotherUidIsIgnored() {
        fcm(push("msg", "x", "mailid", "5", "UID", "other"));
        assertNull(posted(5));
        fcm(push("msg", "x", "mailid", "5"));
        assertNotNull(posted(5));
    }

    @Test
    public void a14_clearAllCancelsThatMailThenEverything() {
        fcm(push("msg", "a", "mailid", "42"));
        fcm(push("msg", "b", "mailid", "43"));
        fcm(push("tag", "mailnow_clearall", "mailid", "42", "count", "1"));
        assertNull(posted(42));
        assertNotNull(posted(43));
        assertEquals(1, (int) MainActivity.launchCount);
        fcm(push("tag", "mailnow_clearall"));
        assertNull(posted(43));
        assertEquals(0, (int) MainActivity.launchCount);
    }

    @Test
    public void a15_tokenRefreshSendsOnlyWithUserId() {
        List<Runnable> queued = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(queued::add); // never run: the push host is outside
        FirebaseInstanceId.getInstance().setToken("tok-2");
        MainActivity.userId = "";
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().startCommand(0, 1);
        assertTrue(queued.isEmpty());
        MainActivity.userId = "u1";
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().startCommand(0, 1);
        assertEquals(1, queued.size());
    }

    @Test
    public void a16_gcmThroughReceiverPostsAndReleasesWakeLock() {
        prefs.edit().putString("pushconfig_vive_pattern", "type5").putString("pushconfig_sound_file", "ringtone")
                .putBoolean("pushconfig_light", false).commit();
        new GcmBroadcastReceiver().onReceive(app, push("msg", "Hi", "tag", "newmail", "UID", "u1"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        runService(GcmIntentService.class, started);
        Notification n = posted(GcmIntentService.NOTIFICATION_ID);
        assertEquals("Hi", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertArrayEquals(new long[] {0, 300, 100, 300}, n.vibrate);
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), n.sound);
        assertEquals(0, n.flags & Notification.FLAG_SHOW_LIGHTS);
        assertFalse(lock.isHeld());
    }

    @Test
    public void a17_admMessageAndRegistrationThroughReceivers() {
        prefs.edit().putString("pushconfig_sound_file", "cat2").commit();
        new SampleADMMessageReceiver().onReceive(app, push("msg", "Yo", "mailid", "7", "UID", "u1"));
        Notification n = posted(7);
        assertEquals("Yo", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(raw(2131820545), n.sound);
        assertTrue((n.defaults & Notification.DEFAULT_VIBRATE) != 0);

        new ADMIntentService.MessageAlertReceiver().onReceive(app, push("registration_id", "adm-tok"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ADMIntentService.class.getName(), started.getComponent().getClassName());
        runService(ADMIntentService.class, started);
        assertEquals("adm-tok", prefs.getString("push_token", ""));
    }
}
