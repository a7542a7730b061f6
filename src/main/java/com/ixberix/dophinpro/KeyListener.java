/*
 * Key listener for the series grid that returns false for every key, back included, so no key
 * event is ever consumed here.
 */
package com.ixberix.dophinpro;

import android.view.KeyEvent;
import android.view.View;

public final class KeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                }
                break;
        }
        return false;
    }
}
