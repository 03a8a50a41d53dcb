/*
 * Shows a plain dialog, swaps its OK button's listener for the one under test, clicks it, and
 * checks whether the dialog closed, what activity started and whether the shared pay-dialog flag
 * was set.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.xqhy.gamesdk.login.view.BindPhoneActivity;

import java.util.Arrays;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.sdk.core.manager.status.PayStatusManager;

/**
 * The SDK dialogs' button listeners, clicked on a shown dialog's button.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogListenersTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    {
        // The flag lives in a process-wide singleton, and JUnit builds a new test instance for
        // each test, so this reset runs before every one.
        PayStatusManager.getInstance().dialogDismissed = false;
    }

    private AlertDialog click(Function<AlertDialog, View.OnClickListener> listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null).show();
        // Replacing the button's own listener removes the dialog's built-in close-on-click, so a
        // closed dialog afterwards proves the listener itself dismissed it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener.apply(dialog));
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void bindPhoneStartsBindPhoneActivityThenDismisses() {
        AlertDialog dialog = click(d -> new BindPhoneClickListener(activity, d));
        assertEquals(BindPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeButtonsOnlyDismiss() {
        // All four share one activity, so the null check after the loop shows none of them started
        // anything, and the false flag shows none recorded a dismissal.
        for (Function<AlertDialog, View.OnClickListener> listener : Arrays.<Function<AlertDialog, View.OnClickListener>>asList(
                CloseDialogListener::new, ConfirmDismissListener::new, DialogDismissListener::new, DismissDialogListener::new)) {
            assertFalse(click(listener).isShowing());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(PayStatusManager.getInstance().dialogDismissed);
    }

    @Test
    public void payDialogCloseDismissesAndRecords() {
        assertFalse(click(DismissAndNotifyListener::new).isShowing());
        assertTrue(PayStatusManager.getInstance().dialogDismissed);
    }
}
