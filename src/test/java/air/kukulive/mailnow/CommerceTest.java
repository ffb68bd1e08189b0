package air.kukulive.mailnow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.consent_sdk.zza;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PlayBillingClient;

@RunWith(RobolectricTestRunner.class)
public class CommerceTest {

    @After
    public void unpaid() {
        PlayBillingClient.prices.clear();
        PlayBillingClient.owned.clear();
        PlayBillingClient.setupResult = PlayBillingClient.OK;
        MainActivity.skipUnreadRequest = false;
        zza.a.info.formAvailable = false;
    }

    private static MainActivity start() {
        return (MainActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Sends message through the page's bridge and returns the script the app then ran in the page. */
    private static String page(MainActivity a, String message) {
        MainActivity.mainJsBridge.postMessage(message);
        AppStart.settle();
        return shadowOf(MainActivity.webViewFor(a.currentTab())).getLastEvaluatedJavascript();
    }

    // Prices and purchases asked by the page come back through buyAppItem; the store owns nothing.
    @Test
    public void billingAnswersThePage() {
        MainActivity a = start();
        assertEquals("buyAppItem('none','getPrice');", page(a, "action=getAppItemPrice;itemcode_list=noad_m,noad_y"));
        PlayBillingClient.prices.put("noad_y", "$9.99");
        assertEquals("buyAppItem('price','noad_y=$9.99');", page(a, "action=getAppItemPrice;itemcode_list=noad_m,noad_y"));
        assertEquals("buyAppItem('cancel','buy');", page(a, "action=requestBuyAppItem;itemcode=noad_y"));
        assertEquals("buyAppItem('none','restore');", page(a, "action=requestBuyAppItemRestore"));

        PlayBillingClient.setupResult = PlayBillingClient.BILLING_UNAVAILABLE;
        assertEquals("buyAppItem('errorPlatform','googleplayConnectFailed');", page(a, "action=getAppItemPrice;itemcode_list=noad_y"));
        assertEquals("buyAppItem('errorPurchase','googleplayConnectFailed');", page(a, "action=requestBuyAppItem;itemcode=noad_y"));
    }

    // The banner is placed after start and follows the page's no_ad flag.
    @Test
    public void bannerFollowsNoAd() {
        MainActivity a = start();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        AdView ad = a.adView;
        assertSame(a.findViewById(R.id.mainLayout), ad.getParent());
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The first loadSuccess also registers for push and restores purchases: not this test's part.
        MainActivity.skipUnreadRequest = true;
        page(a, "action=loadSuccess;no_ad=1");
        assertEquals(View.GONE, ad.getVisibility());
        page(a, "action=loadSuccess;no_ad=0");
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    // The consent form shows at launch only when the consent information has one.
    @Test
    public void consentFormShowsWhenAvailable() {
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        zza.a.info.formAvailable = true;
        start();
        assertEquals("Consent", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    // getAdSize: width in dp; height scaled from it, capped at 90 and 15% of the screen, never under 50.
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void adSizeClamps() {
        MainActivity a = start();
        assertSize(411, 64, a.getAdSize()); // the case in getAdSize's comment (1233 px at density 3)
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp-mdpi");
        assertSize(800, 90, a.getAdSize()); // 99 scaled, capped at 90
        RuntimeEnvironment.setQualifiers("w411dp-h300dp-mdpi");
        assertSize(411, 50, a.getAdSize()); // 15% of 300 is 45, raised to 50
    }

    private static void assertSize(int w, int h, AdSize s) {
        assertEquals(w + "x" + h, s.getWidth() + "x" + s.getHeight());
        assertTrue(s.d);
    }
}
