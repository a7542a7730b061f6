// Stand-in for Picasso's RequestCreator (m8.v_2): hands on to com.squareup.picasso.RequestCreator.
package m8;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public final class v_2 {
    private final RequestCreator creator;
    /** Error drawable resource id; 0 for none. */
    public int d;

    v_2(RequestCreator creator) {
        this.creator = creator;
    }

    /** placeholder(int). */
    public v_2 c(int placeholderId) {
        creator.placeholder(placeholderId);
        return this;
    }

    /** into(ImageView, Callback). */
    public void b(ImageView view, Callback callback) {
        if (d != 0) {
            creator.error(d);
        }
        creator.into(view, callback);
    }
}
