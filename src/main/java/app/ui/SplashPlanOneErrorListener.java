/*
 * When its Volley request fails, this logs a fixed message and goes on by calling
 * SplashActivity.loadServerConfig for the activity, whatever the error was.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ixberix.dophinpro.SplashActivity;

public final class SplashPlanOneErrorListener implements Response.ErrorListener {
   public final SplashActivity activity;

   public SplashPlanOneErrorListener(SplashActivity splashActivity) {
      this.activity = splashActivity;
   }

   @Override
   public final void onErrorResponse(VolleyError volleyError) {
      Log.d("SplashActivity", "onResponse: 3st null");
      SplashActivity.loadServerConfig(this.activity);
   }
}
