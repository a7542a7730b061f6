/*
 * Wipes the app's locally stored data when the clear-cache button is clicked, then shows a timed
 * progress dialog and a toast. B inflates a TV, tablet or mobile layout and creates category and
 * channel database helpers, whose context fields the click handler uses later. It then attaches a
 * ClearCacheKeyListener and the click listener. The click runs in a fixed order: delete two
 * databases, clear a set of SharedPreferences files, empty the cache directory, remove .apk files
 * from the external download folder, then delete every entry in the files directory.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.m;

import com.ixberix.dophinpro.HomeActivity;
import com.ixberix.dophinpro.R;
import com.ixberix.dophinpro.SettingActivity;

import java.io.File;

import database.CategoryDbHelper;
import database.ChannelDbHelper;

public class ClearCacheFragment extends m {
   public Button btnClearCache;
   public ChannelDbHelper mDb;
   public DisplayMetrics dm;
   public boolean isTablet;
   public CategoryDbHelper myDb;

   public ClearCacheFragment() {
   }

   /**
    * Deletes a file, or a directory after all its contents, depth first. It returns false for null
    * or for a path that is neither a directory nor a regular file. It stops at the first child
    * that cannot be deleted: for a folder holding a and b, if a fails, then b and the folder stay
    * and false is returned.
    */
   public static boolean deleteRecursively(File file) {
      if (file != null && file.isDirectory()) {
         String[] children = file.list();

         for(int i = 0; i < children.length; ++i) {
            if (!deleteRecursively(new File(file, children[i]))) {
               return false;
            }
         }
      } else if (file == null || !file.isFile()) {
         return false;
      }

      // Reached for a regular file or for a directory whose children were all removed; a directory
      // has to be empty for delete to succeed.
      return file.delete();
   }

   @Override
   public void A(Bundle savedInstanceState) {
      super.A(savedInstanceState);
      Bundle args = this.i;
      if (args != null) {
         args.getString("param1");
         this.i.getString("param2");
      }

   }

   @Override
   public View B(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.isTablet = this.t().getBoolean(R.bool.isTablet);
      this.dm = new DisplayMetrics();
      this.g().getWindowManager().getDefaultDisplay().getMetrics(this.dm);
      View view;
      // TV mode is checked before the tablet flag, so it takes precedence.
      if (HomeActivity.isTvMode((UiModeManager)this.g().getSystemService(Context.UI_MODE_SERVICE), this.dm.densityDpi)) {
         view = inflater.inflate(R.layout.fragment_clear_cache_tv, container, false);
      } else if (this.isTablet) {
         view = inflater.inflate(R.layout.fragment_clear_cache, container, false);
      } else {
         view = inflater.inflate(R.layout.fragment_clear_cache_mobile, container, false);
      }

      // Both helpers are made anew on each B call; the click handler reads their context fields to
      // delete the databases by name.
      this.myDb = new CategoryDbHelper(this.g());
      this.mDb = new ChannelDbHelper(this.g());
      InputMethodManager inputMethodManager = (InputMethodManager)this.g().getSystemService(Context.INPUT_METHOD_SERVICE);
      this.btnClearCache = (Button)view.findViewById(R.id.clear_cache_btn);
      try {
         // If attaching the key listener throws, the error is printed and the click listener below
         // is still installed.
         this.btnClearCache.setOnKeyListener(new ClearCacheKeyListener(this));
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.btnClearCache.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            try {
               if (ClearCacheFragment.this.myDb != null) {
                  try {
                     CategoryDbHelper categoryDb = ClearCacheFragment.this.myDb;
                     Context dbContext = categoryDb.context;
                     if (dbContext != null) {
                        // deleteDatabase removes the named database and returns false when it does
                        // not exist, so a second click just finds nothing to delete.
                        dbContext.deleteDatabase("LiveTvCatDB11");
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               if (ClearCacheFragment.this.mDb != null) {
                  try {
                     ChannelDbHelper channelDb = ClearCacheFragment.this.mDb;
                     Context dbContext = channelDb.context;
                     if (dbContext != null) {
                        dbContext.deleteDatabase("LiveTvChannelsDB11");
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
               // An exception escaping the database block ends the click before any preferences or
               // files are touched.
               return;
            }

            Context context;
            try {
               // Each clear().apply() empties the preferences in memory at once and writes to disk
               // in the background; any exception here stops the click before file deletion.
               ClearCacheFragment.this.g().getSharedPreferences("sortContentPreferences", Context.MODE_PRIVATE).edit().clear().apply();
               ClearCacheFragment.this.g().getSharedPreferences("LiveScreenPreferences", Context.MODE_PRIVATE).edit().clear().apply();
               ClearCacheFragment.this.g().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().clear().apply();
               ClearCacheFragment.this.g().getSharedPreferences("StbHwPreferences", Context.MODE_PRIVATE).edit().clear().apply();
               ClearCacheFragment.this.g().getSharedPreferences("livetvPreferences", Context.MODE_PRIVATE).edit().clear().apply();
               ClearCacheFragment.this.g().getSharedPreferences("vodPreferences", Context.MODE_PRIVATE).edit().clear().apply();
               ClearCacheFragment.this.g().getSharedPreferences("liveplayerPreferences1", Context.MODE_PRIVATE).edit().clear().apply();
               ClearCacheFragment.this.g().getSharedPreferences("playerPreferences", Context.MODE_PRIVATE).edit().clear().apply();
               ClearCacheFragment.this.g().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().clear().apply();
               ClearCacheFragment.this.g().getSharedPreferences("MainScreenPreferences", Context.MODE_PRIVATE).edit().clear().apply();
               ClearCacheFragment.this.g().getSharedPreferences("SortManagementPref", Context.MODE_PRIVATE).edit().clear().apply();
               ClearCacheFragment.this.g().getSharedPreferences("stblanguagepref", Context.MODE_PRIVATE).edit().clear().apply();
               ClearCacheFragment.this.g().getSharedPreferences("loginauthprefs", Context.MODE_PRIVATE).edit().clear().apply();
               int position = SettingActivity.selectedPosition;
               ClearCacheFragment.this.g().getSharedPreferences("backgroundPref", Context.MODE_PRIVATE).edit().clear().apply();
               // context is kept for the file steps below and for the delayed toast.
               context = ClearCacheFragment.this.g();
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }

            try {
               // deleteRecursively targets the cache directory itself as well as its contents; its
               // result and any exception are ignored, so the later steps always run.
               ClearCacheFragment.deleteRecursively(context.getCacheDir());
            } catch (Exception e) {
            }

            // Removes downloaded APK files from the download folder
            try {
               // The scanned folder is the external storage root plus /download; if it does not
               // exist it is created and nothing is deleted.
               String downloadPath = Environment.getExternalStorageDirectory() + "/download";
               File downloadDir = new File(downloadPath + "/");
               if (!downloadDir.exists()) {
                  downloadDir.mkdirs();
               } else {
                  File[] downloads = downloadDir.listFiles();
                  if (downloads != null) {
                     for(int i = 0; i < downloads.length; ++i) {
                        // The suffix check is case-sensitive, so a file named App.APK is kept.
                        if (downloads[i].getName().endsWith(".apk")) {
                           downloads[i].delete();
                        }
                     }
                  }
               }
            } catch (Exception e) {
            }

            try {
               // Each top-level entry is deleted with its contents.
               File filesDir = new File(ClearCacheFragment.this.g().getFilesDir().getAbsolutePath());
               if (filesDir.exists()) {
                  File[] files = filesDir.listFiles();
                  if (files != null) {
                     for(int i = 0; i < files.length; ++i) {
                        // The result is ignored, so one entry that cannot be deleted does not stop
                        // the rest.
                        ClearCacheFragment.deleteRecursively(files[i]);
                     }
                  }
               }

               // All deletions have already run synchronously. The dialog is shown for a fixed
               // 3000 ms, then the completion toast appears, through the activity taken at the
               // click, as the fragment may be detached by then.
               ProgressDialog progressDialog = new ProgressDialog(ClearCacheFragment.this.g());
               progressDialog.setMessage(ClearCacheFragment.this.t().getString(R.string.refreshing_please_wait));
               progressDialog.setIndeterminate(false);
               progressDialog.setCancelable(true);
               progressDialog.show();
               (new Handler()).postDelayed(new Runnable() {
                  @Override
                  public final void run() {
                     // The dialog is cancelable, so the user may already have closed it; the check
                     // skips dismiss in that case.
                     if (progressDialog.isShowing()) {
                        Dialog dialog = progressDialog;
                        if (dialog != null) {
                           dialog.dismiss();
                        }
                     }

                     Toast.makeText(context, context.getString(R.string.all_data_refreshed), Toast.LENGTH_LONG).show();
                  }
               }, 3000L);
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      });
      return view;
   }

   @Override
   public void E() {
      this.F = true;
   }
}
