package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ixberix.dophinpro.SplashActivity;

public final class SplashErrorListener2 implements Response.ErrorListener {
   public final SplashActivity activity;

   public SplashErrorListener2(SplashActivity splashActivity) {
      this.activity = splashActivity;
   }

   @Override
   public final void onErrorResponse(VolleyError volleyError) {
      Log.d("SplashActivity", "onResponse: 3st null");
      SplashActivity.loadServerConfig(this.activity);
   }
}
