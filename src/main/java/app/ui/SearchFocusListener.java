/*
 * Focus listener for the movies screen's search field. On gaining focus it selects all text in the
 * search text view inside searchContainer and asks the input method to show the keyboard for the
 * focused view. On losing focus it moves focus to the activity's contentLayout, and it prints any
 * exception.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixberix.dophinpro.MoviesOneActivity;

import java.util.Objects;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final MoviesOneActivity activity;
    public final View searchContainer;

    public SearchFocusListener(MoviesOneActivity moviesActivity, View view) {
        this.activity = moviesActivity;
        this.searchContainer = view;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (this.searchContainer != null) {
                // The android:id/search_src_text id is resolved by name at run time; the null
                // check covers a lookup that finds no view.
                EditText editText = (EditText) this.searchContainer.findViewById(this.searchContainer.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                if (editText != null) {
                    editText.selectAll();
                }
            }
            InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(view.findFocus(), 0);
            }
            Objects.requireNonNull(this.activity.searchView.getQuery().toString());
            return;
        }
        try {
            this.activity.contentLayout.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
