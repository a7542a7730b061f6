/*
 * Cancel-button listener for the PIN lock dialog: a click dismisses its dialog, and does nothing
 * if that dialog is not showing.
 */
package com.ixberix.dophinpro.OldLiveTv;

import android.app.Dialog;
import android.view.View;

public final class LockDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public LockDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
