/*
 * Item-selection listener whose two callbacks do nothing, so selection changes on the view it is
 * attached to have no effect.
 */
package com.ixberix.dophinpro;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // intentionally empty
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // intentionally empty
    }
}
