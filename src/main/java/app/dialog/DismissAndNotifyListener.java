/*
 * Click handler that closes its dialog, then tells the shared PayStatusManager instance that the
 * dialog was dismissed.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.View;

import app.sdk.core.manager.status.PayStatusManager;

public final class DismissAndNotifyListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissAndNotifyListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Called after dismiss(), so the notification follows the close request on every click.
        PayStatusManager.getInstance().onDialogDismissed();
    }
}
