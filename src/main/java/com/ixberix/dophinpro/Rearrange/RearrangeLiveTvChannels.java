package com.ixberix.dophinpro.Rearrange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;

import androidx.leanback.widget.b_2;

/**
 * The live channel grid. In rearrange mode up and down move the selected row one place in the
 * adapter's list (the screen's own list, which it saves when the mode ends); no key then reaches
 * the grid's own handling, so the keys go on to the screen and centre neither clicks nor selects.
 */
public class RearrangeLiveTvChannels extends b_2 {
    public boolean reArrangeMode;

    public RearrangeLiveTvChannels(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReArrangeMode(boolean reArrangeMode) {
        this.reArrangeMode = reArrangeMode;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!reArrangeMode) return super.onKeyDown(keyCode, event);
        int from = getSelectedPosition();
        int to = from + (keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : 0);
        if (to != from && from >= 0 && to >= 0 && to < getCount()) {
            move(from, to);
            setSelectedPosition(to);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return !reArrangeMode && super.onKeyUp(keyCode, event);
    }

    /** Moves the row at from to to in the adapter's list. */
    @SuppressWarnings("unchecked")
    protected void move(int from, int to) {
        ArrayAdapter<Object> adapter = (ArrayAdapter<Object>) getAdapter();
        Object row = adapter.getItem(from);
        adapter.remove(row);
        adapter.insert(row, to);
    }
}
