/*
 * Binds EPG entries to epg_listing_row_item rows. getView reuses a recycled row or inflates a new
 * one, then fills the title and a "start - end" line from the entry at that position. The vector
 * passed in is the adapter's backing list, so changes to it show after notifyDataSetChanged.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixberix.dophinpro.R;

import java.util.Vector;

import model.EpgEntry;

/** The next programmes of the short EPG (EpgListingAdapter's rows): the title and "start - end". */
public class ShortEpgAdapter extends ArrayAdapter<EpgEntry> {
    public ShortEpgAdapter(Vector<EpgEntry> entries, Context context) {
        super(context, R.layout.epg_listing_row_item, entries);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // Inflating with attachToRoot false lets the list add the row itself, and a recycled row
        // is simply refilled in place.
        if (row == null) row = LayoutInflater.from(getContext()).inflate(R.layout.epg_listing_row_item, parent, false);
        EpgEntry entry = getItem(position);
        ((TextView) row.findViewById(R.id.program_name)).setText(entry.title);
        ((TextView) row.findViewById(R.id.program_date)).setText(entry.start + " - " + entry.end);
        return row;
    }
}
