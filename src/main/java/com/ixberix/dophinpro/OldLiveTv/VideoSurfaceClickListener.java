/*
 * Click listener set on the player's video surface; a tap on the surface triggers no action.
 */
package com.ixberix.dophinpro.OldLiveTv;

import android.view.View;

public final class VideoSurfaceClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
