/*
 * Volley POST request for TvSeriesMobileActivity whose response is passed as a string to the given
 * listener. Its only header is a form-urlencoded Content-Type. getParams copies the activity's
 * requestParams when Volley asks for them, so entries changed after construction but before
 * sending are included. A null map gives null params.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ixberix.dophinpro.TvSeriesMobileActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;


public final class SeriesPostRequest extends StringRequest {

   public final TvSeriesMobileActivity activity;

   public SeriesPostRequest(TvSeriesMobileActivity activity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
      super(Request.Method.POST, url, listener, errorListener);
      this.activity = activity;
   }

   @Override
   public final Map<String, String> getHeaders() {
      return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
   }

   @Override
   public final Map<String, String> getParams() {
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
