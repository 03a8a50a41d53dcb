/*
 * Click handler that opens the phone-binding screen from the stored context and then dismisses the
 * dialog that hosts the button.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xqhy.gamesdk.login.view.BindPhoneActivity;

public final class BindPhoneClickListener implements View.OnClickListener {

    public final Context context;
    public final AlertDialog dialog;

    public BindPhoneClickListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent bindPhone = new Intent(context, BindPhoneActivity.class);
        context.startActivity(bindPhone);
        // Dismissed after startActivity, so the dialog closes only once the launch has been
        // requested.
        dialog.dismiss();
    }
}
