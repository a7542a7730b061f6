/*
 * Resets the movie sort options. It clears all four sort check boxes and saves
 * "stb_sort_descending" as the chosen sort in the "stb_sort_Pref" preferences. It then has the
 * activity apply sorting again.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.ixberix.dophinpro.MoviesMobileActivity;

public final class ResetSortClickListener implements android.view.View.OnClickListener {
    public final MoviesMobileActivity activity;
    public final CheckBox firstSortBox;
    public final CheckBox secondSortBox;
    public final CheckBox thirdSortBox;
    public final CheckBox fourthSortBox;

    public ResetSortClickListener(MoviesMobileActivity moviesMobileActivity, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4) {
        this.activity = moviesMobileActivity;
        this.firstSortBox = checkBox;
        this.secondSortBox = checkBox2;
        this.thirdSortBox = checkBox3;
        this.fourthSortBox = checkBox4;
    }

    @Override
    public final void onClick(View view) {
        this.firstSortBox.setChecked(false);
        this.secondSortBox.setChecked(false);
        this.thirdSortBox.setChecked(false);
        this.fourthSortBox.setChecked(false);
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("stb_sort_Pref", Context.MODE_PRIVATE).edit();
        editor.putString("stb_sort_Pref_name", "stb_sort_descending");
        // commit writes before it returns, so the new value is already stored when applySort runs.
        editor.commit();
        MoviesMobileActivity.applySort(this.activity);
    }
}
