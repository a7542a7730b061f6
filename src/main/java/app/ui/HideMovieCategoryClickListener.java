/*
 * Flips a row between blocked and allowed in the "movieptable" store when it is tapped. The state
 * is read from the row image's content description, where "allowit" means allowed. An allowed row
 * is blocked under ApiConfig.keyPrefix plus the row's name and shows the lock icon. Otherwise the
 * row is unblocked and shows the allow icon. A toast reports each change, and the new state is
 * then stored back in the description.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixberix.dophinpro.HideMobileCatActivity;
import com.ixberix.dophinpro.R;

import db.CategoryBlockStore;

public final class HideMovieCategoryClickListener implements android.widget.AdapterView.OnItemClickListener {
   public final HideMobileCatActivity activity;
   public final CategoryBlockStore categoryBlockStore;

   public HideMovieCategoryClickListener(HideMobileCatActivity activity, CategoryBlockStore blockStore) {
      this.activity = activity;
      this.categoryBlockStore = blockStore;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
      try {
         // The unblock path keeps this "allowit" default; only the block path sets "lockit".
         String state = "allowit";
         ImageView categoryImage = (ImageView)itemView.findViewById(R.id.cat_img);
         TextView categoryName = (TextView)itemView.findViewById(R.id.cat_name);
         if (categoryImage.getContentDescription().equals("allowit")) {
            Toast.makeText(this.activity, categoryName.getText().toString() + " category is blocked.", Toast.LENGTH_SHORT).show();
            // A row named "Drama" is stored under the key prefix followed by "Drama".
            categoryBlockStore.blockCategory(ApiConfig.keyPrefix + categoryName.getText().toString(), "movieptable");
            categoryImage.setBackgroundResource(R.drawable.lock_pic);
            state = "lockit";
         } else {
            Toast.makeText(this.activity, categoryName.getText().toString() + " category is unblocked.", Toast.LENGTH_SHORT).show();
            categoryBlockStore.unblockCategory(ApiConfig.keyPrefix + categoryName.getText().toString(), "movieptable");
            categoryImage.setBackgroundResource(R.drawable.allow_pic);
         }

         // Storing the new state here is what makes the next tap on this row do the reverse. If
         // the store call throws, this line is skipped and the row keeps its previous state.
         categoryImage.setContentDescription(state);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
