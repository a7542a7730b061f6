/*
 * Click listener that dismisses the dialog given at construction, but only while it is showing, so
 * a second click does nothing.
 */
package com.ixberix.dophinpro;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {

    private final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
