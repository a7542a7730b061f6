/*
 * Click listener that closes the given dialog if it is showing, releases the player through the
 * static VlcMoviesMobileActivity.releasePlayer, then finishes the activity. Any exception is
 * printed, and one thrown before finish leaves the activity open.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.ixberix.dophinpro.VlcMoviesMobileActivity;

public final class ExitActivityListener implements View.OnClickListener {
    public final Dialog dialog;
    public final VlcMoviesMobileActivity activity;

    public ExitActivityListener(VlcMoviesMobileActivity vlcMoviesMobileActivity, Dialog dialog) {
        this.activity = vlcMoviesMobileActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            VlcMoviesMobileActivity.releasePlayer(this.activity);
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
