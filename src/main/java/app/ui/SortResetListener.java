/*
 * Click listener that resets the TV series sort choice. It unchecks the name, date, rating and
 * default boxes, which the constructor takes in that order. It stores stb_series_sort_default
 * under stb_series_sort_Pref_name in the stb_series_sort_Pref preferences. commit() writes
 * synchronously, so the value is saved before onClick returns.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.ixberix.dophinpro.TvSeriesMobileActivity;

public final class SortResetListener implements View.OnClickListener {
    public final TvSeriesMobileActivity activity;
    public final CheckBox dateBox;
    public final CheckBox defaultBox;
    public final CheckBox nameBox;
    public final CheckBox ratingBox;

    public SortResetListener(TvSeriesMobileActivity tvSeriesMobileActivity, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4) {
        this.activity = tvSeriesMobileActivity;
        this.nameBox = checkBox;
        this.dateBox = checkBox2;
        this.ratingBox = checkBox3;
        this.defaultBox = checkBox4;
    }

    @Override
    public final void onClick(View view) {
        this.nameBox.setChecked(false);
        this.dateBox.setChecked(false);
        this.ratingBox.setChecked(false);
        this.defaultBox.setChecked(false);
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("stb_series_sort_Pref", Context.MODE_PRIVATE).edit();
        edit.putString("stb_series_sort_Pref_name", "stb_series_sort_default");
        edit.commit();
    }
}
