/*
 * Click listener that dismisses its dialog only while it is showing; showSearchDialog sets it on
 * the search dialog's cancel button.
 */
package com.ixberix.dophinpro.LiveTv;

import android.app.Dialog;
import android.view.View;

public final class SearchDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public SearchDialogDismissListener(final Dialog d) {
        this.dialog = d;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }
}
