/*
 * Runs HomeActivity.fetchWeather on whatever thread executes it. Any Exception is caught, and only
 * its localized message is logged.
 */
package app.ui;

import android.util.Log;

import com.ixberix.dophinpro.HomeActivity;

public final class HomeWorkerRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeWorkerRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        try {
            this.activity.fetchWeather();
        } catch (Exception e) {
            Log.d("Bala", "Exception in dowork" + e.getLocalizedMessage());
        }
    }
}
