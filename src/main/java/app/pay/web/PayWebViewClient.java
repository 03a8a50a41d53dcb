/*
 * WebView client for a payment page that takes over every navigation. URLs on the mclient host
 * prefix go through PayUrlHandler, and any other URL is handed to the activity's static openUrl.
 * When the handler declines a URL, this WebView loads it; when it delivers a result, the activity
 * is finished. Both overloads of shouldOverrideUrlLoading share this routing.
 */
package app.pay.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xqhy.gamesdk.ui.pay.WechatPayWebActivity;

import app.payment.web.handler.PayUrlHandler;
import app.payment.web.model.PayUrlResult;

public class PayWebViewClient extends WebViewClient {

    public final WechatPayWebActivity activity;

    public PayWebViewClient(WechatPayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://mclient.alipay.com") || url.startsWith("https://mclient.alipay.com")) {
            // A false return means the handler did not take the URL, so it is loaded in this
            // WebView instead.
            if (!new PayUrlHandler(activity).interceptUrl(url, true, this::finishOnResult)) {
                view.loadUrl(url);
            }
        } else {
            WechatPayWebActivity.openUrl(activity, url);
        }
        // Always true, so the WebView never navigates on its own here.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = "";
        // Below API 21 url stays empty, which fails the prefix test and reaches openUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            url = request.getUrl().toString();
        }
        if (url.startsWith("http://mclient.alipay.com") || url.startsWith("https://mclient.alipay.com")) {
            if (!new PayUrlHandler(activity).interceptUrl(url, true, this::finishOnRequest)) {
                view.loadUrl(url);
            }
        } else {
            WechatPayWebActivity.openUrl(activity, url);
        }
        return true;
    }

    private void finishOnResult(PayUrlResult urlResult) {
        activity.finish();
    }

    private void finishOnRequest(PayUrlResult urlResult) {
        activity.finish();
    }
}
