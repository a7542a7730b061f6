/*
 * Sets the background of HomeActivity's topLayout from the callbacks inherited from a2.c_2. f and
 * h ignore their argument and paint topLayout with the colorSettingBackground color obtained
 * through y.a_2.b. k casts its Object argument to Drawable and makes it the background, so a
 * non-Drawable argument throws ClassCastException. j does nothing.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.ixberix.dophinpro.HomeActivity;
import com.ixberix.dophinpro.R;


public final class BackgroundImageTarget extends a2.c_2<Drawable> {
    public final HomeActivity activity;

    public BackgroundImageTarget(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void f(Drawable drawable) {
        int color = y.a_2.b(this.activity, R.color.colorSettingBackground);
        this.activity.topLayout.setBackgroundColor(color);
    }

    @Override
    public final void h(Drawable drawable) {
        int color = y.a_2.b(this.activity, R.color.colorSettingBackground);
        this.activity.topLayout.setBackgroundColor(color);
    }

    @Override
    public final void j(Drawable drawable) {
    }

    @Override
    public final void k(Object drawable) {
        this.activity.topLayout.setBackground((Drawable) drawable);
    }
}
