package android.support.v4.media;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

/**
 * Helpers the app's shared code was folded into: string builders and log lines.
 */
public final class b_2 {
    public static StringBuilder i(String text) {
        return new StringBuilder(text);
    }

    /** Appends the value and logs the whole line under the tag. */
    public static void j(Object value, StringBuilder line, String tag) {
        line.append(value);
        Log.d(tag, line.toString());
    }

    /** Reads the display's metrics into dm and starts a log line. */
    public static StringBuilder h(Display display, DisplayMetrics dm, String text) {
        display.getMetrics(dm);
        return new StringBuilder(text);
    }
}
