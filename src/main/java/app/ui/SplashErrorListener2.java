package app.ui;

import android.util.Log;

import com.ixberix.dophinpro.SplashActivity;

public final class SplashErrorListener2 implements b1.q_2.a_2 {
   public final SplashActivity activity;

   public SplashErrorListener2(SplashActivity splashActivity) {
      this.activity = splashActivity;
   }

   @Override
   public final void a(b1.s_2 volleyError) {
      Log.d("SplashActivity", "onResponse: 3st null");
      SplashActivity.loadServerConfig(this.activity);
   }
}
