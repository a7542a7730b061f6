package com.ixberix.dophinpro;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that dismisses the IJK TV Series dialog if it is showing.
 */
public final class IjkTvSeriesDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    /**
     * The dialog is kept for the lifetime of this listener.
     */
    public IjkTvSeriesDialogDismissListener(Dialog dialog) {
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
