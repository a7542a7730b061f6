/*
 * Shows a menu of settings pages beside the selected page. The layout is chosen from the TV check
 * first, then from the tablet flag. Each menu tap replaces the page container with a new fragment.
 * The menu entries come from R.array.settings_pages and the fragments from the array in showPage,
 * so both must keep the same order.
 */
package com.ixberix.dophinpro;

import android.app.UiModeManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.ui.AllSettingsFragment;
import app.ui.AppInfoFragment;
import app.ui.ClearCacheFragment;
import app.ui.HideCategoriesFragment;
import app.ui.ParentalControlFragment;
import app.ui.UpdateFragment;

/**
 * Settings: a menu of the six pages beside the page chosen from it. D-pad left on a page gives
 * the focus back to the menu.
 */
public class SettingActivity extends e.h {
    /**
     * Static, so it holds the last page chosen beyond this activity instance.
     */
    public static int selectedPosition;
    public ListView menuList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The TV check wins over the tablet flag; phones get the mobile layout.
        if (HomeActivity.isTvMode((UiModeManager) getSystemService(UI_MODE_SERVICE), dm.densityDpi)) {
            setContentView(R.layout.activity_setting_tv);
        } else {
            setContentView(getResources().getBoolean(R.bool.isTablet) ? R.layout.activity_setting : R.layout.activity_setting_mobile);
        }
        menuList = (ListView) findViewById(R.id.settings_menu);
        // The order of entries in R.array.settings_pages is what maps a tapped position to a page
        // in showPage.
        menuList.setAdapter(ArrayAdapter.createFromResource(this, R.array.settings_pages, android.R.layout.simple_list_item_1));
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPage(position);
            }
        });
        // Opens on the first page.
        showPage(0);
    }

    /** Shows page position of the menu (in the order of R.array.settings_pages). */
    public void showPage(int position) {
        selectedPosition = position;
        // Six new fragments are built on each call and only one is used. A position of 6 or more
        // would be outside this array.
        androidx.fragment.app.m[] pages = {new UpdateFragment(), new AllSettingsFragment(), new AppInfoFragment(),
                new ClearCacheFragment(), new ParentalControlFragment(), new HideCategoriesFragment()};
        // replace swaps out the old page, so only one page is in the container at a time.
        getFragmentManager().beginTransaction().replace(R.id.settings_page, pages[position]).commit();
    }

    public void focusSettingsMenu() {
        menuList.requestFocus();
    }
}
