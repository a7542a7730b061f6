package adapter;

import android.app.UiModeManager;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.ixberix.dophinpro.HomeActivity;
import com.ixberix.dophinpro.R;

import java.util.List;
import java.util.Vector;

import n2.Category;

/** The live category rows: one name per row, on the TV row (mode 1) or the tablet/phone row. */
public class CategoryAdapter extends ArrayAdapter<String> {
    public CategoryAdapter(Context context, List<String> names, int mode) {
        super(context, mode == 1 ? R.layout.text_item_androidtv : R.layout.text_item7, R.id.item_text, names);
    }

    /** The names of categories, on the TV row when HomeActivity.isTvMode. */
    public CategoryAdapter(Context context, Vector<Category> categories, UiModeManager uiModeManager, int densityDpi) {
        this(context, names(categories), HomeActivity.isTvMode(uiModeManager, densityDpi) ? 1 : 0);
    }

    private static List<String> names(Vector<Category> categories) {
        Vector<String> names = new Vector<>();
        for (Category category : categories) names.add(category.name);
        return names;
    }
}
