package o2;

import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.ixberix.dophinpro.OldLiveTv.ONExoTvPlayerActivity;

/**
 * While the search button has the focus the panel does not hide (the hide chain stops); LEFT, back
 * to the lists, starts the 11 s hide timer again. UP and DOWN are consumed so the focus stays.
 */
public final class SearchButtonKeyListener implements View.OnKeyListener {
    public final ONExoTvPlayerActivity activity;

    public SearchButtonKeyListener(ONExoTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        activity.controlsHidden = true;
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            activity.controlsHidden = false;
            new Handler().postDelayed(activity.controlsHideRunnable, 1000);
            activity.controlsShownTime = SystemClock.uptimeMillis();
            return false;
        }
        return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }
}
