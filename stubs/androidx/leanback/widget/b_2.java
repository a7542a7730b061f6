// Stand-in for Leanback's BaseGridView on the platform GridView.
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.GridView;

public class b_2 extends GridView {
    private d_2 unhandledKeyListener;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedPosition(int position) {
        setSelection(position);
    }

    public int getSelectedPosition() {
        return getSelectedItemPosition();
    }

    public void setOnUnhandledKeyListener(d_2 listener) {
        unhandledKeyListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        if (unhandledKeyListener != null) {
            unhandledKeyListener.a(event);
        }
        return false;
    }

    /** OnUnhandledKeyListener */
    public interface d_2 {
        void a(KeyEvent event);
    }
}
