// Stand-in for Leanback's BaseGridView on the platform GridView.
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.GridView;

public class b_2 extends GridView {
    private d_2 unhandledKeyListener;
    /** A position set before the grid was attached, applied once it is (as leanback's layout does). */
    private int pendingPosition = -1;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedPosition(int position) {
        setSelection(position);
        if (!isAttachedToWindow()) {
            pendingPosition = position;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingPosition >= 0) {
            setSelection(pendingPosition);
        }
        pendingPosition = -1;
    }

    public int getSelectedPosition() {
        return getSelectedItemPosition();
    }

    public void setOnUnhandledKeyListener(d_2 listener) {
        unhandledKeyListener = listener;
    }

    /**
     * Leanback's rows leave the arrows to focus search, which moves the selection after the
     * listener has seen them; other keys reach the listener when the grid does not handle them.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        boolean arrow = key >= KeyEvent.KEYCODE_DPAD_UP && key <= KeyEvent.KEYCODE_DPAD_RIGHT;
        if (arrow && unhandledKeyListener != null) {
            unhandledKeyListener.a(event);
        }
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        if (!arrow && unhandledKeyListener != null) {
            unhandledKeyListener.a(event);
        }
        return false;
    }

    /** OnUnhandledKeyListener */
    public interface d_2 {
        void a(KeyEvent event);
    }
}
