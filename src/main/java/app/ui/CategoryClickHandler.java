/*
 * Toggles a category between blocked and allowed when its row in the list is tapped. The row
 * image's content description holds the current state. The change is written through the block
 * store under the category prefix plus the shown name, in the seriesptable table. The image and
 * its description are then flipped, so the next tap reverses it.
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

public final class CategoryClickHandler implements AdapterView.OnItemClickListener {
    public final HideMobileCatActivity activity;
    public final CategoryBlockStore blockStore;

    public CategoryClickHandler(HideMobileCatActivity activity, CategoryBlockStore blockStore) {
        this.activity = activity;
        this.blockStore = blockStore;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            CharSequence category_image_id;
            ImageView catLoPic = (ImageView) view.findViewById(R.id.cat_img);
            TextView catLoText = (TextView) view.findViewById(R.id.cat_name);
            category_image_id = catLoPic.getContentDescription();
            // Only the exact text allowit counts as allowed, and any other description takes the
            // unblock branch. A row image with no description throws here, the exception is
            // printed below, and nothing changes.
            if (category_image_id.equals("allowit")) {
                Toast.makeText(activity, catLoText.getText().toString() + " category is blocked.", Toast.LENGTH_SHORT).show();
                // The stored key is ApiConfig.categoryPrefix followed by the visible name. A row
                // named Drama is stored as that prefix plus Drama, so unblocking must use the same
                // text.
                blockStore.blockCategory(ApiConfig.categoryPrefix + catLoText.getText().toString(), "seriesptable");
                catLoPic.setBackgroundResource(R.drawable.lock_pic);
                catLoPic.setContentDescription("lockit");
            } else {
                Toast.makeText(activity, catLoText.getText().toString() + " category is unblocked.", Toast.LENGTH_SHORT).show();
                blockStore.unblockCategory(ApiConfig.categoryPrefix + catLoText.getText().toString(), "seriesptable");
                catLoPic.setBackgroundResource(R.drawable.allow_pic);
                catLoPic.setContentDescription("allowit");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
