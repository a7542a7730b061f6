/*
 * Click listener that dismisses the dialog it holds, and only while that dialog is showing;
 * showLockDialog sets it on the PIN dialog's cancel button.
 */
package com.ixberix.dophinpro.LiveTv;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(final Dialog d) {
        this.dialog = d;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }
}
