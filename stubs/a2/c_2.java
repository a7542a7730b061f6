// Stand-in for Glide's CustomTarget (a2.c_2): receives an image load's callbacks.
package a2;

import android.graphics.drawable.Drawable;

public abstract class c_2<Z> {
    /** The load failed; the error drawable, or null. */
    public abstract void f(Drawable errorDrawable);

    /** The load started; the placeholder, or null. */
    public abstract void h(Drawable placeholder);

    /** The load was cleared. */
    public abstract void j(Drawable placeholder);

    /** The loaded image. */
    public abstract void k(Object resource);
}
