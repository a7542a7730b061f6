/*
 * Closes the series player on click. It dismisses the dialog if it is still showing, stops
 * playback through the activity, then finishes the activity. An exception is printed and skips the
 * remaining steps.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.ixberix.dophinpro.IjkSeriesMobilePlayerActivity;

public final class PlayerExitClickListener implements View.OnClickListener {
    public final IjkSeriesMobilePlayerActivity activity;
    public final Dialog dialog;

    public PlayerExitClickListener(IjkSeriesMobilePlayerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            if (dialog.isShowing())
                dialog.dismiss();
            activity.stopPlayback();
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
