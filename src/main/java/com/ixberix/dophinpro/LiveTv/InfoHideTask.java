/*
 * Hides owner.channelInfoLayout once more than 5000 ms have passed since owner.channelInfoShownAt,
 * and sets channelInfoHidden. Until then it reposts owner.channelInfoHideTask every 1000 ms while
 * channelInfoHidden is false. Refreshing channelInfoShownAt therefore keeps the info up longer,
 * and setting channelInfoHidden stops the polling.
 */
package com.ixberix.dophinpro.LiveTv;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

public final class InfoHideTask implements Runnable {

    public final TvBoxExoNormalTvPlayerActivity owner;

    public InfoHideTask(final TvBoxExoNormalTvPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            if (SystemClock.uptimeMillis() - owner.channelInfoShownAt > 5000) {
                owner.channelInfoHidden = true;

                if (owner.channelInfoLayout != null)
                    owner.channelInfoLayout.setVisibility(View.GONE);
            } else {
                if (!owner.channelInfoHidden)
                    new Handler().postDelayed(owner.channelInfoHideTask, 1000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
