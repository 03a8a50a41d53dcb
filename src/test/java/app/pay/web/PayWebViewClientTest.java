/*
 * Launches WechatPayWebActivity with a pay address, pulls out its WebView and PayWebViewClient,
 * and feeds addresses through shouldOverrideUrlLoading to check where each ends up: the Alipay
 * app, the WebView itself, or whatever app opens the address. Package-manager entries and the
 * activity-check mode are set per test, so that an Alipay app is present or a missing handler
 * throws.
 */
package app.pay.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.xqhy.gamesdk.ui.pay.WechatPayWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pay web page and where its links go, through both shouldOverrideUrlLoading forms.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWebViewClientTest {

    private static final String ALIPAY_PAGE = "https://mclient.alipay.com/cashier/mobilepay.htm?id=1";

    private WechatPayWebActivity activity;
    private WebView webView;

    private void open() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WechatPayWebActivity.class)
                .putExtra("url", "https://pay.example/order");
        activity = Robolectric.buildActivity(WechatPayWebActivity.class, start).setup().get();
        // The activity's only view is the WebView passed to setContentView, so it is the first
        // child of the content frame.
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Navigates once by the string form and once by the request form, on a fresh page each. */
    private void navigate(String url, Runnable check) {
        for (int form = 0; form < 2; form++) {
            // Each form gets a new activity because a handled address may finish the activity or
            // leave a started intent behind that would confuse the second check.
            open();
            PayWebViewClient client = (PayWebViewClient) shadowOf(webView).getWebViewClient();
            if (form == 0) {
                assertTrue(client.shouldOverrideUrlLoading(webView, url));
            } else {
                WebResourceRequest request = mock(WebResourceRequest.class);
                when(request.getUrl()).thenReturn(Uri.parse(url));
                assertTrue(client.shouldOverrideUrlLoading(webView, request));
            }
            check.run();
        }
    }

    /**
     * Registers an activity for VIEW intents with the alipays scheme; the DEFAULT category is
     * needed because Intent.resolveActivity matches only default-category activities, and without
     * it the handler would find no Alipay app.
     */
    private void installAlipay() {
        ComponentName alipay = new ComponentName("com.alipay.app", "com.alipay.app.Entry");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, filter);
    }

    @Test
    public void payPageLoadsInWebViewWithPayClient() {
        open();
        assertEquals("https://pay.example/order", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getWebViewClient() instanceof PayWebViewClient);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void alipayPageGoesToInstalledAlipayAppAndFinishes() {
        installAlipay();
        navigate(ALIPAY_PAGE, () -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("alipays://platformapi/startApp?appId=20000067&url=" + Uri.encode(ALIPAY_PAGE),
                    started.getDataString());
            assertTrue(activity.isFinishing());
        });
    }

    @Test
    public void alipayPageWithoutAlipayLoadsInWebView() {
        // With no alipays handler registered, the http form of the page is expected to load in the
        // WebView, with nothing started and the activity left open.
        navigate(ALIPAY_PAGE.replace("https", "http"), () -> {
            assertEquals(ALIPAY_PAGE.replace("https", "http"), shadowOf(webView).getLastLoadedUrl());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        });
    }

    @Test
    public void otherAddressGoesToTheAppThatOpensIt() {
        navigate("weixin://wap/pay?prepayid=1", () -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("weixin://wap/pay?prepayid=1", started.getDataString());
        });
    }

    @Test
    public void addressNoAppOpensCrashesNothing() {
        // In this mode Robolectric throws ActivityNotFoundException for an intent that no activity
        // resolves, so the weixin link goes down openUrl's catch path and the activity must stay
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        navigate("weixin://wap/pay?prepayid=1", () -> assertFalse(activity.isFinishing()));
    }
}
