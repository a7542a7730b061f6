/*
 * Turns a vector of ChannelItem entries into list rows showing a name and a time span built from
 * each item's start and end strings. Rows are recycled through a RowHolder stored in the view tag,
 * so the two view lookups happen only when a new row is inflated.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixberix.dophinpro.R;

import java.util.Vector;

import model.ChannelItem;

public final class EpgListingAdapter extends ArrayAdapter<ChannelItem> {
    /**
     * Scratch text rebuilt on every getView call. It holds only the span of the row built last.
     */
    public String subtitle;

    public static final class RowHolder {
        public TextView programName;
        public TextView programDate;
    }

    public EpgListingAdapter(Vector<ChannelItem> vector, Context context) {
        super(context, R.layout.epg_listing_row_item, vector);
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        RowHolder rowHolder;
        ChannelItem channelItem = getItem(position);
        // A null view means there is no recycled row. Otherwise the tag is cast back to RowHolder,
        // which assumes every recycled view was inflated here.
        if (view == null) {
            rowHolder = new RowHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.epg_listing_row_item, viewGroup, false);
            rowHolder.programName = view.findViewById(R.id.program_name);
            rowHolder.programDate = view.findViewById(R.id.program_date);
            view.setTag(rowHolder);
        } else {
            rowHolder = (RowHolder) view.getTag();
        }
        this.subtitle = "";
        // Keeps the text after the first space of start, for example "Mon 20:00" gives "20:00". If
        // there is no space, or the space is at index 0, the start part is empty.
        int index = channelItem.start.indexOf(" ");
        if (index > 0) {
            this.subtitle = channelItem.start.substring(index + 1);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.subtitle);
        stringBuilder.append(" - ");
        this.subtitle = stringBuilder.toString();
        // The end part is added only if end has a space past index 0. So "Mon 20:00" and "Mon
        // 21:30" give "20:00 - 21:30", and an end with no space gives "20:00 - ".
        index = channelItem.end.indexOf(" ");
        if (index > 0) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(this.subtitle);
            stringBuilder.append(channelItem.end.substring(index + 1));
            this.subtitle = stringBuilder.toString();
        }
        rowHolder.programName.setText(channelItem.name);
        rowHolder.programDate.setText(this.subtitle);
        return view;
    }
}
