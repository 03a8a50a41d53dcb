package com.xqhy.gamesdk.ui.pay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import app.pay.web.PayWebViewClient;

/**
 * Shows the pay web page given in the extra "url"; PayWebViewClient steers its links.
 */
public class WechatPayWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl, so navigations from the first page already pass
        // through it.
        webView.setWebViewClient(new PayWebViewClient(this));
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Hands the address to the app that opens it, such as WeChat for a weixin:// pay link. With
     * no such app nothing happens.
     */
    public static void openUrl(Activity activity, String url) {
        // An address that no installed app opens only logs the trace; the activity keeps running
        // and stays open.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
