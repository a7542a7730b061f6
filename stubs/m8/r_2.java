// Stand-in for Picasso (m8.r_2): hands on to com.squareup.picasso.Picasso.
package m8;

import android.content.Context;

import com.squareup.picasso.Picasso;

public final class r_2 {
    private final Picasso picasso;

    private r_2(Picasso picasso) {
        this.picasso = picasso;
    }

    /** Picasso.with(Context). */
    public static r_2 g(Context context) {
        return new r_2(Picasso.with(context));
    }

    /** load(int). */
    public v_2 d(int resourceId) {
        return new v_2(picasso.load(resourceId));
    }

    /** load(String). */
    public v_2 e(String path) {
        return new v_2(picasso.load(path));
    }
}
