package unnamed;

import air.kukulive.mailnow.MainActivity;
import air.kukulive.mailnow.R;

import android.app.AlertDialog;
import android.webkit.WebView;

import java.util.HashMap;

/**
 * Mode 0 shows a network error dialog and reads url as a status key. Mode 2 ends a view's loading.
 * Any other mode opens url, runs it as script or switches tab.
 */
public final class WebViewTask implements Runnable {

    public final int mode;
    public final MainActivity activity;
    public final String url;
    public WebView webView;

    public WebViewTask(MainActivity activity, String url, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
    }

    /** Mode 2: ends the loading of webView. */
    public WebViewTask(WebView webView) {
        // Mode 2 ignores url and activity; only webView is used.
        this.mode = 2;
        this.activity = MainActivity.instance;
        this.url = "";
        this.webView = webView;
    }

    @Override
    public final void run() {
        switch(mode){
            case 0:
                // Show the network error dialog for the given status.
                try {
                    String str = "" + MainActivity.instance.getResources().getString(R.string.networkerror_msg);
                    if (url.equals("error")) {
                        str = "" + MainActivity.instance.getResources().getString(R.string.networkerror_lostconnect);
                    } else if (url.equals("service_error")) {
                        str = "" + MainActivity.instance.getResources().getString(R.string.networkerror_serviceerror);
                    } else if (url.equals("service_maintenance")) {
                        str = "" + MainActivity.instance.getResources().getString(R.string.networkerror_servicemaintenance);
                    } else if (url.equals("service_ok")) {
                        str = "" + MainActivity.instance.getResources().getString(R.string.networkerror_serviceok);
                    }
                    new AlertDialog.Builder(MainActivity.instance).setTitle("" + MainActivity.instance.getResources().getString(R.string.networkerror_title)).setMessage(str).setPositiveButton("" + MainActivity.instance.getResources().getString(R.string.networkerror_statusopen), new DialogButtonListener(this,1)).setNegativeButton(""+MainActivity.instance.getResources().getString(R.string.networkerror_reconnect), new DialogButtonListener(this,0)).setOnCancelListener(new DialogCancelListener(0)).show();
                   
                } catch (Exception e) {
                    // Any exception from reading resources or showing the dialog ends here, and no
                    // dialog appears.
                    e.toString();
                }
                break;
            case 2:
                webView.stopLoading();
                break;
            case 1:
            default:
                // Open the url in its tab, or run it as script.
                if(url.startsWith("javascript:")){
                    // The script is evaluated without its prefix, and this branch returns before
                    // maskUserId, tab handling or history.
                    String script = url.substring("javascript:".length());
                    MainActivity.webViewFor(activity.currentTab()).evaluateJavascript(script, new JavascriptResultCallback());
                    break;
                }

                MainActivity.maskUserId(url);
                if(url.indexOf("tab://")==0){
                    try{
                        String[] parts =url.split("tab://");
                        if(parts.length>=2){
                            String tab = parts[1];
                            // Switches only when the tab differs from the current one and its
                            // "<tab>.success" entry is "1"; a missing entry throws inside the try,
                            // and the switch is skipped.
                            if(!activity.currentTab().equals(tab)&&MainActivity.tabUrls.get(tab+".success").equals("1")){
                                activity.showTab(tab);
                                activity.runJs("javascript:tabRefresh();");
                                activity.runOnUiThread(new TabSwitchRunnable(tab, 0));
                            }
                        }
                    }catch(Exception e){
                    }
                    break;
                }

                String tab = MainActivity.tabForUrl(url);
                activity.showTab(tab);
                HashMap tabSaveFlags = MainActivity.tabSaveFlags;
                if((Boolean) tabSaveFlags.get(tab)) {
                    // Backslashes are doubled before quotes are escaped, so the backslashes added
                    // for quotes are not doubled again: a"b becomes a\"b inside the JavaScript
                    // string.
                    activity.runJs("javascript:confirmSaveDataKeep(\"" + url.replace("\\", "\\\\").replace("\"", "\\\"") + "\");");
                    activity.runOnUiThread(new TabSwitchRunnable(tab, 0));
                }else{
                    MainActivity.webViewFor(tab).loadUrl(url);
                    HashMap tabUrls = MainActivity.tabUrls;
                    tabUrls.put(tab.concat(".url"), url);
                    tabUrls.put(tab.concat(".success"), "");
                    tabSaveFlags.put(tab, Boolean.FALSE);
                    // Only http: and https: urls are added to history.
                    if(url.indexOf("http:") == 0 || url.indexOf("https:") == 0){
                        MainActivity.addToHistory(url);
                    }
                }
                break;
        }
    }
}
