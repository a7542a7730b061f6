package app.ui;

import android.graphics.drawable.Drawable;

import com.ixberix.dophinpro.HomeActivity;
import com.ixberix.dophinpro.R;

import compat.ColorCompat;
import images.ImageTarget;

public final class BackgroundImageTarget extends ImageTarget<Drawable> {
    public final HomeActivity activity;

    public BackgroundImageTarget(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        // On failure, the plain setting background color replaces any image.
        int color = ColorCompat.getColor(this.activity, R.color.colorSettingBackground);
        this.activity.topLayout.setBackgroundColor(color);
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        // The same color shows while the image loads, so the layout always has a background.
        int color = ColorCompat.getColor(this.activity, R.color.colorSettingBackground);
        this.activity.topLayout.setBackgroundColor(color);
    }

    /**
     * Clearing leaves whatever background is currently set.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Drawable drawable) {
        // The loaded drawable replaces the color background.
        this.activity.topLayout.setBackground(drawable);
    }
}
