/*
 * Checks MainActivity's behaviour under Robolectric. Each test starts the app through AppStart,
 * then drives it by posting a bridge message on a tab's WebView or by handing an intent to
 * onNewIntent, and settles before checking. Results are read from the urls each tab's WebView
 * loaded, MainActivity's static fields, the clipboard, toasts, dialogs and AppStart.started. The
 * last three tests call MainActivity's parsing and history helpers directly, without a page.
 */
package air.kukulive.mailnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Page bridge, intents to MainActivity, sharing into the app. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * Setting the class gives the intent a component, so AppStart skips launcher resolution; a
     * null intent becomes an empty one aimed at MainActivity.
     */
    private static MainActivity startMain(Intent intent) {
        if (intent == null) intent = new Intent();
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return (MainActivity) AppStart.start(intent);
    }

    /** An intent to the running MainActivity (singleTop): it arrives in onNewIntent. */
    private static void deliver(MainActivity main, Intent intent) {
        // Calls onNewIntent directly instead of launching a second activity, then settles so that
        // page loads and app threads caused by the intent finish before any assert.
        new Instrumentation().callActivityOnNewIntent(main, intent.setClass(main, MainActivity.class));
        AppStart.settle();
    }

    @Test
    public void pageMessageLoadSuccessMarksTabAndShowsUnreadCount() {
        startMain(null);
        // Posted on the recv tab's bridge; the assert expects the success flag under that tab's
        // name, "recv.success".
        AppStart.post(MainActivity.recvWebView, "action=loadSuccess;unread_cnt=3");
        assertEquals("1", MainActivity.tabUrls.get("recv.success"));
        assertEquals(Integer.valueOf(3), MainActivity.launchCount);
        assertTrue(MainActivity.appReady);
    }

    @Test
    public void newAddressDialogCopiesWhenOnetimeLineComesFirst() {
        MainActivity main = startMain(null);
        // With onetime_days present the item list has six entries and the first mentions the days,
        // so the copy entry moves to index 1.
        AppStart.post(MainActivity.mainWebView, "action=newAddress;address=n1@mail.example;onetime_days=7");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        assertEquals(6, items.length);
        assertTrue(items[0].toString().contains("7"));
        // Settling runs any work the click posted before the clipboard and the toast are read.
        shadowOf(dialog).clickOnItem(1);
        AppStart.settle();
        ClipboardManager cm = main.getSystemService(ClipboardManager.class);
        assertEquals("n1@mail.example", cm.getText().toString());
        assertEquals(main.getString(R.string.clipboardcopy) + " n1@mail.example", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newAddressNewMailOpensComposeWithTheAddress() {
        startMain(null);
        // Without onetime_days there is no days line, so index 1 is now the new-mail entry rather
        // than copy.
        AppStart.post(MainActivity.mainWebView, "action=newAddress;address=n1@mail.example");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppStart.settle();
        String url = AppStart.lastLoaded("new");
        assertTrue(url, url.contains("smphone.app.new.php?") && url.contains("&mailto_query=mailto%3An1%40mail.example&"));
    }

    @Test
    public void pageActionsCopyShareOpenAndChangeTheUser() {
        MainActivity main = startMain(null);
        // Each post settles, so every assert sees only the effect of the message just sent, all on
        // the main tab's bridge.
        AppStart.post(MainActivity.mainWebView, "action=clipboardCopy;text=abc");
        assertEquals("abc", main.getSystemService(ClipboardManager.class).getText().toString());
        assertEquals(main.getString(R.string.clipboardcopy) + " abc", ShadowToast.getTextOfLatestToast());
        // The text arrives URL-encoded as a%20b, and the share intent carries it decoded as "a b".
        AppStart.post(MainActivity.mainWebView, "action=shareText;text=a%20b");
        // AppStart.started keeps every started intent in order, so its last entry is the one this
        // message caused.
        Intent share = AppStart.started.get(AppStart.started.size() - 1);
        assertEquals(Intent.ACTION_SEND + " a b", share.getAction() + " " + share.getStringExtra(Intent.EXTRA_TEXT));
        AppStart.post(MainActivity.mainWebView, "action=openBrowserOutside;url=https%3A%2F%2Fother.example%2F");
        assertEquals("https://other.example/", AppStart.started.get(AppStart.started.size() - 1).getDataString());
        // changeUID both stores the id under "UID" and reloads the main tab with UID=u77 in the
        // index query.
        AppStart.post(MainActivity.mainWebView, "action=changeUID;new_UID=u77");
        assertEquals("u77", MainActivity.prefs.getString("UID", ""));
        assertTrue(AppStart.lastLoaded("main"), AppStart.lastLoaded("main").contains("smphone.app.index.php?UID=u77&"));
    }

    @Test
    public void anEmptyAttachmentIsNotBufferedAndShowsNoSizeToast() {
        Uri file = Uri.parse("content://docs.example/empty.txt");
        // The content resolver returns this zero-byte stream for the uri, so reading the
        // attachment yields nothing.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(file, new ByteArrayInputStream(new byte[0]));
        MainActivity main = startMain(null);
        deliver(main, new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:")).putExtra("jsonData", "[{\"action\":\"attachment_uri\",\"uri\":\"" + file + "\"}]"));
        // An empty file adds nothing to jsonBuffer and raises no toast at all.
        assertEquals(0, main.jsonBuffer.length());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goBackReloadsThePreviousPage() {
        startMain(null);
        String recv = "https://m.webmail.example/smphone.app.recv.php?a=1";
        MainActivity.history.clear();
        // History is set by hand so the previous page is known: recv below, send on top as the
        // current page.
        MainActivity.history.addAll(Arrays.asList(recv, "https://m.webmail.example/smphone.app.send.php?b=2"));
        // goBack drops the top entry and loads the one below it into the recv tab, leaving only
        // recv in history.
        AppStart.post(MainActivity.sendWebView, "action=goBack");
        assertEquals(recv, AppStart.lastLoaded("recv"));
        assertEquals(Arrays.asList(recv), MainActivity.history);
    }

    @Test
    public void mailnowLinkOpensIndexWithWhitelistedQueryOnly() {
        // Only whitelisted query keys survive: foo=1 and the #top fragment are dropped, while
        // action and hash stay in their order.
        deliver(startMain(null), new Intent(Intent.ACTION_VIEW, Uri.parse("mailnow://open?action=open&foo=1&hash=ab#top")));
        String url = AppStart.lastLoaded("main");
        // UID is empty because no user is stored after a fresh start; the value after t= is left
        // unchecked, and version and request_unread follow the kept parameters.
        assertTrue(url, url.startsWith("https://m.webmail.example/smphone.app.index.php?UID=&t="));
        assertTrue(url, url.endsWith("&action=open&hash=ab&version=4700&request_unread=1"));
    }

    @Test
    public void sharedFilesReachTheComposePageOnce() throws Exception {
        Uri note = Uri.parse("content://docs.example/note.txt");
        Uri more = Uri.parse("content://docs.example/more.txt");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(note, new ByteArrayInputStream("hello".getBytes()));
        // "hello" is 5 bytes and "hi" is 2, so the size and base64 data of the first entry are
        // known ahead.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(more, new ByteArrayInputStream("hi".getBytes()));
        MainActivity main = startMain(null);
        deliver(main, new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:x@y.example")).putExtra("jsonData",
                "[{\"action\":\"attachment_uri\",\"uri\":\"" + note + "\"},{\"action\":\"attachment_uri\",\"uri\":\"" + more + "\"}]"));
        String url = AppStart.lastLoaded("new");
        assertTrue(url, url.contains("smphone.app.new.php?") && url.contains("&mailto_query=mailto%3Ax%40y.example&"));

        // Expected order is one file entry per attachment, in intent order, followed by a single
        // upload action.
        JSONArray page = new JSONArray(MainActivity.newJsBridge.getJsonBuffer());
        JSONObject entry = page.getJSONObject(0);
        // Worked case: "hello" in base64 is aGVsbG8=; trim drops any line break the encoder
        // appended.
        assertEquals("file note.txt 5 aGVsbG8=", entry.getString("action") + " " + entry.getString("name") + " "
                + entry.getString("size") + " " + entry.getString("data").trim());
        assertEquals("file more.txt", page.getJSONObject(1).getString("action") + " " + page.getJSONObject(1).getString("name"));
        assertEquals("upload", page.getJSONObject(2).getString("action"));
        assertEquals(3, page.length());
        // A second read gives an empty array, so each file reaches the page only once.
        assertEquals("[]", MainActivity.newJsBridge.getJsonBuffer());
    }

    @Test
    public void shareBecomesOneMailtoIntentToMainActivity() throws Exception {
        ArrayList<Uri> streams = new ArrayList<>(Arrays.asList(Uri.parse("content://docs.example/a.txt"), Uri.parse("content://docs.example/b.png")));
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE)
                .setClass(RuntimeEnvironment.getApplication(), AttachmentActivity.class)
                .putExtra(Intent.EXTRA_EMAIL, new String[] {"x@y.example", "z@y.example"})
                .putExtra(Intent.EXTRA_SUBJECT, "Hi there")
                .putExtra(Intent.EXTRA_TEXT, "a&b")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        Activity sharer = AppStart.start(share);
        // AttachmentActivity only forwards: it finishes after starting MainActivity with a VIEW
        // intent.
        assertTrue(sharer.isFinishing());
        Intent sent = AppStart.started.get(AppStart.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(MainActivity.class.getName(), sent.getComponent().getClassName());
        // Only the first EXTRA_EMAIL address is used; the space in the subject becomes + and the &
        // in the body becomes %26 so it cannot split the query.
        assertEquals("mailto:x@y.example?subject=Hi+there&body=a%26b", sent.getDataString());
        // Each stream becomes an attachment_uri entry in jsonData, in order, so index 1 holds the
        // second uri.
        JSONArray json = new JSONArray(sent.getStringExtra("jsonData"));
        assertEquals("content://docs.example/b.png", json.getJSONObject(1).getString("uri"));
        assertEquals("attachment_uri", json.getJSONObject(1).getString("action"));
        // The same two streams are also placed in ClipData, one item each.
        assertEquals(2, sent.getClipData().getItemCount());

        // A share with no extras forwards nothing and ends.
        assertTrue(AppStart.start(new Intent(Intent.ACTION_SEND).setClass(RuntimeEnvironment.getApplication(), AttachmentActivity.class)).isFinishing());
    }

    @Test
    public void filterQueryParamsKeepsWhitelistInOrder() {
        assertEquals("&action=open&hash=ab", MainActivity.filterQueryParams("host/?action=open&foo=1&hash=ab#top"));
        // Keys are matched case-sensitively, so Action=x is dropped while value=1 is kept; the
        // empty pair from && is skipped, and a bare key such as exopen passes through.
        assertEquals("&value=1&exopen", MainActivity.filterQueryParams("Action=x&value=1&&exopen"));
        // A null input gives an empty string rather than an exception.
        assertEquals("", MainActivity.filterQueryParams(null));
    }

    @Test
    public void parseParamsSkipsBadPairsAndKeepsLastValue() {
        HashMap expected = new HashMap();
        expected.put("a", "3");
        expected.put("b", "2");
        expected.put("d", "b");
        // Pairs split on ';' and then on '=': =x (empty key) and c (no '=') are skipped, the later
        // a=3 replaces a=1, and d=b=c keeps only the second piece, b.
        assertEquals(expected, MainActivity.parseParams("a=1;b=2;=x;c;a=3;d=b=c"));
        assertTrue(MainActivity.parseParams("").isEmpty());
    }

    @Test
    public void popHistoryNeedsTwoEntries() {
        MainActivity main = startMain(null);
        MainActivity.history.clear();
        MainActivity.history.add("tab://main");
        // With a single entry there is nothing to go back to: popHistory returns "" and leaves the
        // list unchanged.
        assertEquals("", main.popHistory());
        assertEquals(1, MainActivity.history.size());
        MainActivity.history.add("tab://recv");
        MainActivity.history.add("tab://send");
        // With three entries it removes the top (send) and returns the new top, recv, which stays
        // in the list.
        assertEquals("tab://recv", main.popHistory());
        assertEquals(Arrays.asList("tab://main", "tab://recv"), MainActivity.history);
    }
}
