package app.ui;

import com.ixberix.dophinpro.TvSeriesMobileActivity;

import java.util.HashMap;
import java.util.Map;


/**
 * Request whose body fields come from the activity's requestParams.
 */
public final class SeriesPostRequest extends c1.k_2 {

   public final TvSeriesMobileActivity activity;

   public SeriesPostRequest(TvSeriesMobileActivity activity, String url, b1.q_2.b_2 listener, b1.q_2.a_2 errorListener) {
      super(1, url, listener, errorListener);
      this.activity = activity;
   }

   @Override
   public final Map<String, String> t() {
      // Declares the body as form-urlencoded.
      return androidx.fragment.app.r0_2.h("Content-Type", "application/x-www-form-urlencoded");
   }

   @Override
   public final Map<String, String> v() {
      // Null means no body fields; otherwise a new map copied from the activity's map as it stands
      // at call time.
      if (this.activity.requestParams == null) {
         return null;
      } else {
         HashMap<String, String> params = new HashMap<>();

         for (String key : this.activity.requestParams.keySet()) {
            params.put(key, this.activity.requestParams.get(key));
         }

         return params;
      }
   }
}
