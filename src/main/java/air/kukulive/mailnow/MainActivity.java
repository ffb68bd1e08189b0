/*
 * Hosts the mail UI as four WebViews, one per tab (main, recv, send, new), which load pages from a
 * mail server and call back through a JavaScript bridge per view. onCreate reads preferences,
 * picks the server host and the first page, and queues the consent request. setupTabs then binds
 * the views, replays the launch intent and wires the tab bar. Pages load through loadPage, which
 * builds a server URL for runJs, or keeps path and query while appReady is false. State sits
 * mostly in static fields shared with helper classes: per-tab URL and load flags, a history that
 * drives back handling, and the user id.
 */
package air.kukulive.mailnow;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ActionBarContainer;

import com.android.billingclient.api.BillingClient$Builder;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.internal.ads.zzgbp;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.gms.internal.consent_sdk.zzv;
import com.google.android.material.tabs.TabLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionBarImpl;
import unnamed.ActivityTask;
import unnamed.AdsInitListener;
import unnamed.BackCallback;
import unnamed.BillingStateListener;
import unnamed.CompatActivity;
import unnamed.ConsentFailureListener;
import unnamed.ConsentFormTask;
import unnamed.ConsentRequestOptions;
import unnamed.ConsentSuccessListener;
import unnamed.DismissClickListener;
import unnamed.ExecutorHolder;
import unnamed.InsetsListener;
import unnamed.Invokable;
import unnamed.JsBridge;
import unnamed.MailChromeClient;
import unnamed.MailWebViewClient;
import unnamed.TabSwitchRunnable;
import unnamed.MultiCallback;
import unnamed.PasscodeConfirmListener;
import unnamed.PasscodeWatcher;
import unnamed.TaskRunnable;
import unnamed.PlayBillingClient;
import unnamed.PrefWriteThread;
import unnamed.PurchaseListener;
import unnamed.StatusCallback;
import unnamed.TabIntentBuilder;
import unnamed.TabSelectedListener;
import unnamed.ToolbarWrapper;
import unnamed.ViewCompatHelper;
import unnamed.WebFeatures;
import unnamed.WebSettingsHelper;
import unnamed.WebViewTask;

/**
 * Lifecycle callbacks pause and resume all four WebViews together, and onResume shows the passcode
 * lock again after more than three minutes away.
 */
public class MainActivity extends CompatActivity {

    /**
     * Assigned in onCreate before the rest of setup, so it is null until the first onCreate.
     * Static helpers such as addToHistory reach the back callback through it, and the passcode
     * dialogs build their views on it.
     */
    public static MainActivity    instance;
    public        FrameLayout     webViewContainer;
    public static TabLayout       tabLayout;

    // ─── 4 WebViews ───────────────────────────────────────────
    public static WebView  mainWebView;
    public static JsBridge mainJsBridge;
    public static WebView  recvWebView;
    public static JsBridge recvJsBridge;
    public static WebView  sendWebView;
    public static JsBridge sendJsBridge;
    public static WebView  newWebView;
    public static JsBridge newJsBridge;
    /**
     * Index 0 to 3 here matches the tab positions used by onTabSelected and setupTabs. currentTab,
     * showTab and resetAllTabs walk this array in this order.
     */
    public final String[] tabNames = "main,recv,send,new".split(",");

    // ─── Settings ─────────────────────────────────────────────
    public ActionBarImpl    actionBar;
    /**
     * Each configureWebView call overwrites this, so after setupTabs it holds the settings of the
     * last view configured, "new".
     */
    public WebSettings      webSettings;
    /**
     * Assigned in onCreate after setContentView. checkPasscodeLock, loadPage, handlePrefAction and
     * openBrowser read it, so none of them may run before that point.
     */
    public static SharedPreferences prefs;

    // ─── Tab State ────────────────────────────────────────────
    public static final HashMap tabUrls    = new HashMap();
    /**
     * Works alongside tabUrls. tabUrls holds "<tab>.url", the page to restore, and
     * "<tab>.success", which switchTab treats as loaded when it is "1". This map holds a Boolean
     * per tab; when it is true, reloadTab asks the page to confirm instead of reloading.
     * resetTabState seeds all three entries for a tab.
     */
    public static final HashMap tabSaveFlags = new HashMap();

    // ─── App State ────────────────────────────────────────────
    public static Boolean includeUid = true;
    /**
     * Host for every server URL built here. onCreate switches to serverHostRu when the locale
     * string contains "ru", and a stored MASTER_DOMAIN preference then overrides either value.
     */
    public static String serverHost    = "m.webmail.example";
    public static final String serverHostRu = "mr.webmail.example";
    public static boolean skipUnreadRequest = false;
    /**
     * While false, loadPage loads nothing and only records the request in pendingPath and
     * pendingQuery.
     */
    public static boolean appReady         = false;
    /**
     * Holds the last page requested while appReady was false. setupTabs reads it to pick the first
     * selected tab; for example "smphone.app.send.php" selects index 2.
     */
    public static String pendingPath      = "smphone.app.index.php";
    public static String pendingQuery     = "";
    public static final String appVersion = "4700";
    public static Integer launchCount = 0;
    public static Integer retryCount  = 0;
    public static String darkMode     = "";
    public static String extraConfig  = "";
    public static String userId = "";
    public static String skinId = "";
    /**
     * Once true, onTabLoadFinished stops counting loads and no longer restores saved URLs. The
     * second counted load sets it.
     */
    public static boolean reloadRequested = false;
    public static Integer reloadCounter  = 0;
    public static int sslRetryCount   = 0;
    public static Boolean notifiedFlag = false;
    public static final ArrayList history = new ArrayList();

    // ─── Ad & Dialog ──────────────────────────────────────────
    public Boolean attachmentFlag   = false;
    public final JSONArray jsonBuffer = new JSONArray();
    public zzj          consentInfo;
    public AlertDialog  dialog;
    public AdView       adView      = null;
    /**
     * setupTabs creates delayHandler on the thread running it and posts delayedTask to it one
     * second later.
     */
    public Handler      delayHandler;
    public ActivityTask delayedTask;

    // ─── Handler ──────────────────────────────────────────────
    public final Handler handler = new Handler(Looper.getMainLooper());

    // ─── Misc ─────────────────────────────────────────────────
    public final PurchaseListener uiCallback = new PurchaseListener(22, this);
    public BackCallback backCallback;
    public String lastTab           = "";
    public PlayBillingClient billingClient;
    public String purchaseItem    = "";
    public String purchasePayload = "";
    public final ArrayList pendingLinks = new ArrayList();
    public boolean passcodeShowing  = false;
    public boolean passcodeSkipped  = false;
    public AlertDialog passcodeDialog = null;
    public int selectedTab       = -1;
    public final String pushToken;
    public Boolean keyboardVisible;
    public Boolean initialized;
    public Boolean consentRequired;
    public String pendingUrl;
    /**
     * Wall-clock time of the last onPause, in milliseconds. onResume compares against it to decide
     * on push registration and re-locking, and a value of 0 turns both checks off.
     */
    public long pausedAt;

    /**
     * Whitelist for deep-link query parameters. filterQueryParams drops any parameter whose name
     * is not an exact match for one of these.
     */
    public static final String[] queryKeys = {"action","request_key","param","hash","value","close_browser","extopen","exopen"};

    public MainActivity() {
        pushToken      = "";
        keyboardVisible = Boolean.valueOf(false);
        initialized     = Boolean.valueOf(false);
        consentRequired = Boolean.valueOf(false);
        this.pendingUrl = null;
        this.pausedAt   = 0L;
    }

