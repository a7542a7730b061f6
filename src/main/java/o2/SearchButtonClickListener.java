/*
 * Opens the held activity's search dialog on click; any exception thrown while showing it is
 * printed and swallowed, so the click does not crash the screen.
 */
package o2;

import android.view.View;

import com.ixberix.dophinpro.OldLiveTv.ONExoTvPlayerActivity;

/** Opens the screen's channel search dialog. */
public final class SearchButtonClickListener implements View.OnClickListener {
    public final ONExoTvPlayerActivity activity;

    public SearchButtonClickListener(ONExoTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.showSearchDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
