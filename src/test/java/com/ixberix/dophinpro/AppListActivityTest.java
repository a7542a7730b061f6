/*
 * Robolectric tests for AppListActivity's grid of launchable apps. One test registers an extra
 * launcher activity with the shadow package manager and rebuilds the activity. It then checks the
 * label of the second row and that clicking that row starts the registered component. The other
 * test checks that a single row and no started activity appear when nothing else is registered.
 */
package com.ixberix.dophinpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {
    @Test
    public void listsLaunchableAppsAndLaunchesTheChosenOne() {
        // This first instance is built only to reach a package manager to register against; the
        // instance built at the end of the setup is the one tested.
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Inbox");
        pm.addActivityIfNotPresent(mail);
        pm.addIntentFilterForActivity(mail, launcher);
        // Built again so its setup runs after the launcher entry exists. The grid then has two
        // rows, with the registered app at position 1.
        activity = Robolectric.buildActivity(AppListActivity.class).setup().get();

        GridView grid = activity.findViewById(R.id.app_grid);
        // A grid creates child views only during layout, so measure and layout must run before
        // getChildAt(1) below returns a row to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 800, 600);
        assertEquals(2, grid.getAdapter().getCount());
        TextView label = grid.getAdapter().getView(1, null, grid).findViewById(R.id.app_name);
        assertEquals("org.example.mail.Inbox", label.getText().toString());

        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(mail, started.getComponent());
    }

    @Test
    public void noOtherLaunchableAppsListsOnlyThisOne() {
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.app_grid);
        assertEquals(1, grid.getAdapter().getCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
