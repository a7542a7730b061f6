/*
 * On click, clears all four sort boxes, saves stb_sort_latest under stb_sort_Pref_name in the
 * stb_sort_Pref preferences, then calls MoviesMobileActivity.applySort. The clicked view is
 * ignored, and no box is checked here.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.ixberix.dophinpro.MoviesMobileActivity;

public final class SortLatestClickListener implements View.OnClickListener {
    public final MoviesMobileActivity activity;
    public final CheckBox sortBoxFour;
    public final CheckBox sortBoxOne;
    public final CheckBox sortBoxThree;
    public final CheckBox sortBoxTwo;

    public SortLatestClickListener(MoviesMobileActivity moviesMobileActivity, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4) {
        this.activity = moviesMobileActivity;
        this.sortBoxOne = checkBox;
        this.sortBoxTwo = checkBox2;
        this.sortBoxThree = checkBox3;
        this.sortBoxFour = checkBox4;
    }

    @Override
    public final void onClick(View view) {
        this.sortBoxOne.setChecked(false);
        this.sortBoxTwo.setChecked(false);
        this.sortBoxThree.setChecked(false);
        this.sortBoxFour.setChecked(false);
        // The choice is saved with the synchronous commit, so it is written before applySort runs.
        // The same key is overwritten by the ascending and rating listeners.
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("stb_sort_Pref", Context.MODE_PRIVATE).edit();
        edit.putString("stb_sort_Pref_name", "stb_sort_latest");
        edit.commit();
        MoviesMobileActivity.applySort(this.activity);
    }
}
