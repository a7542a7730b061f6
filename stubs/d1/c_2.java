// Stand-in for Glide (d1.c_2) with its RequestManagerRetriever and RequestManager: entry points of a small image loader.
package d1;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

public final class c_2 {
    private c_2() {
    }

    public static Retriever c(Context context) {
        return new Retriever();
    }

    public static RequestManager h(Context context) {
        // Makes a new manager on each call, unlike Glide, which keeps one per activity or
        // application and binds it to that lifecycle.
        return new RequestManager(context);
    }

    public static final class Retriever {
        public RequestManager c(Activity activity) {
            return new RequestManager(activity);
        }

        public RequestManager a(Activity activity) {
            return new RequestManager(activity);
        }
    }

    public static final class RequestManager {
        private final Context context;

        RequestManager(Context context) {
            this.context = context;
        }

        public h<Drawable> m(Integer resourceId) {
            return new h<>(context, resourceId, null);
        }

        public h<Drawable> n(String url) {
            return new h<>(context, null, url);
        }
    }
}
