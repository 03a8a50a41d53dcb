package app.sdk.core.manager.status;

/**
 * Holds the pay dialog's state for the whole process.
 */
public final class PayStatusManager {

    private static final PayStatusManager INSTANCE = new PayStatusManager();

    /**
     * Only ever set to true here; tests reset it themselves.
     */
    public boolean dialogDismissed;

    public static PayStatusManager getInstance() {
        return INSTANCE;
    }

    public void onDialogDismissed() {
        dialogDismissed = true;
    }
}
