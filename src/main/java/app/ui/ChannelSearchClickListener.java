/*
 * Handles a search-button click. Empty text shows a toast. Otherwise the dialog closes and the
 * activity's search result list is rebuilt from MovieCatalog.allChannels. A channel is kept when
 * its category is known and not locked and its name contains the query. The list adapter is then
 * refreshed.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixberix.dophinpro.ExoMobileChannelsActivity;
import com.ixberix.dophinpro.R;

import java.util.HashMap;

import n2.Category;
import model.Channel;

public final class ChannelSearchClickListener implements android.view.View.OnClickListener {
   public final ExoMobileChannelsActivity activity;
   public final EditText searchField;
   public final Dialog dialog;

   public ChannelSearchClickListener(ExoMobileChannelsActivity activity, EditText editText, Dialog dialog) {
      this.activity = activity;
      this.searchField = editText;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      EditText editText = this.searchField;
      if (editText != null && editText.getText().toString().isEmpty()) {
         Context context = this.activity;
         Toast.makeText(context, context.getResources().getString(R.string.no_text_found_to_search), Toast.LENGTH_SHORT).show();
      } else {
         if (this.dialog.isShowing()) {
            this.dialog.dismiss();
         }
         ExoMobileChannelsActivity channelsActivity = this.activity;
         String query = this.searchField.getText().toString();
         // Any exception while filtering is printed and swallowed, so the list keeps whatever
         // matches were added before it.
         try {
            if (query.length() != 0) {
               channelsActivity.searchResults.clear();
               HashMap categoryMap = Category.byId;
               // When no categories are loaded, the results stay empty after the clear above.
               if (categoryMap != null && categoryMap.size() > 0) {
                  for (Channel channel : MovieCatalog.allChannels) {
                     Category category = Category.findById(channel.categoryId);
                     if (category != null) {
                        String categoryName = category.name;
                        // Both sides are lowercased, so the match ignores case: the query "News"
                        // matches a channel named "BBC news".
                        if (categoryName != null && !channelsActivity.isCategoryLocked(categoryName) && channel.name.toLowerCase().contains(query.toLowerCase())) {
                           channelsActivity.searchResults.add(channel);
                        }
                     }
                  }
               }
               // Without this call the list would keep showing stale rows after the rebuild.
               channelsActivity.channelAdapter.notifyDataSetChanged();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
