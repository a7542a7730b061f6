// Stand-in for ExoPlayer 2's BaseMediaSource (q3.a_2): the media URI and the data source factory that opens it.
package q3;

import android.net.Uri;

public abstract class a_2 {
    public final Uri uri;
    public final j4.o_2 factory;

    protected a_2(Uri uri, j4.o_2 factory) {
        this.uri = uri;
        this.factory = factory;
    }
}
