package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The category rows of the movie and series screens: one line of text per name. */
public final class CategoryListAdapter extends ArrayAdapter<String> {
    public final int mode;

    public CategoryListAdapter(Context context, List<String> names, int mode) {
        super(context, android.R.layout.simple_list_item_1, names);
        this.mode = mode;
    }
}
