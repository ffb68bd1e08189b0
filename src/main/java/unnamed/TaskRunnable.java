/*
 * Runs one of many small deferred jobs through a single Runnable. The constructor stores an
 * integer selector and two untyped objects, and run() switches on the selector, casting the
 * objects to whatever that branch needs. Branches cover bridge messages from the web page,
 * encoding attachments for the page, binding to a service and replaying queued work, billing
 * results and timeouts, sign-in completion, loading an ad script engine, view change animations
 * and task continuations. Each branch reads or changes state held by the objects it was given or
 * by MainActivity's static fields. A caller must pair the selector with objects of exactly the
 * types that branch casts to, or run() throws ClassCastException.
 */
package unnamed;

import air.kukulive.mailnow.MainActivity;
import air.kukulive.mailnow.R;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzbn;
import com.google.android.gms.ads.internal.client.zzeh;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.ads.internal.util.zzax;
import com.google.android.gms.ads.internal.util.zzbv;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.nonagon.signalgeneration.TaggingLibraryJsInterface;
import com.google.android.gms.ads.nonagon.signalgeneration.zzap;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zacm;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zay;
import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.internal.ads.zzaex;
import com.google.android.gms.internal.ads.zzbif;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzblh;
import com.google.android.gms.internal.ads.zzbtp;
import com.google.android.gms.internal.ads.zzbul;
import com.google.android.gms.internal.ads.zzbum;
import com.google.android.gms.internal.ads.zzclm;
import com.google.android.gms.internal.ads.zzcmc;
import com.google.android.gms.internal.ads.zzcnw;
import com.google.android.gms.internal.ads.zzdvv;
import com.google.android.gms.internal.ads.zzfm;
import com.google.android.gms.internal.ads.zzfmv;
import com.google.android.gms.internal.ads.zzhcy;
import com.google.android.gms.internal.ads.zzhdi;
import com.google.android.gms.internal.ads.zzje;
import com.google.android.gms.internal.play_billing.zzbh;
import com.google.android.gms.internal.play_billing.zzbo;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzdk;
import com.google.android.gms.internal.play_billing.zzdq;
import com.google.android.gms.internal.play_billing.zzjs;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The three fields are final and set only by the constructors, so an instance always runs the same
 * branch on the same objects each time it is run. Selector 8 re-posts this same instance inside a
 * new ActionRunnable.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Second object of most branches; its runtime type depends on taskId, for example the JsBridge
     * for selector 10 and the MainActivity for selectors 8 and 9.
     */
    public final Object extra;
    /**
     * Selector read by run() and toString(); values 0 to 28 each have their own case, and any
     * other value falls to the default task-continuation branch.
     */
    public final int taskId;
    /**
     * First object of most branches: the raw parameter string for selector 10, a list of Uris for
     * 9 and the ServiceConnManager for 24.
     */
    public final Object payload;

    /**
     * General constructor; taskId picks the branch, and payload and extra must have the types that
     * branch casts them to.
     */
    public TaskRunnable(Object payload, int taskId, Object extra) {
        this.taskId = taskId;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Takes the same three values in a different argument order; the boolean does not change the
     * stored state.
     */
    public TaskRunnable(Object extra, Object payload, int taskId, boolean useTaskId) {
        this.taskId = taskId;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Builds a selector-6 task: run() removes the pending entry from this list and applies its
     * final state, but only while the list still holds that entry.
     */
    public TaskRunnable(EffectsController controller, ArrayList arrayList, Pending pending) {
        this.taskId = 6;
        this.payload = arrayList;
        this.extra = pending;
    }

    // Handles a message sent from the web page to the app.
    private final void handleBridgeMessage() {
        // extra must be the JsBridge of the tab that received the message; its activity and
        // tabName are used by several of the actions below.
        JsBridge tabBridge = (JsBridge) this.extra;
        MainActivity mainActivity = tabBridge.activity;
        // MainActivity.parseParams splits the payload string into a key-value map; every action
        // reads its arguments from this map, and get() on a missing key returns null.
        HashMap hashMapParseParams = MainActivity.parseParams((String) this.payload);
        // Any exception from an action, including the NullPointerException raised when the map has
        // no action key or an action reads a missing value, is swallowed by the outer catch, so a
        // malformed message is silently dropped.
        try {
            // Actions are matched one after another by exact, case-sensitive comparison; an
            // unknown action passes every test and does nothing.
            if (((String) hashMapParseParams.get("action")).equals("clipboardCopy")) {
                mainActivity.copyToClipboard((String) hashMapParseParams.get("text"));
                // The notice joins the localized prefix, one space and the copied text, for
                // example a prefix P and text abc give "P abc"; it is built here and handed to the
                // UI thread.
                String message = MainActivity.instance.getResources().getString(R.string.clipboardcopy) + " " + ((String) hashMapParseParams.get("text"));
                mainActivity.runOnUiThread(new TabSwitchRunnable(message, 2));
            } else if (((String) hashMapParseParams.get("action")).equals("clipboardCopyEncode")) {
                try {
                    // Unlike clipboardCopy, this text arrives percent-encoded and is decoded
                    // first, so "a%20b" is copied as "a b"; an empty decoded text copies nothing
                    // and shows no notice.
                    String strDecode = Uri.decode((String) hashMapParseParams.get("text"));
                    if (!strDecode.isEmpty()) {
                        mainActivity.copyToClipboard(strDecode);
                        String message = MainActivity.instance.getResources().getString(R.string.clipboardcopy) + " " + strDecode;
                        mainActivity.runOnUiThread(new TabSwitchRunnable(message, 2));
                    }
                } catch (Exception e) {
                }
            } else if (((String) hashMapParseParams.get("action")).equals("shareText")) {
                try {
                    String strDecode = Uri.decode((String) hashMapParseParams.get("text"));
                    if (!strDecode.isEmpty()) {
                        // A plain ACTION_SEND intent of type text/plain is started without a
                        // chooser; if no app can receive it, the thrown exception is caught and
                        // ignored.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, strDecode);
                        mainActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            } else if (((String) hashMapParseParams.get("action")).equals("newAddress")) {
                // The page's checkNewAddressByApp script is run before the dialog is built.
                mainActivity.runJs("javascript:checkNewAddressByApp();");
                String address = (String) hashMapParseParams.get("address");
                ArrayList arrayList = new ArrayList();
                // The limit line is added only when the page sends onetime_days; every "##1" in
                // the template is replaced with that value, so onetime_days=7 turns a template "x
                // ##1" into "x 7".
                if (hashMapParseParams.containsKey("onetime_days")) {
                    arrayList.add("" + MainActivity.instance.getResources().getString(R.string.addr_new_onetimegen_limit_short).replaceAll("##1", (String) hashMapParseParams.get("onetime_days")));
                }
                arrayList.add("" + MainActivity.instance.getResources().getString(R.string.newaddress_copy));
                arrayList.add("" + MainActivity.instance.getResources().getString(R.string.newaddress_newmail));
                arrayList.add("" + MainActivity.instance.getResources().getString(R.string.newaddress_alias));
                arrayList.add("" + MainActivity.instance.getResources().getString(R.string.newaddress_qrcode));
                arrayList.add("" + MainActivity.instance.getResources().getString(R.string.newaddress_close));
                // The list is copied into an array for setItems; because the limit line is
                // optional, each later item sits one position lower when onetime_days is present.
                String[] strArr = new String[arrayList.size()];
                arrayList.toArray(strArr);
                // The dialog is stored in mainActivity.dialog, replacing any earlier reference;
                // its title is the completion text, a colon, a space and the new address.
                mainActivity.dialog = new AlertDialog.Builder(MainActivity.instance).setIcon(R.drawable.ic_launcher).setTitle(MainActivity.instance.getResources().getString(R.string.addr_new_complete_title) + ": " + address).setItems(strArr, new NewAddressListener(this, hashMapParseParams, address)).show();
            } else if (((String) hashMapParseParams.get("action")).equals("changeUID")) {
                // Prefixing "" makes a missing new_UID become the four-letter string "null" rather
                // than a null reference.
                MainActivity.userId = "" + ((String) hashMapParseParams.get("new_UID"));
                // commit() writes synchronously, so the new UID is stored before history and tabs
                // are reset, includeUid is set and the index page is loaded.
                SharedPreferences.Editor editorEdit = MainActivity.prefs.edit();
                editorEdit.putString("UID", MainActivity.userId);
                editorEdit.commit();
                MainActivity.history.clear();
                mainActivity.resetAllTabs();
                MainActivity.includeUid = true;
                mainActivity.loadPage("smphone.app.index.php", "");
                mainActivity.startPushRegistration();
            } else if (((String) hashMapParseParams.get("action")).equals("clearTab")) {
                // Resets every tab and sets includeUid as changeUID does, but keeps the current
                // user ID and loads no page.
                mainActivity.resetAllTabs();
                MainActivity.includeUid = true;
            } else if (((String) hashMapParseParams.get("action")).equals("setColor")) {
                // skinId changes in memory at once, both colors are committed, and an ActivityTask
                // is posted to the activity's handler to run 500 ms later.
                MainActivity.skinId = (String) hashMapParseParams.get("skinid");
                SharedPreferences.Editor editorEdit2 = MainActivity.prefs.edit();
                editorEdit2.putString("config_bgcolor", (String) hashMapParseParams.get("bgcolor"));
                editorEdit2.putString("config_skinid", (String) hashMapParseParams.get("skinid"));
                editorEdit2.commit();
                mainActivity.handler.postDelayed(new ActivityTask(mainActivity, 1), 500L);
            } else if (((String) hashMapParseParams.get("action")).equals("openBrowser")) {
                // openBrowser receives the percent-decoded URL, while openBrowserOutside hands the
                // same decoded URL to any app that handles ACTION_VIEW and ignores the case where
                // none exists.
                mainActivity.openBrowser(Uri.decode((String) hashMapParseParams.get("url")));
            } else if (((String) hashMapParseParams.get("action")).equals("openBrowserOutside")) {
                String strDecode = Uri.decode((String) hashMapParseParams.get("url"));
                try {
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strDecode)));
                } catch (ActivityNotFoundException e) {
                }
            } else if (((String) hashMapParseParams.get("action")).equals("openDeviceConfig")) {
                mainActivity.openNotificationSettings(MainActivity.instance);
            } else {
                // On the first loadSuccess, while skipUnreadRequest is still false, push
                // registration starts and purchases are restored silently; on later ones push
                // registration runs again only when the stored flag_next_tokensend is "1".
                if (((String) hashMapParseParams.get("action")).equals("loadSuccess")) {
                    if (!MainActivity.skipUnreadRequest) {
                        MainActivity.skipUnreadRequest = true;
                        mainActivity.startPushRegistration();
                        mainActivity.startPurchase("restore_silent", "");
                    } else {
                        try {
                            // The default preferences are re-read into the static field before the
                            // flag is checked; any failure here is ignored and the rest of
                            // loadSuccess still runs.
                            MainActivity.prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.instance);
                            if (MainActivity.prefs.getString("flag_next_tokensend", "").equals("1")) {
                                mainActivity.startPushRegistration();
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Marks the app ready, clears the reload state and counter, stores "1" under
                    // "<tab>.success" in tabUrls (tab "mail" gives key "mail.success"), clears
                    // this tab's save flag and stops adding the UID.
                    MainActivity.appReady = true;
                    MainActivity.reloadRequested = false;
                    MainActivity.reloadCounter = 0;
                    MainActivity.tabUrls.put(tabBridge.tabName.concat(".success"), "1");
                    MainActivity.tabSaveFlags.put(tabBridge.tabName, false);
                    MainActivity.includeUid = false;
                    // no_ad "1" sets initialized to true and any other value sets it to false;
                    // both then queue the same ActivityTask on the UI thread, and nothing happens
                    // when the key is absent.
                    if (hashMapParseParams.containsKey("no_ad")) {
                        if (((String) hashMapParseParams.get("no_ad")).equals("1")) {
                            mainActivity.initialized = true;
                            mainActivity.runOnUiThread(new ActivityTask(mainActivity, 3));
                        } else {
                            mainActivity.initialized = false;
                            mainActivity.runOnUiThread(new ActivityTask(mainActivity, 3));
                        }
                    }
                    // The dark mode value is committed and copied into MainActivity.darkMode
                    // before the UI-thread task is queued.
                    if (hashMapParseParams.containsKey("darkmode")) {
                        SharedPreferences.Editor editorEdit3 = MainActivity.prefs.edit();
                        editorEdit3.putString("config_darkmode", (String) hashMapParseParams.get("darkmode"));
                        editorEdit3.commit();
                        MainActivity.darkMode = (String) hashMapParseParams.get("darkmode");
                        mainActivity.runOnUiThread(new ActivityTask(mainActivity, 6));
                    }
                    // An empty unread_cnt is skipped; a non-numeric one such as "abc" throws
                    // NumberFormatException, which the outer catch swallows.
                    if (hashMapParseParams.containsKey("unread_cnt") && !((String) hashMapParseParams.get("unread_cnt")).isEmpty()) {
                        mainActivity.runOnUiThread(new ActionRunnable(16, Integer.valueOf(Integer.parseInt((String) hashMapParseParams.get("unread_cnt")))));
                    }
                } else {
                    // selectAttachFiles returns at once and changes nothing.
                    if (((String) hashMapParseParams.get("action")).equals("selectAttachFiles")) {
                        return;
                    }
                    // Only mode "on" marks the tab for saving; any other mode value clears the
                    // mark, and a missing mode throws and is swallowed.
                    if (((String) hashMapParseParams.get("action")).equals("SaveDataKeep")) {
                        if (((String) hashMapParseParams.get("mode")).equals("on")) {
                            MainActivity.tabSaveFlags.put(tabBridge.tabName, true);
                        } else {
                            MainActivity.tabSaveFlags.put(tabBridge.tabName, false);
                        }
                    } else if (((String) hashMapParseParams.get("action")).equals("updateUnreadCnt")) {
                        // Works like the unread_cnt step of loadSuccess, but a missing cnt key
                        // throws and is swallowed instead of being skipped.
                        if (!((String) hashMapParseParams.get("cnt")).isEmpty()) {
                            mainActivity.runOnUiThread(new ActionRunnable(16, Integer.valueOf(Integer.parseInt((String) hashMapParseParams.get("cnt")))));
                        }
                    } else if (((String) hashMapParseParams.get("action")).equals("goBack")) {
                        // With two or more history entries the popped entry is run as JavaScript
                        // unless it is empty; with fewer, the whole task is moved to the
                        // background instead of navigating.
                        if (MainActivity.history.size() >= 2) {
                            try {
                                String strPopHistory = mainActivity.popHistory();
                                if (!strPopHistory.equals("")) {
                                    mainActivity.runJs(strPopHistory);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            mainActivity.moveTaskToBack(true);
                        }
                    } else if (((String) hashMapParseParams.get("action")).equals("getAppItemPrice")) {
                        // Purchase actions map to startPurchase modes: getPrice with the item code
                        // list, buy with one item code, and restore or restore_silent with an
                        // empty argument.
                        mainActivity.startPurchase("getPrice", (String) hashMapParseParams.get("itemcode_list"));
                    } else if (((String) hashMapParseParams.get("action")).equals("requestBuyAppItem")) {
                        mainActivity.startPurchase("buy", (String) hashMapParseParams.get("itemcode"));
                    } else if (((String) hashMapParseParams.get("action")).equals("requestBuyAppItemRestore")) {
                        mainActivity.startPurchase("restore", "");
                    } else if (((String) hashMapParseParams.get("action")).equals("requestBuyAppItemRestoreSilent")) {
                        mainActivity.startPurchase("restore_silent", "");
                    } else if (((String) hashMapParseParams.get("action")).equals("openSubscriptionSetting")) {
                        try {
                            // Opens the store's subscription page for this package; a missing
                            // handler app is ignored.
                            mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions?package=air.kukulive.mailnow")));
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * payload is a zzap and extra a one-element zzdvv array; a null element is skipped, otherwise
     * the value wrapped by zzhcy.a goes to the front of the deque in the zzap's field f.
     */
    private final void queueSignal() {
        zzap signalSource = (zzap) this.payload;
        zzdvv signal = ((zzdvv[]) this.extra)[0];
        if (signal != null) {
            zzfmv queue = signalSource.f;
            QueuedSignal queuedSignal = zzhcy.a(signal);
            // The insert happens while holding the queue object's monitor, so it cannot interleave
            // with other code that synchronizes on the same queue.
            synchronized (queue) {
                queue.a.addFirst(queuedSignal);
            }
        }
    }

    /**
     * Passes the zzje held in extra to h() on field b of the zzaex held in payload.
     */
    private final void runEngineTask() {
        zzaex engine = (zzaex) this.payload;
        zzje state = (zzje) this.extra;
        synchronized (state) {
        }
        String str = zzfm.a;
        engine.b.h(state);
    }

    // Runs the task now if the service is bound, otherwise queues it and starts binding.
    private final void bindOrRun() {
        // payload is the ServiceConnManager and extra the Runnable that needs the bound service.
        ServiceConnManager serviceConnManager = (ServiceConnManager) this.payload;
        Runnable runnable = (Runnable) this.extra;
        IInterface iInterface = serviceConnManager.boundService;
        // binding is tested first, so a task arriving while binding is still true is queued even
        // if boundService is already set; a bound manager that is not binding runs the task on
        // this thread.
        if (iInterface != null || serviceConnManager.binding) {
            if (serviceConnManager.binding) {
                if (Log.isLoggable("ServiceConnMgrImpl", Log.INFO)) {
                    Log.i("ServiceConnMgrImpl", "Waiting to bind to the service.");
                }
                // Queued tasks are replayed by onServiceConnected (selector 27) once the binder
                // arrives.
                ArrayList arrayList = serviceConnManager.pendingTasks;
                synchronized (arrayList) {
                    arrayList.add(runnable);
                }
                return;
            }
            runnable.run();
            return;
        }
        if (Log.isLoggable("ServiceConnMgrImpl", Log.INFO)) {
            Log.i("ServiceConnMgrImpl", "Initiate binding to the service.");
        }
        // The task is queued before bindService is called, so the connection callback finds it
        // among the pending tasks.
        ArrayList arrayList2 = serviceConnManager.pendingTasks;
        synchronized (arrayList2) {
            arrayList2.add(runnable);
        }
        // A fresh BoundConnection replaces any earlier one, and binding is set before bindService
        // so calls made before the connection completes queue instead of starting a second bind.
        BoundConnection connection = serviceConnManager.connection = new BoundConnection(0, serviceConnManager);
        serviceConnManager.binding = true;
        // BIND_AUTO_CREATE creates the service if it is not running and BIND_IMPORTANT raises its
        // priority; a true result means the connection is under way and the queued task waits for
        // it.
        if (serviceConnManager.context.bindService(serviceConnManager.bindIntent, connection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT)) {
            return;
        }
        if (Log.isLoggable("ServiceConnMgrImpl", Log.INFO)) {
            Log.i("ServiceConnMgrImpl", "Failed to bind to the service.");
        }
        // When bindService returns false, binding is reset and every queued task, including the
        // one just added, is discarded without running.
        serviceConnManager.binding = false;
        ArrayList arrayList3 = serviceConnManager.pendingTasks;
        synchronized (arrayList3) {
            arrayList3.clear();
        }
    }

    /**
     * payload is the BoundConnection and extra the IBinder the system delivered; the binder is
     * turned into the service interface by the manager's interfaceFactory and stored as
     * boundService before anything else runs.
     */
    private final void onServiceConnected() {
        BoundConnection connection = (BoundConnection) this.payload;
        ServiceConnManager serviceConnManager = (ServiceConnManager) connection.owner;
        serviceConnManager.boundService = (IInterface) serviceConnManager.interfaceFactory.create((IBinder) this.extra);
        Log.i("ServiceConnMgrImpl", "notifyOnConnected");
        for (ServiceConnListener serviceConnListener : (CopyOnWriteArrayList<ServiceConnListener>) serviceConnManager.listeners) {
            serviceConnListener.getClass();
            Log.i("HsdpClientImpl", "HSDP bound service connected");
        }
        if (Log.isLoggable("ServiceConnMgrImpl", Log.INFO)) {
            Log.i("ServiceConnMgrImpl", "linkToDeath");
        }
        // linkToDeath registers the manager's deathRecipient on the remote binder; a
        // RemoteException, thrown when the remote process has already died, is only logged and the
        // queued tasks still run.
        try {
            IInterface iInterface = serviceConnManager.boundService;
            iInterface.asBinder().linkToDeath(serviceConnManager.deathRecipient, 0);
        } catch (RemoteException e) {
            Log.e("ServiceConnMgrImpl", "linkToDeath failed", e);
        }
        ServiceConnManager owner = (ServiceConnManager) connection.owner;
        // binding is cleared before the replay, so a task that calls bindOrRun again from here
        // runs at once because boundService is already set.
        owner.binding = false;
        synchronized (owner.pendingTasks) {
            ArrayList pendingTasks = owner.pendingTasks;
            // The size is read once and tasks run in arrival order while the list's lock is held;
            // the list is then cleared so the next bind starts empty.
            int size = pendingTasks.size();
            int index = 0;
            while (index < size) {
                Object task = pendingTasks.get(index);
                index++;
                ((Runnable) task).run();
            }
            owner.pendingTasks.clear();
        }
    }

    @Override
    public final void run() {
        // Each case casts payload and extra to the types its selector expects, so a mismatched
        // pair throws ClassCastException from run().
        switch (this.taskId) {
            case 0: {
                // extra is the BillingCallback that receives either a failure or an override
                // result, and payload the future whose value decides which.
                BillingCallback billingCallback = (BillingCallback) this.extra;
                zzdk future = (zzdk) this.payload;
                // For zzdq futures, a non-null a() is passed to onFailure at once and the value is
                // never read.
                if (future instanceof zzdq) {
                    Throwable failure = ((zzdq) future).a();
                    if (failure != null) {
                        billingCallback.onFailure(failure);
                        return;
                    }
                }
                Object value;
                try {
                    // The future must already be complete; otherwise an IllegalStateException is
                    // thrown here and reaches onFailure through the catch below.
                    if (!future.isDone()) {
                        String strA = zzbo.a("Future was expected to be done: %s", future);
                        throw new IllegalStateException(strA);
                    }
                    // Reads the finished value, restoring the interrupt flag afterwards.
                    boolean interrupted = false;
                    try {
                        while (true) {
                            try {
                                value = future.get();
                                break;
                            } catch (InterruptedException unused) {
                                // An interrupt is remembered and get() is retried, which returns
                                // without blocking because the future is done; the interrupt flag
                                // is set again in finally.
                                interrupted = true;
                            }
                        }
                    } finally {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                } catch (ExecutionException e) {
                    // ExecutionException is unwrapped so onFailure sees the future's own
                    // exception; any other throwable, including the IllegalStateException above,
                    // is passed on unchanged.
                    billingCallback.onFailure(e.getCause());
                    return;
                } catch (Throwable th) {
                    billingCallback.onFailure(th);
                    return;
                }
                Integer num = (Integer) value;
                int iIntValue = num.intValue();
                BillingDetails billingDetails = (BillingDetails) billingCallback.details;
                // A positive value, for example 3, becomes a result carrying that code, is logged
                // as LICENSE_TESTER_BILLING_OVERRIDE and sent to the listener; zero or a negative
                // value runs onContinue instead.
                if (iIntValue > 0) {
                    ResultInfo overrideResult = BillingResults.create(num, "Billing override value was set by a license tester.");
                    billingDetails.log(zzjs.LICENSE_TESTER_BILLING_OVERRIDE, 7, overrideResult);
                    ((ResultConsumer) billingCallback.listener).accept(overrideResult);
                    return;
                }
                ((ContinueAction) billingCallback.onContinue).run();
                return;
            }
            case 1: {
                // payload is the opener to show and extra the PanelHost that tracks the active
                // popup and the pending open request.
                PanelOpener panelOpener = (PanelOpener) this.payload;
                PanelHost panelHost = (PanelHost) this.extra;
                PanelView panelView = panelHost.view;
                if (panelView != null) {
                    PanelListener panelListener = panelView.listener;
                    if (panelListener != null) {
                        panelListener.onModeChange(panelView);
                    }
                }
                View view = (View) panelHost.anchor;
                // getWindowToken is null while the anchor is detached from a window; then nothing
                // is shown and activePopup keeps its previous value.
                if (view != null && view.getWindowToken() != null) {
                    // An opener that is already showing is only recorded as active; a hidden one
                    // is shown with show(0, 0, false, false) first, and only when it has an anchor
                    // view.
                    if (panelOpener.isShowing()) {
                        panelHost.activePopup = panelOpener;
                    } else if (panelOpener.anchorView != null) {
                        panelOpener.show(0, 0, false, false);
                        panelHost.activePopup = panelOpener;
                    }
                }
                // pendingOpen is cleared on every path, including when nothing was shown.
                panelHost.pendingOpen = null;
                return;
            }
            // Unregisters the ActivityCallbacks in extra from the Application in payload.
            case 2:
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((ActivityCallbacks) this.extra);
                return;
            case 3: {
                // Applies the typeface in extra to the holder's target; a null target leaves
                // nothing to update.
                TypefaceHolder typefaceHolder = (TypefaceHolder) this.payload;
                Typeface typeface = (Typeface) this.extra;
                TypefaceTarget typefaceTarget = (TypefaceTarget) typefaceHolder.target;
                if (typefaceTarget != null) {
                    typefaceTarget.applyTypeface(typeface);
                    return;
                }
                return;
            }
            case 4:
                // While holding the monitor of the worker's g, a true h sets i to a new
                // WorkerRetry; otherwise i is set from the WorkerResult future in payload.
                synchronized (((ConstraintTrackingWorker) this.extra).g) {
                    if (((ConstraintTrackingWorker) this.extra).h) {
                        ((ConstraintTrackingWorker) this.extra).i.set(new WorkerRetry());
                    } else {
                        ((ConstraintTrackingWorker) this.extra).i.setFuture((WorkerResult) this.payload);
                    }
                }
                return;
            case 5: {
                // Starts the change animations for one batch: each old view moves by its recorded
                // offset and fades to alpha 0, and each new view returns to zero translation and
                // full alpha over the same duration.
                AnimatorHost animatorHost = (AnimatorHost) this.extra;
                ArrayList arrayList = (ArrayList) this.payload;
                int size = arrayList.size();
                int index = 0;
                while (index < size) {
                    Object item = arrayList.get(index);
                    index++;
                    ChangeInfo changeInfo = (ChangeInfo) item;
                    ArrayList arrayList2 = animatorHost.changeAnimations;
                    long j = animatorHost.changeDuration;
                    ViewHolderRef viewHolderRef = changeInfo.oldHolder;
                    // Either holder may be null, so a change can animate only its old view, only
                    // its new view, or neither.
                    View oldView = viewHolderRef == null ? null : viewHolderRef.itemView;
                    ViewHolderRef viewHolderRef2 = changeInfo.newHolder;
                    View newView = viewHolderRef2 != null ? viewHolderRef2.itemView : null;
                    if (oldView != null) {
                        ViewPropertyAnimator viewPropertyAnimatorDuration = oldView.animate().setDuration(j);
                        // Each holder is added to changeAnimations before its animation starts,
                        // and its ChangeAnimatorListener (0 for the old view, 1 for the new)
                        // receives the animation's events.
                        arrayList2.add(changeInfo.oldHolder);
                        // The offset is target minus start, so fromX 10 and toX 40 move the old
                        // view 30 to the right.
                        viewPropertyAnimatorDuration.translationX(changeInfo.toX - changeInfo.fromX);
                        viewPropertyAnimatorDuration.translationY(changeInfo.toY - changeInfo.fromY);
                        viewPropertyAnimatorDuration.alpha(0.0f).setListener(new ChangeAnimatorListener(animatorHost, changeInfo, viewPropertyAnimatorDuration, oldView, 0)).start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator viewPropertyAnimatorAnimate = newView.animate();
                        arrayList2.add(changeInfo.newHolder);
                        viewPropertyAnimatorAnimate.translationX(0.0f).translationY(0.0f).setDuration(j).alpha(1.0f).setListener(new ChangeAnimatorListener(animatorHost, changeInfo, viewPropertyAnimatorAnimate, newView, 1)).start();
                    }
                }
                // The batch list is emptied and taken out of changesList only after every
                // animation has started, so the same batch is never started twice.
                arrayList.clear();
                animatorHost.changesList.remove(arrayList);
                return;
            }
            case 6: {
                ArrayList arrayList3 = (ArrayList) this.payload;
                Pending pending = (Pending) this.extra;
                // The entry is processed only while still in the list, and removing it first means
                // a second run for the same entry does nothing.
                if (arrayList3.contains(pending)) {
                    arrayList3.remove(pending);
                    SafeUtil.applyState(pending.fragment.view, pending.finalState);
                    return;
                }
                return;
            }
            // Fails the Ad in extra through the AdListener in payload with error code -1 and the
            // fixed message; nothing is loaded.
            case 7:
                ((AdListener) this.payload).onError((Ad) this.extra, new AdError(-1, "Can't load Audience Network Dex. Please, check that audience_network folder is inside of assets folder."));
                return;
            case 8: {
                // Does no work itself: it posts a new ActionRunnable (12) carrying this instance
                // to the activity's handler.
                MainActivity mainActivity = (MainActivity) this.extra;
                mainActivity.handler.post(new ActionRunnable(12, this));
                return;
            }
            case 9: {
                // Reads every content Uri in payload fully into memory, Base64-encodes it and
                // appends a "file" JSON object to the activity's jsonBuffer; if at least one file
                // was added, an "upload" entry follows.
                MainActivity mainActivity2 = (MainActivity) this.extra;
                JSONArray jSONArray = mainActivity2.jsonBuffer;
                try {
                    WebView webView = MainActivity.mainWebView;
                    Integer fileCount = 0;
                    ArrayList uris = (ArrayList) this.payload;
                    int size = uris.size();
                    int index = 0;
                    while (index < size) {
                        Uri uri = (Uri) uris.get(index);
                        index++;
                        String path = uri.getPath();
                        String name = new File(path).getName();
                        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                        uri.toString();
                        WebView webView2 = MainActivity.mainWebView;
                        long length = 0;
                        boolean overLimit = false;
                        InputStream inputStreamOpenInputStream = null;
                        try {
                            inputStreamOpenInputStream = mainActivity2.getContentResolver().openInputStream(uri);
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // Reads in 65,536-byte chunks and adds each chunk's size to length
                            // before writing it out.
                            byte[] bArr = new byte[65536];
                            while (true) {
                                int i = inputStreamOpenInputStream.read(bArr);
                                if (i == -1) {
                                    break;
                                }
                                length += i;
                                // The limit is 1,048,576,000 bytes (1000 times 1,048,576); once
                                // the running total passes it, reading stops and the file is
                                // rejected, which also keeps the later int cast of length from
                                // overflowing.
                                if (length > 1048576000) {
                                    overLimit = true;
                                    break;
                                }
                                byteArrayOutputStream.write(bArr, 0, i);
                            }
                            // An empty file (length 0) is skipped without a notice; only files
                            // within the limit add an entry and raise fileCount.
                            if (!overLimit && length > 0) {
                                // Base64.DEFAULT wraps lines at 76 characters, and the text is
                                // about four thirds of the file size, so a 3,000,000-byte file
                                // becomes 4,000,000 characters plus line breaks.
                                String str = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("action", "file");
                                jSONObject.put("name", name);
                                // The size is sent as a decimal string, so a 2,048-byte file gives
                                // "2048".
                                jSONObject.put("size", Integer.valueOf((int) length).toString());
                                jSONObject.put("data", str);
                                jSONObject.put("type", fileExtensionFromUrl);
                                jSONArray.put(jSONObject);
                                fileCount = Integer.valueOf(fileCount.intValue() + 1);
                            } else if (overLimit) {
                                String string = MainActivity.instance.getResources().getString(R.string.attach_sizelimit_over);
                                mainActivity2.runOnUiThread(new TabSwitchRunnable(string, 1));
                            }
                        } catch (Exception e) {
                            // A file that cannot be opened or read is logged with its name and
                            // skipped; later Uris are still processed.
                            Log.w("MailNow", "attach " + name + ": " + e);
                            WebView webView3 = MainActivity.mainWebView;
                        } catch (OutOfMemoryError e) {
                            // The file and its Base64 copy do not fit in memory: too large to attach.
                            String string = MainActivity.instance.getResources().getString(R.string.attach_sizelimit_over);
                            mainActivity2.runOnUiThread(new TabSwitchRunnable(string, 1));
                        } finally {
                            // close() runs for every Uri; when openInputStream failed the stream
                            // is null, and that exception is ignored here.
                            try {
                                inputStreamOpenInputStream.close();
                            } catch (Exception unused2) {
                            }
                        }
                    }
                    // The upload marker is appended only after the loop, so it follows all file
                    // entries of this batch.
                    if (fileCount.intValue() > 0) {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("action", "upload");
                        jSONArray.put(jSONObject2);
                    }
                    return;
                } catch (Exception e3) {
                    e3.toString();
                    WebView webView4 = MainActivity.mainWebView;
                    return;
                }
            }
            // Bridge messages are handled by handleBridgeMessage, with extra as the tab's JsBridge
            // and payload as the parameter string.
            case 10:
                handleBridgeMessage();
                return;
            case 11: {
                EventDispatcher dispatcher = (EventDispatcher) this.extra;
                dispatcher.dispatch((DispatchEvent) this.payload);
                return;
            }
            case 12: {
                // Runs the Runnable in extra and then releases the payload, whether the run
                // returns normally or throws.
                Releasable releasable = (Releasable) this.payload;
                try {
                    ((Runnable) this.extra).run();
                    return;
                } finally {
                    releasable.release();
                }
            }
            case 13: {
                // Drops the pending operation in payload from both the controller's pending and
                // running operations.
                EffectsController controller = (EffectsController) this.extra;
                controller.pendingOperations.remove((Pending) this.payload);
                controller.runningOperations.remove((Pending) this.payload);
                return;
            }
            case 14: {
                // Sets the result in payload from the future returned by the held worker's
                // getForegroundInfoAsync.
                WorkerHolder workerHolder = (WorkerHolder) this.extra;
                ((SettableResult) this.payload).setFuture(workerHolder.worker.getForegroundInfoAsync());
                return;
            }
            case 15: {
                // Finishes sign-in: only when n() is true for both the sign-in result and the
                // resolve-account result is an account accessor built from the returned binder.
                zacm coordinator = (zacm) this.extra;
                zak signInResponse = (zak) this.payload;
                ConnectionResult connectionResult = signInResponse.b;
                if (connectionResult.n()) {
                    zay resolveResponse = signInResponse.c;
                    Preconditions.h(resolveResponse);
                    ConnectionResult connectionResult2 = resolveResponse.c;
                    if (connectionResult2.n()) {
                        SignInResultHandler resultHandler = coordinator.g;
                        IAccountAccessor accountAccessor = null;
                        IBinder iBinder = resolveResponse.b;
                        if (iBinder != null) {
                            int stubMarker = IAccountAccessor.Stub.a;
                            // queryLocalInterface returns the local object when the binder lives
                            // in this process; otherwise the binder is wrapped in a zzt proxy
                            // under the same descriptor.
                            IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            accountAccessor = iInterfaceQueryLocalInterface instanceof IAccountAccessor ? (IAccountAccessor) iInterfaceQueryLocalInterface : new zzt(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
                        }
                        Set set = coordinator.d;
                        resultHandler.getClass();
                        // A missing accessor or scope set is reported as failure with a new
                        // ConnectionResult(4, null, null); otherwise both are stored and handed to
                        // the client at once only if the handler is already ready.
                        if (accountAccessor == null || set == null) {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            resultHandler.handleFailure(new ConnectionResult(4, null, null));
                        } else {
                            resultHandler.accountAccessor = accountAccessor;
                            resultHandler.scopes = set;
                            if (resultHandler.ready) {
                                resultHandler.client.b(accountAccessor, set);
                            }
                        }
                    } else {
                        // A failed resolve step reports its own result and returns early after
                        // f.m(), the same call every other path ends with.
                        String string = String.valueOf(connectionResult2);
                        Exception exc = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(string), exc);
                        coordinator.g.handleFailure(connectionResult2);
                        coordinator.f.m();
                        return;
                    }
                } else {
                    // A failed sign-in result goes straight to handleFailure without reading the
                    // resolve response.
                    coordinator.g.handleFailure(connectionResult);
                }
                coordinator.f.m();
                return;
            }
            case 16: {
                AdLoader adLoader = (AdLoader) this.payload;
                // Builds a request from the loader's context and the zzeh in extra through zzq.a
                // and passes it to N1 on the loader's client; a RemoteException is logged and
                // nothing else is tried.
                zzeh adRequest = (zzeh) this.extra;
                try {
                    zzbn adLoaderClient = adLoader.c;
                    zzq adRequestFactory = adLoader.a;
                    Context context = adLoader.b;
                    adRequestFactory.getClass();
                    adLoaderClient.N1(zzq.a(context, adRequest));
                    return;
                } catch (RemoteException e5) {
                    zzo.d("Failed to load ad.", e5);
                    return;
                }
            }
            case 17: {
                // Timeout path: records EXECUTE_ASYNC_TIMEOUT with code 9 and the shared timeout
                // result, then calls the listener with that result and play_billing.a.e.
                BillingClientCore billingClient = (BillingClientCore) this.payload;
                ResultListener resultListener = (ResultListener) this.extra;
                zzjs timeoutReason = zzjs.EXECUTE_ASYNC_TIMEOUT;
                ResultInfo timeoutResult = BillingResults.timeoutResult;
                billingClient.recordFailure(timeoutReason, 9, timeoutResult);
                SharedList sharedList = zzca.b;
                resultListener.onResult(timeoutResult, com.google.android.gms.internal.play_billing.a.e);
                return;
            }
            case 18:
                queueSignal();
                return;
            case 19:
                runEngineTask();
                return;
            case 20: {
                BillingClientCore billingClient2 = (BillingClientCore) this.payload;
                ResultInfo result = (ResultInfo) this.extra;
                // Forwards the result with a null second argument to the broadcast hub's update
                // listener; without a listener only a log line is written and the result goes
                // nowhere.
                UpdateListener updateListener = billingClient2.broadcasts.listener;
                BroadcastHub broadcastHub = billingClient2.broadcasts;
                if (updateListener != null) {
                    broadcastHub.listener.onUpdated(result, null);
                    return;
                } else {
                    zzc.h("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            }
            case 21: {
                // If the helper's b() check fails for the context and the zzat's d and e, c() is
                // called with the same values instead; otherwise a ServiceRunnable (3) is queued
                // on the executor in extra.
                zzat zzatVar = (zzat) this.payload;
                Executor executor = (zzhdi) this.extra;
                com.google.android.gms.ads.internal.zzt adsServices = com.google.android.gms.ads.internal.zzt.C;
                zzax helper = adsServices.o;
                Context context = zzatVar.a;
                if (!helper.b(context, zzatVar.d, zzatVar.e)) {
                    adsServices.o.c(context, zzatVar.d, zzatVar.e);
                    return;
                }
                executor.execute(new ServiceRunnable(zzatVar, 3));
                return;
            }
            case 22: {
                LoadingPanel loadingPanel = (LoadingPanel) this.payload;
                // The view is removed only while it still has a parent, since
                // WindowManager.removeView throws for a view it does not hold; loadingView is
                // cleared even when removal throws.
                View view = (View) this.extra;
                Log.i("HsdpLoadingPanel", "hideLoading");
                try {
                    if (view.getParent() != null) {
                        ((WindowManager) loadingPanel.windowManager).removeView(view);
                    }
                } catch (RuntimeException e6) {
                    Log.e("HsdpLoadingPanel", "Error removing view from WindowManager", e6);
                }
                loadingPanel.loadingView = null;
                return;
            }
            case 23: {
                // Runs the script string in extra with evaluateJavascript and a null callback, so
                // the script's result is discarded.
                JsHolder jsHolder = (JsHolder) this.payload;
                ((TaggingLibraryJsInterface) jsHolder.tagging).b.evaluateJavascript((String) this.extra, null);
                return;
            }
            case 24:
                bindOrRun();
                return;
            case 25:
                // Passes cancellation on: if the CancelableFuture in payload was cancelled, the
                // Future in extra is cancelled with interruption allowed; otherwise nothing
                // happens.
                if (((CancelableFuture) this.payload).isCancelled()) {
                    ((Future) this.extra).cancel(true);
                    return;
                }
                return;
            case 26: {
                // Same timeout handling as selector 17, but recorded with code 7 and delivered
                // through a ResultAdapter built around play_billing.a.e.
                BillingClientCore billingClient3 = (BillingClientCore) this.payload;
                ResultHandler resultHandler = (ResultHandler) this.extra;
                zzjs timeoutReason2 = zzjs.EXECUTE_ASYNC_TIMEOUT;
                ResultInfo timeoutResult2 = BillingResults.timeoutResult;
                billingClient3.recordFailure(timeoutReason2, 7, timeoutResult2);
                SharedList sharedList2 = zzca.b;
                com.google.android.gms.internal.play_billing.a aVar = com.google.android.gms.internal.play_billing.a.e;
                resultHandler.deliverResult(timeoutResult2, new ResultAdapter(aVar, 25, aVar));
                return;
            }
            case 27:
                onServiceConnected();
                return;
            case 28: {
                // Creates an engine view, wires its load and reload handlers, starts loading the
                // script and schedules a timeout check.
                zzbul callback = (zzbul) this.extra;
                zzbum factory = (zzbum) this.payload;
                com.google.android.gms.ads.internal.zzt.C.k.getClass();
                // startTime is taken before creation and errors starts empty; both are handed to
                // the loaded listener and the timeout check, and startTime also to the jsLoaded
                // handler.
                long startTime = System.currentTimeMillis();
                ArrayList errors = new ArrayList();
                zzbtp engine;
                try {
                    zze.k("loadJavascriptEngine > Before createJavascriptEngine");
                    Context context = factory.b;
                    VersionInfoParcel versionInfoParcel = factory.d;
                    engine = new zzbtp();
                    engine.a = zzcmc.a(context, new zzcnw(0, 0, 0), "", false, false, null, null, versionInfoParcel, null, null, zzbif.a(), null, null, null, null, null);
                    // The engine's view is marked as drawing nothing of its own.
                    engine.a.Q().setWillNotDraw(true);
                    zze.k("loadJavascriptEngine > After createJavascriptEngine");
                } catch (Throwable th6) {
                    // When creation throws and flag C8 is on, the error goes to callback.c and the
                    // method stops; otherwise it is reported one of two ways chosen by flag E8 and
                    // callback.b() is called.
                    zzo.d("Error creating webview.", th6);
                    if (((Boolean) zzba.e.c.a(zzbjg.C8)).booleanValue()) {
                        callback.c("SdkJavascriptFactory.loadJavascriptEngine.createJavascriptEngine", th6);
                        return;
                    }
                    if (((Boolean) zzba.e.c.a(zzbjg.E8)).booleanValue()) {
                        com.google.android.gms.ads.internal.zzt.C.h.g("SdkJavascriptFactory.loadJavascriptEngine", th6);
                    } else {
                        com.google.android.gms.ads.internal.zzt.C.h.f("SdkJavascriptFactory.loadJavascriptEngine", th6);
                    }
                    callback.b();
                    return;
                }
                zze.k("loadJavascriptEngine > Before setting new engine loaded listener");
                EngineLoadedListener loadedListener = new EngineLoadedListener(factory, errors, startTime, callback, engine);
                zzclm engineView = engine.a;
                // The loaded listener is installed only when the engine view exists.
                if (engineView != null) {
                    engineView.U().h = new TypefaceHolder(22, loadedListener);
                }
                zze.k("loadJavascriptEngine > Before registering GmsgHandler for /jsLoaded");
                engine.N("/jsLoaded", new JsLoadedHandler(factory, startTime, callback, engine));
                zzbv reloadHolder = new zzbv();
                ReloadRequestHandler reloadHandler = new ReloadRequestHandler(factory, engine, reloadHolder);
                reloadHolder.a = reloadHandler;
                zze.k("loadJavascriptEngine > Before registering GmsgHandler for /requestReload");
                // /requestReload is registered when the zzblh.d flag is off, or when the package
                // is com.google.android.gms whatever the flag says.
                if (!((Boolean) zzblh.d.c()).booleanValue() || TextUtils.equals(factory.b.getPackageName(), "com.google.android.gms")) {
                    engine.N("/requestReload", reloadHandler);
                }
                String javascriptPath = factory.c;
                zze.k("loadJavascriptEngine > javascriptPath: ".concat(String.valueOf(javascriptPath)));
                // The path decides the loader: a name ending in .js is wrapped in a minimal page
                // with one script tag, so "a.js" becomes <script src="a.js">; text starting with
                // <html> is loaded as HTML; anything else goes to EngineLoadTask mode 1.
                if (javascriptPath.endsWith(".js")) {
                    zze.k("loadJavascriptEngine > Before newEngine.loadJavascript");
                    zze.k("loadJavascript on adWebView from path: ".concat(javascriptPath));
                    String html = "<!DOCTYPE html><html><head><script src=\"" + javascriptPath + "\"></script></head><body></body></html>";
                    zzbtp.b(new EngineLoadTask(engine, html, 0));
                    zze.k("loadJavascriptEngine > After newEngine.loadJavascript");
                } else if (javascriptPath.startsWith("<html>")) {
                    zze.k("loadJavascriptEngine > Before newEngine.loadHtml");
                    zze.k("loadHtml on adWebView from html");
                    zzbtp.b(new HtmlLoadTask(engine, javascriptPath, 0));
                    zze.k("loadJavascriptEngine > After newEngine.loadHtml");
                } else {
                    zze.k("loadJavascriptEngine > Before newEngine.loadHtmlWrapper");
                    zze.k("loadHtmlWrapper on adWebView from path: ".concat(javascriptPath));
                    zzbtp.b(new EngineLoadTask(engine, javascriptPath, 1));
                    zze.k("loadJavascriptEngine > After newEngine.loadHtmlWrapper");
                }
                zze.k("loadJavascriptEngine > Before calling ADMOB_UI_HANDLER.postDelayed");
                Handler uiHandler = zzs.l;
                EngineTimeoutCheck timeoutCheck = new EngineTimeoutCheck(factory, callback, engine, errors, startTime, 0);
                // The timeout check is posted to the UI handler with the delay in milliseconds
                // read from zzbjg.e, and receives the same engine, errors list and start time as
                // the handlers.
                uiHandler.postDelayed(timeoutCheck, ((Integer) zzba.e.c.a(zzbjg.e)).intValue());
                return;
            }
            default: {
                // Any other selector runs a continuation: if k() is true for the source task, the
                // result task is cancelled; otherwise the continuation's return value completes
                // it.
                Task task = (Task) this.payload;
                boolean canceled = task.k();
                TaskCallback taskCallback = (TaskCallback) this.extra;
                ResultTask resultTask = taskCallback.result;
                if (canceled) {
                    resultTask.cancel();
                    return;
                }
                Object continuationResult;
                try {
                    continuationResult = taskCallback.continuation.apply(task);
                } catch (RuntimeExecutionException e7) {
                    // A RuntimeExecutionException is unwrapped when its cause is an Exception, so
                    // the result task fails with the original error; otherwise the wrapper itself
                    // is used.
                    if (e7.getCause() instanceof Exception) {
                        resultTask.fail((Exception) e7.getCause());
                        return;
                    } else {
                        resultTask.fail(e7);
                        return;
                    }
                } catch (Exception e8) {
                    resultTask.fail(e8);
                    return;
                }
                resultTask.complete(continuationResult);
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Selector 0 prints the class's simple name plus the billing callback through the zzbh
        // helper; every other selector falls back to Object.toString().
        switch (this.taskId) {
            case 0:
                zzbh toStringHelper = new zzbh(TaskRunnable.class.getSimpleName());
                BillingCallback billingCallback = (BillingCallback) this.extra;
                // The entry is linked after c and then becomes c, so the next entry would be
                // appended after it.
                ToStringEntry entry = new ToStringEntry(18, false);
                toStringHelper.c.next = entry;
                toStringHelper.c = entry;
                entry.value = billingCallback;
                return toStringHelper.toString();
            default:
                return super.toString();
        }
    }
}
