/*
 * Handles the "latest" sort option of the series screen. It unchecks all four given check boxes,
 * stores "stb_series_sort_latest" under "stb_series_sort_Pref_name" in the "stb_series_sort_Pref"
 * preferences, and then calls applySort on the activity.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.ixberix.dophinpro.TvSeriesMobileActivity;

public final class SeriesSortLatestListener implements View.OnClickListener {
    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;
    public final CheckBox thirdCheckBox;
    public final CheckBox fourthCheckBox;
    public final TvSeriesMobileActivity activity;

    public SeriesSortLatestListener(TvSeriesMobileActivity tvSeriesMobileActivity, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4) {
        this.activity = tvSeriesMobileActivity;
        this.firstCheckBox = checkBox;
        this.secondCheckBox = checkBox2;
        this.thirdCheckBox = checkBox3;
        this.fourthCheckBox = checkBox4;
    }

    @Override
    public final void onClick(View view) {
        // All four boxes are cleared, including the clicked one if it is among them; this listener
        // never checks a box itself.
        this.firstCheckBox.setChecked(false);
        this.secondCheckBox.setChecked(false);
        this.thirdCheckBox.setChecked(false);
        this.fourthCheckBox.setChecked(false);
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("stb_series_sort_Pref", Context.MODE_PRIVATE).edit();
        edit.putString("stb_series_sort_Pref_name", "stb_series_sort_latest");
        // commit writes synchronously, so the new value is stored before applySort runs.
        edit.commit();
        TvSeriesMobileActivity.applySort(this.activity);
    }
}
