/*
 * Shows category names, each with a lock or allow mark. ArrayAdapter's default binding puts the
 * name into cat_name, then getView looks the name up in the CategoryBlockStore table for the kind.
 * Hidden entries are stored with ApiConfig.keyPrefix before the name, so each panel keeps its own
 * list.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ixberix.dophinpro.R;

import java.util.Vector;

import app.ui.ApiConfig;
import db.CategoryBlockStore;

/**
 * Category names of one kind ("live", "vod" or "series"), each marked hidden (lock_pic, "lockit")
 * or shown (allow_pic, "allowit") as CategoryBlockStore holds it.
 */
public final class StreamListAdapter extends ArrayAdapter<String> {
    private final CategoryBlockStore blockStore;
    private final String table;

    public StreamListAdapter(Context context, Vector<String> names, String kind) {
        super(context, R.layout.stream_list_item, R.id.cat_name, names);
        blockStore = new CategoryBlockStore(context);
        // Any kind other than "live" or "vod" falls to seriesptable, so "series" and any other
        // string map there.
        table = kind.equals("live") ? "catptable" : kind.equals("vod") ? "movieptable" : "seriesptable";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        boolean hidden = blockStore.getEntries(table).contains(ApiConfig.keyPrefix + getItem(position));
        ImageView mark = (ImageView) row.findViewById(R.id.cat_img);
        mark.setBackgroundResource(hidden ? R.drawable.lock_pic : R.drawable.allow_pic);
        mark.setContentDescription(hidden ? "lockit" : "allowit");
        return row;
    }
}
