// Stand-in for Glide's RequestBuilder (d1.h): loads a resource id (at once) or a URL (off the main thread) into an ImageView or a target.
package d1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class h<T> {
    private static final int STARTED = 0;
    private static final int READY = 1;
    private static final int FAILED = 2;
    /** The latest request for each view, so an older load finishing late does not overwrite it. */
    private static final Map<ImageView, h<?>> CURRENT = new WeakHashMap<>();

    private interface Sink {
        void on(int event, Drawable drawable);
    }

    private final Context context;
    private final Integer resourceId;
    private final String url;
    private int placeholder;
    private int error;
    private int width;
    private int height;

    h(Context context, Integer resourceId, String url) {
        this.context = context;
        this.resourceId = resourceId;
        this.url = url;
    }

    /** Placeholder shown while loading. */
    public h<T> k(int placeholderId) {
        placeholder = placeholderId;
        return this;
    }

    /** Drawable shown when the load fails. */
    public h<T> g(int errorId) {
        error = errorId;
        return this;
    }

    /** Size the image is scaled to. */
    public h<T> j(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Disk cache strategy: this loader keeps no cache. */
    public h<T> f(engine.l_2 strategy) {
        return this;
    }

    public h<T> p() {
        return this;
    }

    public h<T> c() {
        return this;
    }

    public void y(final ImageView view) {
        synchronized (CURRENT) {
            CURRENT.put(view, this);
        }
        run(view, (event, drawable) -> view.setImageDrawable(drawable));
    }

    public void w(final a2.c_2<?> target) {
        run(null, (event, drawable) -> {
            if (event == STARTED) {
                target.h(drawable);
            } else if (event == READY) {
                target.k(drawable);
            } else {
                target.f(drawable);
            }
        });
    }

    private void run(final ImageView view, final Sink sink) {
        sink.on(STARTED, placeholder == 0 ? null : context.getDrawable(placeholder));
        // A resource id is decoded and delivered before this call returns, unlike Glide, which
        // loads it off the main thread and reports back later unless the resource is already in
        // memory.
        if (url == null && resourceId != null) {
            Drawable drawable = null;
            try {
                drawable = sized(context.getDrawable(resourceId));
            } catch (Resources.NotFoundException e) {
                // reported as a failure below
            }
            finish(view, sink, drawable);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        // Each URL load gets its own thread and nothing is kept in memory, unlike Glide's engine,
        // which pools its threads and caches results.
        new Thread(() -> {
            Drawable drawable = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        drawable = sized(new BitmapDrawable(context.getResources(), bitmap));
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // no URL, HTTP error or I/O error: reported as a failure
            }
            final Drawable result = drawable;
            main.post(() -> finish(view, sink, result));
        }, "image-load").start();
    }

    private void finish(ImageView view, Sink sink, Drawable drawable) {
        if (view != null) {
            synchronized (CURRENT) {
                if (CURRENT.get(view) != this) {
                    return;
                }
            }
        }
        if (drawable != null) {
            sink.on(READY, drawable);
        } else {
            int id = error != 0 ? error : placeholder;
            sink.on(FAILED, id == 0 ? null : context.getDrawable(id));
        }
    }

    private Drawable sized(Drawable drawable) {
        if (width > 0 && height > 0 && drawable instanceof BitmapDrawable) {
            Bitmap scaled = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), width, height, true);
            return new BitmapDrawable(context.getResources(), scaled);
        }
        return drawable;
    }
}