    // ═══════════════════════════════════════════════════════════
    // Utility helpers
    // ═══════════════════════════════════════════════════════════

    public static String tabForUrl(String url) {
        // Matches by substring, tested in this order. "smphone.app.recv.php" gives "recv", and any
        // path containing none of the three names, such as index.php or a settings page, gives
        // "main".
        if (url.indexOf("recv.php") != -1) return "recv";
        if (url.indexOf("send.php") != -1) return "send";
        if (url.indexOf("new.php")  != -1) return "new";
        return                "main";
    }

    /**
     * Compares by identity against the static fields, so a view is recognised only after
     * initWebView has stored it. Any other view, including null, counts as "main".
     */
    public static String tabForView(WebView wv) {
        if (wv == recvWebView) return "recv";
        if (wv == sendWebView) return "send";
        if (wv == newWebView)  return "new";
        return                "main";
    }

    /**
     * True only for one manufacturer string together with one exact model name or either of two
     * model prefixes. registerPushToken uses the result to choose the platform value it sends.
     */
    public static boolean isKindleDevice() {
        if (Build.MANUFACTURER.equals("Amazon")) {
            String model = Build.MODEL;
            if (model.equals("Kindle Fire")) return true;
            if (model.startsWith("KF"))       return true;
            if (model.startsWith("AF"))       return true;
        }
        return false;
    }

