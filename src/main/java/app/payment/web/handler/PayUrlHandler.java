package app.payment.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.payment.web.model.PayUrlResult;

/**
 * Hands an Alipay mobile-client page to the Alipay app.
 */
public class PayUrlHandler {

    public interface Callback {
        void onResult(PayUrlResult result);
    }

    public final Activity activity;

    public PayUrlHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns false, having done nothing, when no installed app takes the page; else starts that
     * app, reports the page to the callback and returns true. The hand-over starts at once, so
     * showLoading asks for nothing more.
     */
    public boolean interceptUrl(String url, boolean showLoading, Callback callback) {
        // The page is encoded into the url parameter, so its own ? and & stay inside that one
        // value instead of splitting the alipays query.
        Intent alipay = new Intent(Intent.ACTION_VIEW,
                Uri.parse("alipays://platformapi/startApp?appId=20000067&url=" + Uri.encode(url)));
        // Checking resolveActivity first keeps startActivity from throwing
        // ActivityNotFoundException when nothing handles alipays links.
        if (alipay.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(alipay);
        callback.onResult(new PayUrlResult(url));
        return true;
    }
}
