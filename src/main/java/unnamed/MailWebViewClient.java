/*
 * Drives tab state from a WebView's page lifecycle for MainActivity. onPageStarted and
 * onPageFinished set activity.selectedTab and post TabSwitchRunnable work to the UI thread.
 * onReceivedError sets loadFailed and can retry secure pages through activity.runJs, sharing the
 * static MainActivity.sslRetryCount with onPageFinished, which clears it only after a secure page
 * that did not fail. onRenderProcessGone swaps in a fresh WebView when the renderer was killed
 * rather than crashed. shouldOverrideUrlLoading keeps internal links in the app, captures a new
 * user id, and sends mailto: and outside links to compose or the browser.
 */
package unnamed;

import air.kukulive.mailnow.MainActivity;
import air.kukulive.mailnow.R;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public final class MailWebViewClient extends WebViewClient {

    /**
     * Activity whose static and instance tab state every callback reads and changes.
     */
    public final MainActivity activity;

    /** Set by onReceivedError, so the failed page's onPageFinished keeps the retry counter. */
    public boolean loadFailed;

    public MailWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        MainActivity.maskUserId(url);

        try {

            activity.selectedTab = -1;

            MainActivity.tabSaveFlags.put(MainActivity.tabForView(view), false);

            // A finished https page resets the counter used by onReceivedError, so each secure
            // page gets three fresh retries. A failed page also reports finished and keeps it.
            if (url.indexOf("https://") == 0 && !loadFailed) {
                MainActivity.sslRetryCount = 0;
            }
            // Cleared only after the check above, so the next page starts without a failure mark.
            loadFailed = false;

            if (url.indexOf("http") != -1) {

                activity.runOnUiThread(new TabSwitchRunnable(MainActivity.tabForUrl(url), 0));

            } else if (url.indexOf("android_asset/loading.html") != -1) {

                MainActivity.appReady = true;
                // Once the local loading page is done, the app is marked ready and the stored path
                // and query are loaded.
                activity.loadPage("" + MainActivity.pendingPath, "" + MainActivity.pendingQuery);
            }

        } catch (Exception exception) {

            // Any failure in the steps above is swallowed, so the callback never throws back into
            // WebView.
            exception.toString();

        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        MainActivity.maskUserId(url);

        if (url.indexOf("http") != -1) {
            activity.runOnUiThread(new TabSwitchRunnable(MainActivity.tabForUrl(url), 0));
        }
        // The flag picks 40 or 60 as selectedTab for the page being loaded; onPageFinished and
        // connection errors set it back to -1.
        if (MainActivity.skipUnreadRequest) {
            activity.selectedTab = 40;
        } else {
            activity.selectedTab = 60;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        MainActivity.maskUserId(failingUrl);
        loadFailed = true;

        switch (errorCode) {

            case WebViewClient.ERROR_HOST_LOOKUP:
            case WebViewClient.ERROR_CONNECT:

                // For DNS and connection failures the tab is treated as finished at once, with no
                // retry.
                activity.selectedTab = -1;

                activity.onTabLoadFinished(view);
                break;

            case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
            case WebViewClient.ERROR_AUTHENTICATION:
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:

                if (failingUrl.indexOf("https://") != -1) {

                    activity.selectedTab = -1;

                    // Retries a secure page up to three times before giving up.
                    if (MainActivity.sslRetryCount < 3) {

                        // Example: counts 0, 1 and 2 each trigger a reload through runJs, so the
                        // fourth failure in a row, at count 3, ends the tab instead; a successful
                        // https page sets the count back to 0.
                        MainActivity.sslRetryCount++;
                        activity.runJs(failingUrl);

                    } else {

                        activity.onTabLoadFinished(view);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

        // Below API 26 the default handling is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (detail.didCrash()) {
                // The renderer crashed rather than being killed; returning false leaves the app to
                // be ended by the system.
                return false;

            } else {

                // Without a view attached to a parent there is nothing to swap, so false is
                // returned as for a crash.
                if (view != null && view.getParent() != null) {

                    // The tab key is read before the old view is destroyed, because it is looked
                    // up from that view.
                    String tab = MainActivity.tabForView(view);

                    // Replaces the killed WebView with a fresh one under the same id.
                    ViewGroup mainViewGroup = activity.findViewById(R.id.WebViewMaster);
                    // Lets WebViewMaster take focus before its children while the child is
                    // replaced.
                    mainViewGroup.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

                    // Keeping the id lets later lookups by id find the replacement.
                    int webViewId = view.getId();

                    ((ViewGroup) view.getParent()).removeView(view);
                    view.destroy();

                    WebView newWebView = new WebView(MainActivity.instance);
                    newWebView.setId(webViewId);
                    newWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // The replacement is added hidden and filling its parent; initWebView then
                    // sets it up for the same tab.
                    newWebView.setVisibility(View.GONE);

                    mainViewGroup.addView(newWebView);

                    activity.initWebView(tab);

                    // True tells WebView the app handled the loss and keeps running.
                    return true;
                }

                return false;
            }

        } else {

            return super.onRenderProcessGone(view, detail);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returning true cancels the WebView's own load; false lets it load the URL.
        boolean linkInternal = false;

        try {
            // A URL without a host, such as mailto:, is not internal. serverHost may carry a port,
            // so it is compared with the authority. An empty serverHost never matches.
            linkInternal = "m.mailhost.example".equals(Uri.parse(url).getHost()) || (!MainActivity.serverHost.isEmpty() && MainActivity.serverHost.equals(Uri.parse(url).getAuthority()));

        } catch (Exception e) {

            // A URL that cannot be parsed is never loaded.
            return true;
        }

        try {

            if (linkInternal) {

                // An internal link for a different tab is routed to that tab through runJs and not
                // loaded here.
                if (!MainActivity.tabForView(view).equals(MainActivity.tabForUrl(url))) {
                    activity.runJs(url);

                    return true;

                } else {

                    // Only when no user id is known yet: the value after "MAIL_NOW_NEW_UID=" up to
                    // the next "&" becomes the id, e.g. "...?MAIL_NOW_NEW_UID=u42&x=1" gives
                    // "u42", and is written under "UID" on its own thread.
                    if (MainActivity.userId.equals("") && url.indexOf("MAIL_NOW_NEW_UID") != -1) {

                        String userIdParts[] = url.split("MAIL_NOW_NEW_UID=")[1].split("&");

                        if (!userIdParts[0].equals("")) {
                            MainActivity.userId = "" + userIdParts[0];

                            new PrefWriteThread("UID", MainActivity.userId).start();
                        }

                        try {
                            // Push registration errors are ignored so the page still loads.
                            activity.startPushRegistration();
                        } catch (Exception e) {
                        }

                        return false;
                    }

                    return false;
                }

            } else if (url.indexOf("file:") != 0) {

                // External non-file URLs never load in the WebView; file: URLs that are not
                // internal skip this block, reach return false and do load.
                if (url.indexOf("mailto:") != -1) {

                    try {

                        String[] parsedUrl = url.split("mailto:");
                        if (parsedUrl[1] != null && !parsedUrl[1].equals("")) {

                            activity.openNewMailWithQuery(parsedUrl[1]);

                        }

                    } catch (Exception e) {
                        e.toString();
                    }

                    return true;

                } else {

                    activity.openBrowser(url);

                    return true;
                }
            }

            return false;

        } catch (Exception e) {

            // Any unexpected exception cancels the load.
            return true;
        }
    }
}
