/*
 * Lists the device's launchable apps in a grid and starts the one chosen. The package manager is
 * asked once for activities that match MAIN with the LAUNCHER category. Each grid cell shows that
 * entry's label and icon. A click looks up the launch intent of the entry's package. The same apps
 * list backs both the adapter and the click handler, so a grid position always names the same
 * entry in both.
 */
package com.ixberix.dophinpro;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The Apps tile: the launchable apps installed on the device; choosing one launches it.
 */
public class AppListActivity extends e.h {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        final PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The list is taken once in onCreate, so apps installed later appear only when the
        // activity is created again.
        final List<ResolveInfo> apps = pm.queryIntentActivities(launcher, 0);
        GridView grid = (GridView) findViewById(R.id.app_grid);
        grid.setAdapter(new ArrayAdapter<ResolveInfo>(this, R.layout.app_list_item, apps) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled cell is reused, and a new one is inflated only when none is passed
                // in.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.app_list_item, parent, false);
                }
                ResolveInfo app = getItem(position);
                ((TextView) view.findViewById(R.id.app_name)).setText(app.loadLabel(pm));
                ((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(app.loadIcon(pm));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This starts the package's own launch intent, not the resolved activity itself.
                Intent intent = pm.getLaunchIntentForPackage(apps.get(position).activityInfo.packageName);
                // When the package has no launch intent, the click does nothing.
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }
}
