package g2;

import android.content.Context;

import java.util.List;

import adapter.CategoryAdapter;

/** The live category rows on TV (mode 1): CategoryAdapter's TV rows. */
public final class TvCategoryAdapter extends CategoryAdapter {
    public TvCategoryAdapter(Context context, List<String> names, int mode) {
        super(context, names, mode);
    }
}
