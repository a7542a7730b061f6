package androidx.fragment.app;

import android.util.Log;
import android.widget.EditText;

/**
 * Helpers the app's shared code was folded into: empty-field check and log lines.
 */
public final class x_2 {
    /** True when the field holds no text. */
    public static boolean i(EditText field) {
        return field.getText().toString().isEmpty();
    }

    /** Appends the number and logs the whole line under the tag. */
    public static void g(StringBuilder line, int value, String tag) {
        line.append(value);
        Log.d(tag, line.toString());
    }

    public static void f(String first, int x, String second, int y, String tag) {
        Log.d(tag, first + x + second + y);
    }
}
