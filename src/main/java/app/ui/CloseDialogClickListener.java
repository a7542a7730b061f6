/*
 * Click handler that closes the dialog it was built with, but only while that dialog is still
 * showing.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class CloseDialogClickListener implements android.view.View.OnClickListener {
    public final Dialog dialog;

    public CloseDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
