/*
 * Click listener with an empty body; onCreate sets it on the video surface, so clicks there do
 * nothing.
 */
package com.ixberix.dophinpro.LiveTv;

import android.view.View;

public final class SurfaceClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {

    }
}
