package adapter;

import android.app.UiModeManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixberix.dophinpro.HomeActivity;
import com.ixberix.dophinpro.R;

import java.util.Vector;

import app.ui.MovieCatalog;
import model.Channel;

/**
 * The channel rows of the live screens: the channel's name, marked when it is a favourite (its
 * name is in MovieCatalog.categoryChannelIds or MovieCatalog.favouriteNames). The list is the
 * screen's own, so notifyDataSetChanged shows it as refilled.
 */
public final class ChannelAdapter extends ArrayAdapter<Channel> {
    private final int rowLayout;

    public ChannelAdapter(Context context, int rowLayout, Vector<Channel> channels) {
        super(context, rowLayout, channels);
        this.rowLayout = rowLayout;
    }

    /** TV rows (text_item_androidtv) when HomeActivity.isTvMode, else text_item7. */
    public ChannelAdapter(Context context, Vector<Channel> channels, UiModeManager uiModeManager, int densityDpi) {
        this(context, HomeActivity.isTvMode(uiModeManager, densityDpi) ? R.layout.text_item_androidtv : R.layout.text_item7, channels);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        Channel channel = getItem(position);
        ((TextView) row.findViewById(R.id.item_text)).setText(channel.name);
        boolean favourite = MovieCatalog.categoryChannelIds.contains(channel.name) || MovieCatalog.favouriteNames.contains(channel.name);
        row.findViewById(R.id.item_fav).setVisibility(favourite ? View.VISIBLE : View.GONE);
        return row;
    }
}
