/*
 * Cancel-button listener for the channel search dialog: a click dismisses its dialog, and does
 * nothing if that dialog is not showing.
 */
package com.ixberix.dophinpro.OldLiveTv;

import android.app.Dialog;
import android.view.View;

public final class SearchDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public SearchDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
