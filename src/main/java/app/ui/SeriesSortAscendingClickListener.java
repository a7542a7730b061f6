/*
 * Selects the ascending series sort. It clears the four sort check boxes, stores
 * "stb_series_sort_ascending" under stb_series_sort_Pref_name in the stb_series_sort_Pref
 * preferences, and then calls TvSeriesMobileActivity.applySort on the activity.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.ixberix.dophinpro.TvSeriesMobileActivity;

/**
 * Selects the ascending series sort, stores it and re-sorts.
 */
public final class SeriesSortAscendingClickListener implements View.OnClickListener {
    public final TvSeriesMobileActivity activity;
    public final CheckBox sortBoxFour;
    public final CheckBox sortBoxOne;
    public final CheckBox sortBoxThree;
    public final CheckBox sortBoxTwo;

    public SeriesSortAscendingClickListener(TvSeriesMobileActivity tvSeriesMobileActivity, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4) {
        this.activity = tvSeriesMobileActivity;
        this.sortBoxOne = checkBox;
        this.sortBoxTwo = checkBox2;
        this.sortBoxThree = checkBox3;
        this.sortBoxFour = checkBox4;
    }

    @Override
    public final void onClick(View view) {
        // All four boxes are cleared, including the one that was tapped; none is checked again
        // here.
        this.sortBoxOne.setChecked(false);
        this.sortBoxTwo.setChecked(false);
        this.sortBoxThree.setChecked(false);
        this.sortBoxFour.setChecked(false);
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("stb_series_sort_Pref", Context.MODE_PRIVATE).edit();
        edit.putString("stb_series_sort_Pref_name", "stb_series_sort_ascending");
        // commit writes before it returns, so the choice is stored by the time applySort is
        // called.
        edit.commit();
        TvSeriesMobileActivity.applySort(this.activity);
    }
}