    /**
     * Splits on ";" and then on "=", keeping only parts[0] and parts[1]. "a=1;b=2;c" gives {a=1,
     * b=2}, "k=v=w" keeps k=v, and an entry with an empty key such as "=x" is skipped. An empty
     * input returns an empty map at once.
     */
    public static HashMap parseParams(String urlString) {
        HashMap result = new HashMap();
        if (urlString.equals("")) return result;
        try {
            String[] queryParts = urlString.split(";");
            for (int i = 0; i < queryParts.length; i++) {
                String[] parts = queryParts[i].split("=");
                if (parts.length >= 2) {
                    String key = parts[0];
                    if (key != null && ! key.equals("")) {
                        String k = "" + parts[0].toString();
                        String v = "" + parts[1].toString();
                        result.put(k, v);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    public static void hideKeyboard(MainActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View decorView = activity.getCurrentFocus();
        // getCurrentFocus returns null when no view has focus. A new View that is not attached to
        // any window is then used, and its window token is null.
        if (decorView == null) decorView = new View(activity);
        imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
    }

    public static void maskUserId(String str) {
        // The masked string is discarded, so the input is left as it is
        try {
            if (! userId.isEmpty()) {
                str.replaceAll(userId, "[UID]");
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Stores a navigation entry, then marks the back callback enabled and notifies its listener.
     */
    public static void addToHistory(String item) {
        ArrayList hist = history;
        hist.size();
        maskUserId(item);
        if (item.indexOf("http:") == -1 && item.indexOf("https:") == -1 && item.indexOf("tab:") == -1)
            return;
        try {
            if (hist.size() >= 1) {
                String last = (String) hist.get(hist.size() - 1);
                String strippedBase = "" + last;
                String[] parts = strippedBase.split("\\?");
                if (parts.length >= 2 && item.indexOf("" + parts[0]) == 0) {
                    return;
                }
            }
        } catch (Exception e) {
            e.toString();
        }
        try {
            hist.add(item);
            MainActivity inst = instance;
            if (inst != null) {
                BackCallback bc = inst.backCallback;
                if (bc != null) {
                    bc.enabled = true;
                    Invokable cb = bc.enabledChangedListener;
                    if (cb != null) cb.invoke();
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Unknown names fall back to mainWebView, the same fallback that tabForView and tabForUrl use.
     */
    public static WebView webViewFor(String tab) {
        if (tab.equals("recv")) return recvWebView;
        if (tab.equals("send")) return sendWebView;
        if (tab.equals("new"))  return newWebView;
        return mainWebView;
    }

    /**
     * Setting the URL and load marker to "" and the save flag to false means switchTab reloads
     * this tab, and reloadTab no longer restores an old page.
     */
    public static void resetTabState(String tab) {
        String key = tab + ".url";
        HashMap urls = tabUrls;
        urls.put(key,                  "");
        urls.put(tab + ".success",  "");
        HashMap saves = tabSaveFlags;
        saves.put(tab, Boolean.valueOf(false));
    }

    /**
     * For deep-link data "open?action=x&foo=1#top", the text after "?" and before "#" is
     * "action=x&foo=1". foo is not whitelisted, so the result is "&action=x". Each kept parameter
     * gets a leading "&", so the result can follow other loadPage params directly.
     */
    public static String filterQueryParams(String query) {
        if (query == null) return "";
        int idx = query.indexOf("?");
        // Without a "?" the whole string is treated as the query. A bare segment like "open" then
        // becomes a parameter name and is dropped unless it is whitelisted.
        if (idx != -1) query = query.substring(idx + 1);
        int hashIdx = query.indexOf("#");
        if (hashIdx != -1) query = query.substring(0, hashIdx);
        StringBuilder sb = new StringBuilder();
        // Empty segments, such as those produced by "&&", are skipped. Values are copied raw,
        // without URL decoding.
        for (String param : query.split("&")) {
            if (! param.equals("")) {
                String name;
                int eqIdx = param.indexOf("=");
                if (eqIdx == -1) {
                    name = param;
                } else {
                    name = param.substring(0, eqIdx);
                }
                // keep only whitelisted parameters
                for (String key : queryKeys) {
                    if (key.equals(name)) {
                        sb.append("&");
                        sb.append(param);
                        break;
                    }
                }
            }
        }
        return sb.toString();
    }

    // ═══════════════════════════════════════════════════════════
    // Tab state detection
    // ═══════════════════════════════════════════════════════════

    public final String currentTab() {
        // Returns the first tab in tabNames order whose view is VISIBLE (0), or "main" when none
        // is visible. The views must already be bound by initWebView, because webViewFor returns a
        // null field before that.
        int i = 0;
        while (true) {
            String[] tabs = this.tabNames;
            if (i >= tabs.length) return "main";
            if (webViewFor(tabs[i]).getVisibility() == 0) return tabs[i];
            i++;
        }
    }

    // ═══════════════════════════════════════════════════════════
    // Notification helpers
    // ═══════════════════════════════════════════════════════════

    public final void openNotificationSettings(MainActivity activity) {
        // The branches differ only in extras and flags. Releases above O add
        // FLAG_ACTIVITY_NEW_TASK, O passes the standard package extra alone, and older releases
        // pass "app_package" and "app_uid" instead. The screen is started from this activity, not
        // from the argument, and any failure to start it is swallowed.
        String pkg = activity.getPackageName();
        try {
            Intent intent = new Intent();
            int sdk = Build.VERSION.SDK_INT;
            if (sdk > Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (sdk == Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid",     activity.getApplicationInfo().uid);
            }
            startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    // ═══════════════════════════════════════════════════════════
    // Init / WebView setup
    // ═══════════════════════════════════════════════════════════

    public final void setupTabs() {
        // All four views are bound first. The loadPage calls that onNewIntent makes look views up
        // through these static fields and return early when a field is still null.
        initWebView("main");
        initWebView("recv");
        initWebView("send");
        initWebView("new");
        // Seeds every tab's map entries, which switchTab and onTabLoadFinished read with a cast
        // and equals. It also clears the history.
        resetAllTabs();
        try {
            Intent intent = getIntent();
            // Sends the launch intent through the same handling as later intents, so a
            // notification or deep link that started the activity is acted on now that the views
            // exist.
            onNewIntent(intent);
        } catch (Exception e) {
            // ignore
        }
        // After the first pass actionBar is non-null, so the toolbar setup, tab listener and
        // delayed tasks run once per activity instance even if setupTabs is called again.
        if (actionBar == null) {
            actionBar = getCompatActionBar();
            actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
            ToolbarWrapper toolbarWrapper = actionBar.decorToolbar;
            toolbarWrapper.navIcon = toolbarWrapper.toolbar.getContext().getDrawable(air.kukulive.mailnow.R.drawable.ic_push);
            toolbarWrapper.updateNavigationIcon();
            tabLayout = (TabLayout) findViewById(air.kukulive.mailnow.R.id.tabLayout);
            // Chooses the initial tab from the last page requested before appReady, testing
            // substrings in the same order as tabForUrl. Anything else selects index 0.
            if (pendingPath.contains("recv.php")) {
                TabLayout tl = tabLayout;
                tl.h(tl.f(1));
            } else if (pendingPath.contains("send.php")) {
                TabLayout tl = tabLayout;
                tl.h(tl.f(2));
            } else if (pendingPath.contains("new.php")) {
                TabLayout tl = tabLayout;
                tl.h(tl.f(3));
            } else {
                TabLayout tl = tabLayout;
                tl.h(tl.f(0));
            }
            // The listener is added after this first selection, so that it keeps the pending query.
            TabSelectedListener tabListener = new TabSelectedListener(this);
            ArrayList listeners = tabLayout.M;
            if (! listeners.contains(tabListener)) {
                listeners.add(tabListener);
            }
            // ActivityTask 1 runs 500 ms later on the main-looper handler and ActivityTask 2 runs
            // 1000 ms later on delayHandler. checkPasscodeLock runs synchronously before either of
            // them.
            ActivityTask divideRunnable = new ActivityTask(this, 1);
            handler.postDelayed(divideRunnable, 500L);
            checkPasscodeLock();
            // The no-argument Handler binds to the calling thread's looper, so this code needs a
            // thread with a looper, such as the UI thread.
            delayHandler = new Handler();
            delayedTask  = new ActivityTask(this, 2);
            delayHandler.postDelayed(delayedTask, 1000L);
        }
    }

    /**
     * The static field is assigned before configureWebView because configureWebView identifies the
     * tab through tabForView, which compares against these fields.
     */
    public final void initWebView(String tab) {
        if (tab.equals("main")) {
            mainWebView = (WebView) findViewById(air.kukulive.mailnow.R.id.mainWebView);
            configureWebView(R.id.mainWebView);
        }
        if (tab.equals("recv")) {
            recvWebView = (WebView) findViewById(air.kukulive.mailnow.R.id.recvWebView);
            configureWebView(R.id.recvWebView);
        }
        if (tab.equals("send")) {
            sendWebView = (WebView) findViewById(air.kukulive.mailnow.R.id.sendWebView);
            configureWebView(R.id.sendWebView);
        }
        if (tab.equals("new")) {
            newWebView = (WebView) findViewById(air.kukulive.mailnow.R.id.newWebView);
            configureWebView(R.id.newWebView);
        }
    }

    public final void configureWebView(Integer webViewId) {
        WebView webView = (WebView) findViewById(webViewId);
        webView.clearCache(false);
        // Each call overwrites the shared webSettings field with this view's settings.
        webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        WebSettings ws = webSettings;
        // Appends " AndroidMailNowNativeVer=4700;MailNowApp=4700;" to the default agent, so pages
        // served to this view can see appVersion.
        StringBuilder sb = new StringBuilder();
        sb.append(webSettings.getUserAgentString());
        sb.append(" AndroidMailNowNativeVer=");
        String str = appVersion;
        sb.append(str);
        sb.append(";MailNowApp=");
        sb.append(str);
        sb.append(";");
        ws.setUserAgentString(sb.toString());
        webView.setScrollBarStyle(0);
        // Exactly one of the four checks matches. Each view gets its own JsBridge, stored in a
        // static field and tagged with its tabName, and page scripts reach it as the global
        // "Android" object.
        if (tabForView(webView).equals("main")) {
            mainJsBridge = new JsBridge(this);
            mainJsBridge.tabName = tabForView(webView);
            webView.addJavascriptInterface(mainJsBridge, "Android");
        }
        if (tabForView(webView).equals("recv")) {
            recvJsBridge = new JsBridge(this);
            recvJsBridge.tabName = tabForView(webView);
            webView.addJavascriptInterface(recvJsBridge, "Android");
        }
        if (tabForView(webView).equals("send")) {
            sendJsBridge = new JsBridge(this);
            sendJsBridge.tabName = tabForView(webView);
            webView.addJavascriptInterface(sendJsBridge, "Android");
        }
        if (tabForView(webView).equals("new")) {
            newJsBridge = new JsBridge(this);
            newJsBridge.tabName = tabForView(webView);
            webView.addJavascriptInterface(newJsBridge, "Android");
        }
        webView.setWebChromeClient(new MailChromeClient(this));
        webView.setWebViewClient(new MailWebViewClient(this));
        // Clears this tab's saved URL and flags, then shows the bundled loading page until
        // loadPage replaces it.
        resetTabState(tabForView(webView));
        webView.loadUrl("file:///android_asset/loading.html");
    }

    // ═══════════════════════════════════════════════════════════
    // URL / JavaScript loading
    // ═══════════════════════════════════════════════════════════

    public final void runJs(String js) {
        // Callers here pass either a "javascript:" snippet or a full https URL, and both go to
        // WebViewTask mode 1. Because the task goes through runOnUiThread, runJs may be called
        // from any thread.
        runOnUiThread(new WebViewTask(this, js, 1));
    }

    // ═══════════════════════════════════════════════════════════
    // Passcode lock
    // ═══════════════════════════════════════════════════════════

    public final void checkPasscodeLock() {
        // Re-entry guard: while a lock prompt is up, further calls, for example from onResume, do
        // nothing. onActivityResult clears the flag.
        if (passcodeShowing) return;
        String passcode = prefs.getString("passcode", "");
        // With no stored passcode there is no lock, whatever config_securitymethod2 says.
        if (passcode.equals("")) return;
        passcodeShowing = true;
        // The whole WebView area is made invisible, so mail content stays hidden behind the prompt
        // until the user is verified.
        findViewById(air.kukulive.mailnow.R.id.WebViewMaster).setVisibility(View.INVISIBLE);
        String method = prefs.getString("config_securitymethod2", "");
        // The device-credential path is taken only when that method is configured, has not been
        // skipped, and the keyguard is secure. onActivityResult matches request code 10. A null
        // intent or an insecure keyguard falls through to the numeric dialog.
        if (method.equals("DeviceLock and Passcode") && ! passcodeSkipped) {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (km.isKeyguardSecure()) {
                Intent credIntent = km.createConfirmDeviceCredentialIntent(null, null);
                if (credIntent != null) {
                    startActivityForResult(credIntent, 10);
                    return;
                }
            }
        }
        EditText input = new EditText(instance);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        try {
            Dialog existing = passcodeDialog;
            // Cancels a dialog left over from an earlier call, so prompts do not stack. A failure
            // while cancelling is ignored.
            if (existing != null) {
                existing.cancel();
                passcodeDialog = null;
            }
        } catch (Exception e) {
            e.toString();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
        builder.setTitle(instance.getResources().getString(R.string.passcode_pleasenow));
        builder.setView(input);
        PasscodeConfirmListener okCallback = new PasscodeConfirmListener(this, input, passcode, 0);
        // The dialog cannot be cancelled; OK is handled by PasscodeConfirmListener mode 0 with the
        // expected passcode. PasscodeWatcher also receives the passcode and watches the same input
        // field.
        builder.setPositiveButton("OK", okCallback).setCancelable(false);
        passcodeDialog = builder.show();
        PasscodeWatcher watcher = new PasscodeWatcher(this, passcode);
        input.addTextChangedListener(watcher);
        TaskRunnable requestFocusTask = new TaskRunnable(this, input, 8, false);
        // The focus task runs 100 ms later, after builder.show() has displayed the dialog.
        handler.postDelayed(requestFocusTask, 100L);
    }

    // ═══════════════════════════════════════════════════════════
    // Tab reload; on repeated calls the service status is checked instead
    // ═══════════════════════════════════════════════════════════

    public final void onTabLoadFinished(WebView wv) {
        // The WebViewTask built from the view alone is posted before the counter logic, so it is
        // posted on every call.
        runOnUiThread(new WebViewTask(wv));
        if (reloadRequested) return;
        // Counter trace: the first call makes it 1 and restores the tab's saved URL. The second
        // makes it 2, resets it to 0, sets reloadRequested and POSTs an empty form to the status
        // endpoint, with the response going to StatusCallback. After that, while reloadRequested
        // stays true, only the WebViewTask runs.
        int next = reloadCounter.intValue() + 1;
        reloadCounter = next;
        if (next > 1) {
            reloadCounter = 0;
            reloadRequested = true;
            Request.Builder req = new Request.Builder();
            req.url("https://status.servicestatus.example/?ajax=1&service=MailNow");
            req.header("User-Agent", "MailNow_Android_Client_OkHttp");
            FormBody body = new FormBody.Builder().build();
            req.method("POST", body);
            OkHttpClient client = new OkHttpClient.Builder().build();
            Call call = client.newCall(req.build());
            call.enqueue(new StatusCallback(this));
            return;
        }
        String tabKey = tabForView(wv) + ".url";
        String savedUrl = (String) tabUrls.get(tabKey);
        // tabUrls must hold this tab's "<tab>.url" entry, which resetTabState seeds. A non-empty
        // value is handed to runJs as a URL.
        if (! savedUrl.equals("")) {
            runJs(savedUrl);
        }
    }

    // ═══════════════════════════════════════════════════════════
    // Open URL in Custom Tabs or the browser app
    // ═══════════════════════════════════════════════════════════

    public final void openBrowser(String url) {
        // Any value other than exactly "BrowserApp", including an empty or unreadable preference,
        // opens the URL in a Custom Tab with the title shown.
        String browser = "";
        try {
            browser = prefs.getString("config_browser", "");
        } catch (Exception e) {
            e.toString();
        }
        try {
            // The return is reached only when launchUrl succeeds. An ActivityNotFoundException
            // falls through to a plain ACTION_VIEW intent.
            if (! browser.equals("BrowserApp")) {
                TabIntentBuilder builder = new TabIntentBuilder();
                builder.intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
                builder.build().launchUrl(this, Uri.parse(url));
                return;
            }
        } catch (ActivityNotFoundException e) {
            e.toString();
        }
        // Reached for "BrowserApp" or after the Custom Tab launch failed. If no app handles the
        // URL either, nothing happens.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.toString();
        }
    }

    // ═══════════════════════════════════════════════════════════
    // Mailto / compose
    // ═══════════════════════════════════════════════════════════

    public final void openNewMailWithQuery(String query) {
        // The whole query is URL-encoded as UTF-8 into a single mailto_query parameter, and it is
        // sent empty if encoding throws. For example "mailto:a@b" becomes
        // "&mailto_query=mailto%3Aa%40b".
        String param = "&mailto_query=";
        try {
            param += URLEncoder.encode(query, "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        // new.php maps to the "new" tab through tabForUrl, so the compose page loads into
        // newWebView.
        loadPage("smphone.app.new.php", param);
    }

    // ═══════════════════════════════════════════════════════════
    // Preference menu actions
    // ═══════════════════════════════════════════════════════════

    public final void handlePrefAction(String action) {
        // Each check is independent, and each action name maps to a fixed server page and extra
        // params. An unknown action matches nothing and does nothing.
        if (action.equals("pref_addrsort"))          loadPage("smphone.app.addrsort.php",    "");
        if (action.equals("pref_addrdelete"))        loadPage("smphone.app.addrdelete.php",   "");
        if (action.equals("pref_addrreserve"))       loadPage("smphone.app.addrreserve.php",  "");
        if (action.equals("pref_maildeny"))          loadPage("smphone.app.denylist.php",      "");
        if (action.equals("pref_aliaslist"))         loadPage("smphone.app.aliaslist.php",     "");
        if (action.equals("pref_mailform"))          loadPage("smphone.app.mailformgen.php",   "");
        if (action.equals("pref_transaddr"))         loadPage("smphone.app.addrtransfer.php",  "");
        if (action.equals("pref_autofw"))            loadPage("smphone.app.autofw.php",        "");
        if (action.equals("pref_detailconf"))        loadPage("smphone.app.config.php",        "&pagemode_detail=1");
        if (action.equals("pref_saveaccounts"))      runJs("javascript:viewAcccountList();");
        if (action.equals("pref_account"))           loadPage("smphone.app.index.php",         "&pagemode_login=1&noindex=1");
        if (action.equals("pref_premiumplan"))       loadPage("smphone.app.premium.php",       "");
        // When a passcode is set, the current passcode is asked for first, and
        // PasscodeConfirmListener mode 1 checks it. Without one, ActivityTask 8 runs directly on
        // the UI thread.
        if (action.equals("pref_configpasscodelock")) {
            String passcode = prefs.getString("passcode", "");
            if (! passcode.isEmpty()) {
                EditText input = new EditText(instance);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                AlertDialog.Builder builder = new AlertDialog.Builder(instance);
                builder.setTitle(instance.getResources().getString(R.string.passcode_pleasenow));
                builder.setView(input);
                PasscodeConfirmListener okCb = new PasscodeConfirmListener(this, input, passcode, 1);
                builder.setPositiveButton("OK", okCb);
                DismissClickListener cancelCb = new DismissClickListener(0);
                builder.setNegativeButton(instance.getResources().getString(air.kukulive.mailnow.R.string.popupmenu_cancel), cancelCb).show();
            } else {
                ActivityTask runnable = new ActivityTask(this, 8);
                runOnUiThread(runnable);
            }
        }
        action.equals("pref_cancel");
    }

    /**
     * Connect to Google Play Billing for the given request.
     */
    public final void startPurchase(String sku, String payload) {
        // Kept in fields. The catch block below reads purchaseItem to choose the error callback.
        purchaseItem    = sku;
        purchasePayload = payload;

        try {
            // Any earlier client is ended when ready and dropped, so each purchase starts from a
            // new connection.
            if (billingClient != null) {
                if (billingClient.isReady()) {
                    billingClient.endConnection();
                }
                billingClient = null;
            }
        } catch (Exception e) {
            e.toString();
        }

        try {
            BillingClient$Builder builder = new BillingClient$Builder(instance);
            builder.c = uiCallback;
            builder.a = new MultiCallback(7);
            billingClient = builder.a();
            PlayBillingClient client = billingClient;
            client.startConnection(new BillingStateListener(this));
        } catch (Exception e) {
            e.toString();
            // "getPrice" requests report errorPlatform and anything else reports errorPurchase.
            // Both pass the reason googleplayConnectFailed to the page's buyAppItem function.
            if (purchaseItem.equals("getPrice")) {
                runJs("javascript:buyAppItem('errorPlatform','googleplayConnectFailed');");
            } else {
                runJs("javascript:buyAppItem('errorPurchase','googleplayConnectFailed');");
            }
        }
    }

    /**
     * Reload the current tab.
     */
    public final void reloadTab() {
        String urlKey = currentTab() + ".url";
        String savedUrl = (String) tabUrls.get(urlKey);
        WebView webView = webViewFor(currentTab());
        if (webView == null) return;

        try {
            if (! savedUrl.equals("")) {
                Boolean dirty = (Boolean) tabSaveFlags.get(currentTab());
                // Unboxing a missing flag throws and lands in the fallback below. Unsaved data
                // comes first: the page is asked to confirm, using the saved URL. Otherwise a page
                // loaded over http(s) reloads in place.
                if (dirty) {
                    runJs("javascript:confirmSaveDataKeep(\"" + savedUrl + "\");");
                    return;
                }
                if (webViewFor(currentTab()).getUrl().indexOf("http") == 0) {
                    runJs("javascript:location.reload();");
                    return;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        // Reached when there is no saved URL, when the view shows a non-http page, or when
        // anything above throws. Because the tab is the current one, switchTab skips its fast path
        // and calls loadPage.
        switchTab(currentTab());
    }

    /**
     * Register push token with server.
     */
    public final void registerPushToken(String token) {
        // Writes an empty "flag_next_tokensend" on a background thread before the request is
        // built. The request itself is sent asynchronously.
        new PrefWriteThread("flag_next_tokensend", "").start();

        FormBody.Builder params = new FormBody.Builder();
        params.add("UID", "" + userId);
        // The platform value depends on the device-model check in isKindleDevice. lang is the
        // Locale string, for example "en_US".
        if (isKindleDevice()) {
            params.add("platform", "Kindle");
        } else {
            params.add("platform", "Android2");
        }
        params.add("action", "registToken");
        params.add("lang",   "" + Locale.getDefault());
        params.add("token",  "" + token);
        params.add("debug",  "aaa");

        String oldToken = pushToken;
        if (! oldToken.equals("")) {
            params.add("token_old", oldToken);
        }

        Request.Builder req = new Request.Builder();
        // POSTs to /_push_server.php on the current serverHost, and MultiCallback mode 3 receives
        // the response.
        req.url("https://" + serverHost + "/_push_server.php");
        req.header("User-Agent", "MailNow_Android_Client_OkHttp");
        FormBody body = params.build();
        req.method("POST", body);

        OkHttpClient client = new OkHttpClient.Builder().build();
        Call call = client.newCall(req.build());
        call.enqueue(new MultiCallback(3));
    }

    // Loads a server page into its tab, or keeps it until the app is ready
    public final void loadPage(String path, String params) {
        // While the app is not ready, only the latest request survives, because each call
        // overwrites both fields. onCreate relies on this so that config_firstopentab wins over
        // lasttab.
        if (! appReady) {
            MainActivity.pendingPath  = path;
            MainActivity.pendingQuery = params;
            return;
        }
        // The target view comes from the path, not from the visible tab. A recv.php request loads
        // into recvWebView even while another tab is shown.
        WebView webView = webViewFor(tabForUrl(path));
        if (webView == null) return;

        // Params are appended in this order: the caller's params, version, defskin when a skin is
        // set, and request_unread unless skipped.
        String built = new StringBuilder(params).append("&version=").append(appVersion).toString();
        String passcodeVal;
        // passcodelock reports whether a passcode is stored. It appears in the URL only when a
        // user id is set.
        String currentPasscode = prefs.getString("passcode", "");
        if (currentPasscode.equals("")) {
            passcodeVal = "off";
        } else {
            passcodeVal = "on";
        }

        if (! skinId.isEmpty()) {
            built = new StringBuilder(built).append("&defskin=").append(skinId).toString();
        }
        if (! skipUnreadRequest) {
            built = built + "&request_unread=1";
        }

        String base = "https://" + serverHost + "/" + path;
        String url;
        if (userId.equals("")) {
            StringBuilder ub = new StringBuilder(base);
            ub.append("?UID=&t=");
            ub.append(new Date().getTime());
            url = ub.toString();
        } else if (includeUid.booleanValue()) {
            StringBuilder ub = new StringBuilder(base);
            ub.append("?UID=");
            ub.append(userId);
            ub.append("&passcodelock=");
            ub.append(passcodeVal);
            ub.append("&t=");
            ub.append(new Date().getTime());
            url = ub.toString();
        } else {
            StringBuilder ub = new StringBuilder(base);
            ub.append("?&passcodelock=");
            ub.append(passcodeVal);
            ub.append("&t=");
            ub.append(new Date().getTime());
            url = ub.toString();
        }
        url += built;
        maskUserId(url);
        runJs(url);
    }

    // ═══════════════════════════════════════════════════════════
    // Tab switching
    // ═══════════════════════════════════════════════════════════

    public final void showTab(String tab) {
        // Afterwards the named view is VISIBLE and the others are GONE. A name outside tabNames
        // hides all four, and currentTab then reports "main".
        int i = 0;
        while (true) {
            String[] tabs = this.tabNames;
            if (i >= tabs.length) return;
            if (tab.equals(tabs[i])) {
                webViewFor(tabs[i]).setVisibility(View.VISIBLE);
            } else {
                webViewFor(tabs[i]).setVisibility(View.GONE);
            }
            i++;
        }
    }

    public final void showConsentForm() {
        // Gated on consentInfo.a(). When it passes, ConsentFormTask runs on the UI thread.
        if (! consentInfo.a()) return;
        runOnUiThread(new ConsentFormTask(this));
    }

    public final void startPushRegistration() {
        // ActivityTask 4 runs on a new background thread, not the UI thread. onResume calls this
        // after more than an hour away, and onRequestPermissionsResult calls it when permission is
        // granted.
        Thread thread = new Thread(new ActivityTask(this, 4));
        thread.start();
    }

    public final void switchTab(String tab) {
        // The choice is saved asynchronously under "lasttab", which onCreate reads on the next
        // launch.
        new PrefWriteThread("lasttab", tab).start();
        hideKeyboard(instance);
        if (! currentTab().equals(tab)) {
            String loadedKey = tab + ".success";
            // The cast and equals require resetTabState to have seeded "<tab>.success" for this
            // tab.
            if (((String) tabUrls.get(loadedKey)).equals("1")) {
                showTab(tab);
                runJs("javascript:tabRefresh();");
                addToHistory("tab://" + tab);
                return;
            }
        }
        if (tab.equals("recv")) loadPage("smphone.app.recv.php", "");
        if (tab.equals("send")) loadPage("smphone.app.send.php", "");
        if (tab.equals("new"))  loadPage("smphone.app.new.php",  "");
        if (tab.equals("main")) loadPage("smphone.app.index.php", "");
    }

    public final void onTabSelected(Integer index) {
        // Indices follow tabNames. Nothing happens before tabLayout is set or for an index outside
        // 0 to 3.
        if (tabLayout != null) {
            if (index.intValue() == 0) { switchTab("main"); return; }
            if (index.intValue() == 1) { switchTab("recv"); return; }
            if (index.intValue() == 2) { switchTab("send"); return; }
            if (index.intValue() == 3) { switchTab("new");  return; }
        }
    }

    // ═══════════════════════════════════════════════════════════
    // Dark / Light mode
    // ═══════════════════════════════════════════════════════════

    public final void setDarkBackground() {
        // Backgrounds are set per view, and force-dark settings are applied only when WebFeatures
        // reports support. Here FORCE_DARK is set only inside the FORCE_DARK_STRATEGY check. Any
        // exception, such as a missing view, silently stops the rest of the method.
        try {
            findViewById(R.id.mainWebView).setBackgroundColor(-16777216);
            findViewById(R.id.recvWebView).setBackgroundColor(-16777216);
            findViewById(R.id.sendWebView).setBackgroundColor(-16777216);
            findViewById(R.id.newWebView).setBackgroundColor(-16777216);
            findViewById(R.id.mainLayout).setBackgroundColor(-16777216);
            if (mainWebView != null && WebFeatures.isSupported("FORCE_DARK_STRATEGY")) {
                WebSettingsHelper.setForceDarkStrategy(mainWebView.getSettings(), 2);
                if (WebFeatures.isSupported("FORCE_DARK")) WebSettingsHelper.setForceDark(mainWebView.getSettings(), 2);
            }
            if (recvWebView != null && WebFeatures.isSupported("FORCE_DARK_STRATEGY")) {
                WebSettingsHelper.setForceDarkStrategy(recvWebView.getSettings(), 2);
                if (WebFeatures.isSupported("FORCE_DARK")) WebSettingsHelper.setForceDark(recvWebView.getSettings(), 2);
            }
            if (sendWebView != null && WebFeatures.isSupported("FORCE_DARK_STRATEGY")) {
                WebSettingsHelper.setForceDarkStrategy(sendWebView.getSettings(), 2);
                if (WebFeatures.isSupported("FORCE_DARK")) WebSettingsHelper.setForceDark(sendWebView.getSettings(), 2);
            }
            if (newWebView != null && WebFeatures.isSupported("FORCE_DARK_STRATEGY")) {
                WebSettingsHelper.setForceDarkStrategy(newWebView.getSettings(), 2);
                if (WebFeatures.isSupported("FORCE_DARK")) WebSettingsHelper.setForceDark(newWebView.getSettings(), 2);
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    public final void setLightBackground() {
        // Unlike setDarkBackground, the two feature checks are independent here, and FORCE_DARK is
        // set before the strategy.
        try {
            findViewById(R.id.mainWebView).setBackgroundColor(-1);
            findViewById(R.id.recvWebView).setBackgroundColor(-1);
            findViewById(R.id.sendWebView).setBackgroundColor(-1);
            findViewById(R.id.newWebView).setBackgroundColor(-1);
            findViewById(R.id.mainLayout).setBackgroundColor(-1);
            if (mainWebView != null) {
                if (WebFeatures.isSupported("FORCE_DARK")) WebSettingsHelper.setForceDark(mainWebView.getSettings(), 0);
                if (WebFeatures.isSupported("FORCE_DARK_STRATEGY")) WebSettingsHelper.setForceDarkStrategy(mainWebView.getSettings(), 1);
            }
            if (recvWebView != null) {
                if (WebFeatures.isSupported("FORCE_DARK")) WebSettingsHelper.setForceDark(recvWebView.getSettings(), 0);
                if (WebFeatures.isSupported("FORCE_DARK_STRATEGY")) WebSettingsHelper.setForceDarkStrategy(recvWebView.getSettings(), 1);
            }
            if (sendWebView != null) {
                if (WebFeatures.isSupported("FORCE_DARK")) WebSettingsHelper.setForceDark(sendWebView.getSettings(), 0);
                if (WebFeatures.isSupported("FORCE_DARK_STRATEGY")) WebSettingsHelper.setForceDarkStrategy(sendWebView.getSettings(), 1);
            }
            if (newWebView != null) {
                if (WebFeatures.isSupported("FORCE_DARK")) WebSettingsHelper.setForceDark(newWebView.getSettings(), 0);
                if (WebFeatures.isSupported("FORCE_DARK_STRATEGY")) WebSettingsHelper.setForceDarkStrategy(newWebView.getSettings(), 1);
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    // ═══════════════════════════════════════════════════════════
    // Android lifecycle
    // ═══════════════════════════════════════════════════════════

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the device-credential request (code 10) is handled here.
        if (requestCode != 10) return;
        try {
            // Success reveals the WebView area and clears both flags. Any other result sets
            // passcodeSkipped and reruns checkPasscodeLock, which then goes straight to the
            // numeric passcode dialog.
            if (resultCode == RESULT_OK) {
                passcodeShowing = false;
                passcodeSkipped = false;
                findViewById(R.id.WebViewMaster).setVisibility(View.VISIBLE);
            } else {
                passcodeShowing = false;
                passcodeSkipped = true;
                checkPasscodeLock();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // ActivityTask 6 also runs in onCreate after darkMode is read. Here it runs again on each
        // configuration change.
        ActivityTask darkModeTask = new ActivityTask(this, 6);
        runOnUiThread(darkModeTask);
        Display display1 = instance.getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display1.getSize(screenSize);
        // getSize gives the app window area and getRealSize the full display, and their ratio
        // decides keyboardVisible. With a real height of 2000 px, a window of 900 px is at most
        // 1000, so the keyboard counts as shown; a 1500 px window counts as hidden.
        Display display2 = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point realSize = new Point();
        display2.getRealSize(realSize);
        int realHeight = realSize.y;
        double halfHeight = realHeight * 0.5d;
        double screenHeight = screenSize.y;
        if (screenHeight <= halfHeight) {
            keyboardVisible = true;
        } else if (screenHeight <= realHeight * 0.8d) {
            keyboardVisible = false;
        } else {
            keyboardVisible = false;
        }
        try {
            // onConfigurationChanged runs on the UI thread, so runOnUiThread runs ActivityTask 5
            // at once, after keyboardVisible has been updated.
            ActivityTask keyboardTask = new ActivityTask(this, 5);
            runOnUiThread(keyboardTask);
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that helpers and dialogs created below can use it. It is
        // assigned again after the resource check.
        instance = this;
        Locale.getDefault().toString();
        backCallback = new BackCallback(1, this);
        // BackCallback mode 1 is registered here. addToHistory, popHistory and resetAllTabs later
        // set its enabled flag and notify its listener.
        getBackDispatcher().addCallback(this, backCallback);

        // A substring test on the locale string, so "ru_RU" matches. The MASTER_DOMAIN preference
        // read later overrides the result.
        if (Locale.getDefault().toString().indexOf("ru") != -1) {
            MainActivity.serverHost = MainActivity.serverHostRu;
        }
        // Loading a bundled drawable checks that resources are intact. If it is missing,
        // TabSwitchRunnable mode 2 shows the message and the activity finishes before any setup.
        try {
            Resources res = getResources();
            res.getDrawable(air.kukulive.mailnow.R.drawable.ic_reload, null);
        } catch (Resources.NotFoundException e) {
            TabSwitchRunnable task = new TabSwitchRunnable("This apk is corrupted and can't be launched. Please, re-install original version from GooglePlay.", 2);
            runOnUiThread(task);
            finish();
            return;
        }

        instance = this;
        try {
            // The channel is created before the layout is set; createNotificationChannel reads
            // strings through instance, which is already assigned.
            createNotificationChannel();
        } catch (Exception e) {
            e.toString();
        }
        try {
            setContentView(air.kukulive.mailnow.R.layout.webview);
        } catch (Exception e) {
            e.toString();
        }

        TabLayout tl = (TabLayout) findViewById(air.kukulive.mailnow.R.id.tabLayout);
        View mainView = findViewById(air.kukulive.mailnow.R.id.mainLayout);
        FrameLayout webMaster = (FrameLayout) findViewById(air.kukulive.mailnow.R.id.WebViewMaster);
        // Elevation and the insets listener are applied only when the layout inflated.
        // InsetsListener receives the tab bar and the WebViewMaster frame.
        if (mainView != null) {
            ActionBarImpl ab = getCompatActionBar();
            if (ab != null) {
                ActionBarContainer tabContent = ab.container;
                ViewCompatHelper.setElevation(tabContent, 0.0f);
            }
            InsetsListener insetsListener = new InsetsListener(tl, 7, webMaster);
            ViewCompatHelper.setInsetsListener(mainView, insetsListener);
        }

        // The window shrinks for the soft keyboard, which onConfigurationChanged detects by size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        try {
            MobileAds.b(this, new AdsInitListener(this));
        } catch (Exception e) {
            e.toString();
        }

        // prefs is assigned only here, so nothing above this line may call a method that reads it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String domain = prefs.getString("MASTER_DOMAIN", "");
        if (! domain.isEmpty()) {
            MainActivity.serverHost = domain;
        }

        String savedSkin = prefs.getString("config_skinid", "");
        MainActivity.skinId = savedSkin;

        // Restores the last tab; config_firstopentab below can override it, because only the last
        // loadPage before appReady is kept. "main" needs no call because index.php is
        // pendingPath's default. Example: lasttab "send" with firstopentab "Inbox" leaves
        // pendingPath at recv.php.
        String savedTab = prefs.getString("lasttab", "");
        lastTab = savedTab;
        if (savedTab.equals("recv")) loadPage("smphone.app.recv.php", "");
        if (lastTab.equals("send")) loadPage("smphone.app.send.php", "");
        if (lastTab.equals("new"))  loadPage("smphone.app.new.php",  "");

        try {
            String firstTab = prefs.getString("config_firstopentab", "");
            if (firstTab.equals("Address")) loadPage("smphone.app.index.php","");
            if (firstTab.equals("Inbox"))   loadPage("smphone.app.recv.php","");
            if (firstTab.equals("Outbox"))  loadPage("smphone.app.send.php","");
            if (firstTab.equals("New"))     loadPage("smphone.app.new.php", "");
        } catch (Exception e) {
            e.toString();
        }

        // darkMode is read before ActivityTask 6 runs, and runOnUiThread runs the task immediately
        // on this thread, so the task sees the value.
        MainActivity.darkMode = prefs.getString("config_darkmode", "");
        runOnUiThread(new ActivityTask(this, 6));

        // Read after the loadPage calls above, which only store the request while appReady is
        // false, so the id is in place before a URL is built from it.
        MainActivity.userId = prefs.getString("UID", "");
        System.currentTimeMillis();
        // ActivityTask 9 runs 500 ms later on the main-looper handler.
        ActivityTask adRunnable = new ActivityTask(this, 9);
        handler.postDelayed(adRunnable, 500L);
        System.currentTimeMillis();

        // The consent request runs on the executor held by the consent info, and
        // ConsentSuccessListener or ConsentFailureListener receives the result.
        ConsentRequestOptions requestOptions = new ConsentRequestOptions(17);
        zzj ci = zza.a(this).b();
        consentInfo = ci;
        ConsentSuccessListener successListener = new ConsentSuccessListener(15, this);
        ConsentFailureListener failureListener = new ConsentFailureListener(24);
        synchronized (ci.c) {
            ci.f = true;
        }
        ((Queue)ci.e.f.get()).add(System.currentTimeMillis());
        ExecutorHolder executors = ci.b;
        zzv consentTask = new zzv(executors, this, requestOptions, successListener, failureListener);
        Executor exec = executors.executor;
        exec.execute(consentTask);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(air.kukulive.mailnow.R.menu.main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        try {
            View adContainer = adView;
            if (adContainer != null) {
                // ActivityTask 7 is posted on the ad view itself and runs 200 ms later, after
                // super.onDestroy has returned.
                ActivityTask destroyTask = new ActivityTask(this, 7);
                adContainer.postDelayed(destroyTask, 200L);
            }
        } catch (Exception e) {
            e.toString();
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so the replay in setupTabs sees the newest intent.
        setIntent(intent);
        intent.toString();

        // ── 1) Handle push-notification intents ──
        try {
            if (intent.getStringExtra("Push") != null) {
                String notificationTag = "";
                try {
                    CharSequence tagSeq = intent.getCharSequenceExtra("tag");
                    notificationTag = tagSeq.toString();
                    if (notificationTag.toString().indexOf("openbrowser") == 0) {
                        String[] parts = tagSeq.toString().split("@@@");
                        if (parts.length == 2) {
                            openBrowser(parts[1]);
                            return;
                        }
                    }
                } catch (Exception e) {
                    notificationTag.toString();
                }

                // mailid extra; a missing extra skips loading
                CharSequence mailIdSeq = "";
                try {
                    mailIdSeq = intent.getCharSequenceExtra("mailid");
                } catch (Exception e) {
                    e.toString();
                }
                // The mail id is appended raw, without URL encoding, and always targets the recv
                // page.
                loadPage("smphone.app.recv.php", "&mailid=" + mailIdSeq.toString());
            }
        } catch (Exception e) {
            // ignore
        }

        // ── 2) Handle deep-link + JSON data ──
        try {
            String scheme = intent.getScheme();
            if (scheme != null) {
                String deepLink = intent.getDataString();
                if (deepLink != null) {
                    if (scheme.toLowerCase().indexOf("mailnow") != -1) {
                        String[] linkParts = deepLink.split("://");
                        if (linkParts.length >= 2) {
                            String filtered = filterQueryParams(linkParts[1]);
                            loadPage("smphone.app.index.php", filtered);
                        }
                    } else {
                        // JSON data passed as an extra
                        String jsonStr = intent.getStringExtra("jsonData");
                        // Only items with action "attachment_uri" and a non-empty uri are
                        // collected. An item that lacks either key throws, and the catch abandons
                        // the whole list.
                        if (jsonStr != null && ! jsonStr.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(jsonStr);
                                ArrayList attachmentUris = new ArrayList();
                                int i = 0;
                                while (i < jsonArray.length()) {
                                    JSONObject item = new JSONObject();
                                    item = jsonArray.getJSONObject(i);
                                    if (item.get("action").equals("attachment_uri") && ! item.get("uri").toString().equals("")) {
                                        attachmentUris.add(Uri.parse(item.get("uri").toString()));
                                    }
                                    i++;
                                }
                                // The collected URIs go to TaskRunnable mode 9 on a new thread
                                // after attachmentFlag is reset. Whether or not any were found,
                                // the compose page then opens with the full data string as its
                                // mailto_query.
                                if (attachmentUris.size() > 0) {
                                    attachmentFlag = false;
                                    Thread upload = new Thread(new TaskRunnable(this, attachmentUris, 9, false));
                                    upload.start();
                                }
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                        // Open mail compose with query
                        openNewMailWithQuery(deepLink);
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        if (item.getItemId() == air.kukulive.mailnow.R.id.action_menu_reload) {
            reloadTab();
            return true;
        }
        if (item.getItemId() == air.kukulive.mailnow.R.id.action_menu_config) {
            try {
                // The config item opens Preferences and then falls through, so
                // super.onOptionsItemSelected's result is returned. onResume acts on a "pref_next"
                // value when one is stored.
                Intent prefIntent = new Intent(this, Preferences.class);
                startActivity(prefIntent);
            } catch (Exception e) {
                // ignore
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        try {
            BaseAdView ad = adView;
            if (ad != null) ad.c();
        } catch (Exception e) {
            e.toString();
        }
        // The pause time is recorded before super.onPause; onResume measures the time away from
        // it.
        pausedAt = new Date().getTime();
        super.onPause();
        // Each view pauses, and pauseTimers pauses timers for all WebViews in the process, so
        // calling it once would already cover all four.
        try {
            WebView wv = MainActivity.mainWebView;
            if (wv != null) { wv.onPause(); MainActivity.mainWebView.pauseTimers(); }
            WebView wv2 = MainActivity.recvWebView;
            if (wv2 != null) { wv2.onPause(); MainActivity.recvWebView.pauseTimers(); }
            WebView wv3 = MainActivity.sendWebView;
            if (wv3 != null) { wv3.onPause(); MainActivity.sendWebView.pauseTimers(); }
            WebView wv4 = MainActivity.newWebView;
            if (wv4 != null) { wv4.onPause(); MainActivity.newWebView.pauseTimers(); }
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10 is also the credential request code, but that result arrives in
        // onActivityResult, not here. Only the first grant result is checked.
        if (requestCode != 10) return;
        if (grantResults.length <= 0) return;
        // A denial stores "flag_deny_push" as "1" on a background thread.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startPushRegistration();
        } else {
            PrefWriteThread flagPush = new PrefWriteThread("flag_deny_push", "1");
            flagPush.start();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            WebView wv = MainActivity.mainWebView;
            if (wv != null) { wv.resumeTimers(); MainActivity.mainWebView.onResume(); }
            WebView wv2 = MainActivity.recvWebView;
            if (wv2 != null) { wv2.resumeTimers(); MainActivity.recvWebView.onResume(); }
            WebView wv3 = MainActivity.sendWebView;
            if (wv3 != null) { wv3.resumeTimers(); MainActivity.sendWebView.onResume(); }
            WebView wv4 = MainActivity.newWebView;
            if (wv4 != null) { wv4.resumeTimers(); MainActivity.newWebView.onResume(); }
        } catch (Exception e) {
            e.toString();
        }
        try {
            // Every return to the activity cancels notifications with ids 0 and 1.
            Object svc = getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationManager nm = (NotificationManager) svc;
            nm.cancel(0);
            nm.cancel(1);
        } catch (Exception e) {
            e.toString();
        }
        try {
            BaseAdView ad = adView;
            if (ad != null) ad.d();
        } catch (Exception e) {
            e.toString();
        }
        try {
            // A queued preference action runs once: the key is cleared asynchronously, and
            // pausedAt is set to 0 so the time checks below are skipped on this resume.
            String pendingAction = prefs.getString("pref_next", "");
            if (! pendingAction.isEmpty()) {
                pausedAt = 0L;
                PrefWriteThread clearPref = new PrefWriteThread("pref_next", "");
                clearPref.start();
                handlePrefAction(pendingAction);
            }
        } catch (Exception e) {
            e.toString();
        }
        try {
            // Trace: 200 s away gives floor 200 > 180, so the lock is shown again; 4000 s away
            // also starts push registration. The integer division has already dropped fractions,
            // so floor changes nothing.
            if (pausedAt > 0L) {
                long nowMs = new Date().getTime();
                long elapsedMs = nowMs - pausedAt;
                long elapsedSec = elapsedMs / 1000L;
                double elapsedSeconds = (double) elapsedSec;
                if (Math.floor(elapsedSeconds) > 3600.0) {
                    startPushRegistration();
                }
                if (Math.floor(elapsedSeconds) > 180.0) {
                    checkPasscodeLock();
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    public final void resetAllTabs() {
        int ti = 0;
        while (true) {
            String[] tabs2 = this.tabNames;
            if (ti >= tabs2.length) break;
            resetTabState(tabs2[ti]);
            ti++;
        }
        // includeUid returns to true, so the next loadPage sends UID again when one is set.
        includeUid = true;
        // The history is emptied, yet the back callback is still marked enabled and its listener
        // notified.
        history.clear();
        BackCallback bc = backCallback;
        if (bc != null) {
            bc.enabled = true;
            Invokable cb2 = bc.enabledChangedListener;
            if (cb2 != null) cb2.invoke();
        }
    }

    public final void copyToClipboard(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            // Concatenating with "" turns a null argument into the text "null".
            clipboard.setText("" + text);
        } catch (Exception e) {
            e.toString();
        }
    }

    public final void createNotificationChannel() {
        try {
            // Channels exist only from API 26 (O). Creating a channel whose id already exists does
            // not reset the user's settings, so running this on every launch keeps them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                String channelName = instance.getResources().getString(R.string.getmail);
                NotificationChannel channel = new NotificationChannel("NewMail", channelName, NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(-256);
                channel.enableVibration(true);
                manager.createNotificationChannel(channel);
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    public final AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Screen width in dp, truncated. For example 1080 px at density 2.625 gives 411.
        int screenWidthDp = (int)(dm.widthPixels / dm.density);
        AdSize defaultAdSize = AdSize.i;
        zzgbp clientUtil = zzf.b;
        Context ctx = getApplicationContext() != null ? getApplicationContext() : this;
        Resources res = ctx.getResources();
        // A value of -1 means no usable resource metrics, which selects the fallback AdSize.m.
        int screenHeightPx = -1;
        if (res != null) {
            DisplayMetrics resDm = res.getDisplayMetrics();
            if (resDm != null && res.getConfiguration() != null) {
                screenHeightPx = Math.round(resDm.heightPixels / resDm.density);
            }
        }
        AdSize adSize;
        if (screenHeightPx == -1) {
            adSize = AdSize.m;
        } else {
            int maxAdHeight = 90;
            // Trace for 411 dp wide and 731 dp tall: 15% of the height is round(109.65) = 110,
            // capped at 90. Since 411 ≤ 432, scaledHeight = round(411/320*50) = 64. The final
            // height is max(min(64, 90), 50) = 64, giving AdSize(411, 64).
            int maxByScreenH = Math.round(screenHeightPx * 0.15f);
            int adHeight = Math.min(maxAdHeight, maxByScreenH);
            int scaledHeight;
            if (screenWidthDp > 655) {
                scaledHeight = Math.round(( (float) screenWidthDp / 728f) * 90f);
            } else if (screenWidthDp > 632) {
                scaledHeight = 81;
            } else if (screenWidthDp > 526) {
                scaledHeight = Math.round(((float)screenWidthDp / 468f) * 60f);
            } else if (screenWidthDp > 432) {
                scaledHeight = 68;
            } else {
                scaledHeight = Math.round(((float)screenWidthDp / 320f) * 50f);
            }
            int minHeight = 50;
            // The height is clamped between 50 and the smaller of 90 and 15% of the screen height,
            // so very narrow screens still get 50.
            int adHeightFinal = Math.max(Math.min(scaledHeight, adHeight), minHeight);
            adSize = new AdSize(screenWidthDp, adHeightFinal);
        }
        adSize.d = true;
        return adSize;
    }

    /**
     * Pops the current entry and returns the one below it. [A, B, C] returns B and leaves [A, B];
     * with fewer than two entries it returns "" and leaves the history unchanged.
     */
    public final String popHistory() {
        try {
            ArrayList hist = history;
            // The back callback is marked enabled after each pop, including when one entry
            // remains.
            if (hist.size() >= 2) {
                String lastItem = (String) hist.get(hist.size() - 2);
                hist.remove(hist.size() - 1);
                BackCallback bc = backCallback;
                if (bc != null) {
                    bc.enabled = true;
                    Invokable cb = bc.enabledChangedListener;
                    if (cb != null) cb.invoke();
                }
                return lastItem;
            }
        } catch (Exception e) {
            // ignore
        }
        return "";
    }
}
