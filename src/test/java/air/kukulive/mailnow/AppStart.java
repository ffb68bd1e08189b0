package air.kukulive.mailnow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import unnamed.JsBridge;

/**
 * Starts the app in Robolectric the way the device would, and plays the WebView's part only:
 * Robolectric's WebView runs no page, so each url a WebView is told to load is reported to its
 * WebViewClient as started and finished. Everything else is the app's own code.
 */
public final class AppStart {

    /** Urls each tab's WebView loaded, in order (since this process started). */
    public static final Map<String, List<String>> loaded = new LinkedHashMap<>();
    /** Activities the app asked for (started intents), in order; Robolectric's own queue is left as it is. */
    public static final List<Intent> started = new ArrayList<>();
    /** Last url string reported per WebView: compared by identity, so a fresh load of the same text counts. */
    private static final Map<WebView, String> reported = new IdentityHashMap<>();
    private static final Map<Intent, Boolean> seen = new IdentityHashMap<>();
    private static Application process;

    private AppStart() {}

    /** Launches the activity the intent resolves to (null: the launcher), then settles. */
    public static Activity start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (process != app) freshProcess(app);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        if (intent.getComponent() == null) {
            Intent query = new Intent(intent).setPackage(app.getPackageName());
            ActivityInfo info = app.getPackageManager().resolveActivity(query, 0).activityInfo;
            intent.setComponent(new ComponentName(info.packageName, info.name));
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper and the app's threads, and reports page loads, until nothing new happens. */
    public static void settle() {
        for (int round = 0; round < 30; round++) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            boolean ended = waitForAppThreads();
            boolean pages = reportPages();
            if (!ended && !pages && shadowOf(Looper.getMainLooper()).isIdle()) break;
        }
        // Read without taking them off Robolectric's queue, so getNextStartedActivity still works.
        List<Intent> queue = ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "startedActivities");
        for (Intent intent : new ArrayList<>(queue)) {
            if (seen.put(intent, Boolean.TRUE) == null) started.add(intent);
        }
    }

    /** What the page does: Android.postMessage("k=v;k=v") on that tab's WebView. */
    public static void post(WebView view, String message) {
        ((JsBridge) shadowOf(view).getJavascriptInterface("Android")).postMessage(message);
        settle();
    }

    /** The last url the tab's WebView loaded, or "". */
    public static String lastLoaded(String tab) {
        List<String> urls = loaded.get(tab);
        return urls == null ? "" : urls.get(urls.size() - 1);
    }

    /**
     * Types the texts into the EditTexts of the latest alert dialog's view, in order (the last text
     * fills any further fields), presses the button (AlertDialog.BUTTON_POSITIVE ...) and settles.
     */
    public static void answerDialog(int button, String... texts) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<EditText> fields = new ArrayList<>();
        collectEditTexts(shadowOf(dialog).getView(), fields);
        for (int i = 0; i < fields.size() && texts.length > 0; i++) {
            fields.get(i).setText(texts[Math.min(i, texts.length - 1)]);
        }
        dialog.getButton(button).performClick();
        settle();
    }

    /** What the app shows now, as text. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append("activity: ").append(activity.getClass().getName())
                .append(activity.isFinishing() ? " (finished)" : "").append('\n');
        for (Map.Entry<String, List<String>> e : loaded.entrySet()) {
            for (String url : e.getValue()) sb.append("webview ").append(e.getKey()).append(": ").append(url).append('\n');
        }
        MainActivity main = MainActivity.instance;
        if (main != null && MainActivity.mainWebView != null) {
            sb.append("visible tab: ").append(main.currentTab());
            if (MainActivity.tabLayout != null) {
                sb.append(" (tab bar: ").append(MainActivity.tabLayout.getSelectedTabPosition()).append(')');
            }
            View pages = main.findViewById(R.id.WebViewMaster);
            if (pages != null && pages.getVisibility() != View.VISIBLE) sb.append(", pages hidden");
            sb.append('\n');
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            sb.append("dialog").append(dialog.isShowing() ? "" : " (closed)").append(": ")
                    .append(shadowOf(dialog).getTitle());
            CharSequence message = shadowOf(dialog).getMessage();
            if (message != null && message.length() > 0) sb.append(" | ").append(message);
            if (dialog.getListView() != null) {
                for (CharSequence item : shadowOf(dialog).getItems()) sb.append(" | item ").append(item);
            }
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
                Button b = dialog.getButton(which);
                if (b != null && b.getVisibility() == View.VISIBLE) sb.append(" [").append(b.getText()).append(']');
            }
            sb.append('\n');
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            sb.append("toast: ").append((String) ReflectionHelpers.getField(Shadow.extract(toast), "text")).append('\n');
        }
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            sb.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" | ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT))
                    .append(" | ticker ").append(n.tickerText).append('\n');
        }
        for (Intent intent : started) sb.append("started: ").append(intent.toUri(0)).append('\n');
        return sb.toString();
    }

    /** Reports each url newly given to a WebView of MainActivity to its WebViewClient. */
    private static boolean reportPages() {
        boolean any = false;
        WebView[] views = {MainActivity.mainWebView, MainActivity.recvWebView, MainActivity.sendWebView, MainActivity.newWebView};
        String[] tabs = {"main", "recv", "send", "new"};
        for (int i = 0; i < views.length; i++) {
            WebView view = views[i];
            if (view == null) continue;
            String url = shadowOf(view).getLastLoadedUrl();
            if (url == null || reported.get(view) == url) continue;
            reported.put(view, url);
            loaded.computeIfAbsent(tabs[i], k -> new ArrayList<>()).add(url);
            WebViewClient client = shadowOf(view).getWebViewClient();
            if (client != null) {
                client.onPageStarted(view, url, null);
                shadowOf(Looper.getMainLooper()).runToEndOfTasks();
                client.onPageFinished(view, url);
            }
            any = true;
        }
        return any;
    }

    /** Waits (up to 2 s each) for threads the app started that are at work; true if one ended. */
    private static boolean waitForAppThreads() {
        boolean ended = false;
        ClassLoader loader = AppStart.class.getClassLoader();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t == Thread.currentThread() || t instanceof HandlerThread || t.getContextClassLoader() != loader
                    || t.getName().startsWith("OkHttp") || t.getName().equals("Okio Watchdog") || idlePoolThread(e.getValue())) continue;
            try {
                t.join(2000);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
            ended |= !t.isAlive();
        }
        return ended;
    }

    private static boolean idlePoolThread(StackTraceElement[] stack) {
        for (StackTraceElement f : stack) {
            if (f.getMethodName().equals("getTask") || f.getClassName().contains("TaskRunner")) return true;
        }
        return false;
    }

    private static void collectEditTexts(View view, List<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectEditTexts(group.getChildAt(i), out);
        }
    }

    /** A new process: the app's static state starts over, as after a cold start on a device. */
    private static void freshProcess(Application app) {
        process = app;
        loaded.clear();
        started.clear();
        reported.clear();
        seen.clear();
        MainActivity.instance = null;
        MainActivity.tabLayout = null;
        MainActivity.mainWebView = MainActivity.recvWebView = MainActivity.sendWebView = MainActivity.newWebView = null;
        MainActivity.mainJsBridge = MainActivity.recvJsBridge = MainActivity.sendJsBridge = MainActivity.newJsBridge = null;
        MainActivity.prefs = null;
        MainActivity.tabUrls.clear();
        MainActivity.tabSaveFlags.clear();
        MainActivity.history.clear();
        MainActivity.includeUid = true;
        MainActivity.serverHost = "m.webmail.example";
        MainActivity.skipUnreadRequest = false;
        MainActivity.appReady = false;
        MainActivity.pendingPath = "smphone.app.index.php";
        MainActivity.pendingQuery = "";
        MainActivity.launchCount = 0;
        MainActivity.retryCount = 0;
        MainActivity.darkMode = "";
        MainActivity.extraConfig = "";
        MainActivity.userId = "";
        MainActivity.skinId = "";
        MainActivity.reloadRequested = false;
        MainActivity.reloadCounter = 0;
        MainActivity.sslRetryCount = 0;
        MainActivity.notifiedFlag = false;
    }
}
