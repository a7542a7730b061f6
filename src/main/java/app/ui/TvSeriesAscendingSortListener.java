/*
 * Handles a click by unchecking all four check boxes passed in. It then stores
 * stb_series_sort_ascending under stb_series_sort_Pref_name in the private stb_series_sort_Pref
 * preferences and calls the static TvSeriesOneActivity.refreshList.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.ixberix.dophinpro.TvSeriesOneActivity;

public final class TvSeriesAscendingSortListener implements View.OnClickListener {
    public final TvSeriesOneActivity activity;
    public final CheckBox boxA;
    public final CheckBox boxB;
    public final CheckBox boxC;
    public final CheckBox boxD;

    public TvSeriesAscendingSortListener(TvSeriesOneActivity tvSeriesOneActivity, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4) {
        this.activity = tvSeriesOneActivity;
        this.boxA = checkBox;
        this.boxB = checkBox2;
        this.boxC = checkBox3;
        this.boxD = checkBox4;
    }

    @Override
    public final void onClick(View view) {
        // All four boxes are cleared on every click, before the preference is written.
        this.boxA.setChecked(false);
        this.boxB.setChecked(false);
        this.boxC.setChecked(false);
        this.boxD.setChecked(false);
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("stb_series_sort_Pref", Context.MODE_PRIVATE).edit();
        edit.putString("stb_series_sort_Pref_name", "stb_series_sort_ascending");
        // commit is synchronous, so the new value is saved before refreshList is called.
        edit.commit();
        TvSeriesOneActivity.refreshList(this.activity);
    }
}
