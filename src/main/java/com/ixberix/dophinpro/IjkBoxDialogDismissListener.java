package com.ixberix.dophinpro;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that dismisses the given dialog if it is showing.
 */
public final class IjkBoxDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    /**
     * The dialog is kept for the lifetime of this listener.
     */
    public IjkBoxDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismisses only while showing, so repeated clicks have no effect.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
