/*
 * At application start, gets an instance from m6.b_2.c(), calls b() on it, obtains an s7.g_2
 * through its d field, takes a reference from that with c(), and passes it a two-entry map whose
 * current-version entry is 1.0; any exception is printed and startup continues.
 */
package com.ixberix.dophinpro;

import android.app.Application;

import java.util.HashMap;

public class AppFile extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
            try {

                    m6.b_2 mFirebaseRemoteConfig;

                    mFirebaseRemoteConfig = m6.b_2.c();
                    mFirebaseRemoteConfig.b();
                    s7.g_2 mFirebaseDatabase;

                    mFirebaseDatabase=mFirebaseRemoteConfig.d.a(s7.g_2.class);

                    s7.a_2 mDatabaseReference = mFirebaseDatabase.c();

                    HashMap<String,Object> configs = new HashMap<>();

                    configs.put("force_update_current_version","1.0");
                    configs.put("force_update_store_url","");

                    mDatabaseReference.a(configs);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }

    }

}
