package app.payment.web.model;

/**
 * The page address that PayUrlHandler handed over.
 */
public final class PayUrlResult {

    /**
     * The page as given, before it was encoded into the alipays link.
     */
    public final String url;

    public PayUrlResult(String url) {
        this.url = url;
    }
}
