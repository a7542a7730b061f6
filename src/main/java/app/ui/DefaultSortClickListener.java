/*
 * Resets the movie screen's sort choice. A click clears all four sort check boxes, saves
 * "stb_sort_default" under stb_sort_Pref_name in stb_sort_Pref, and asks
 * MoviesMobileActivity.applySort to reorder the list.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.ixberix.dophinpro.MoviesMobileActivity;

/**
 * Selects the default movie sort (the order as loaded), stores it and re-sorts.
 */
public final class DefaultSortClickListener implements View.OnClickListener {
    public final MoviesMobileActivity activity;
    public final CheckBox sortBoxOne;
    public final CheckBox sortBoxTwo;
    public final CheckBox sortBoxThree;
    public final CheckBox sortBoxFour;

    public DefaultSortClickListener(MoviesMobileActivity activity, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4) {
        this.activity = activity;
        this.sortBoxOne = checkBox;
        this.sortBoxTwo = checkBox2;
        this.sortBoxThree = checkBox3;
        this.sortBoxFour = checkBox4;
    }

    @Override
    public final void onClick(View view) {
        // All four are cleared, so no sort box shows as chosen while the default order is in
        // effect.
        this.sortBoxOne.setChecked(false);
        this.sortBoxTwo.setChecked(false);
        this.sortBoxThree.setChecked(false);
        this.sortBoxFour.setChecked(false);
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("stb_sort_Pref", Context.MODE_PRIVATE).edit();
        edit.putString("stb_sort_Pref_name", "stb_sort_default");
        // commit writes synchronously, so applySort, which runs next, sees the new value if it
        // reads this preference.
        edit.commit();
        MoviesMobileActivity.applySort(this.activity);
    }
}
