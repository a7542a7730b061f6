// Stand-in for ContextCompat.
package y;

import android.content.Context;

public class a_2 {
    /** getColor */
    public static int b(Context context, int colorRes) {
        // Always calls Context.getColor, unlike ContextCompat, which falls back below API 23.
        return context.getColor(colorRes);
    }
}
