package app.player;

import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;
import com.ixberix.dophinpro.R;

import java.util.Vector;

import model.Channel;

/**
 * Adds the playing channel to the favourites table favouriteCat, or removes it when it is there;
 * the button then offers the opposite and a toast says what was done. The favourites list, when
 * shown, is reloaded; otherwise only the favourite marks.
 */
public final class FavouriteClickListener implements View.OnClickListener {
    public final TvBoxExoNormalTvPlayerActivity activity;
    public final String favouriteCat;

    public FavouriteClickListener(final TvBoxExoNormalTvPlayerActivity activity, final String favouriteCat) {
        this.activity = activity;
        this.favouriteCat = favouriteCat;
    }

    @Override
    public final void onClick(final View view) {
        try {
            final Channel channel = this.activity.currentChannel;
            if (channel == null) return;
            final boolean remove = this.activity.channelStore.getChannelNames(this.favouriteCat).contains(channel.name);
            if (remove) {
                // The table is written again without the channel, in its order.
                final Vector<Channel> favourites = this.activity.channelStore.getChannels(this.favouriteCat);
                favourites.removeIf(favourite -> favourite.name.equals(channel.name));
                this.activity.channelStore.deleteTable(this.favouriteCat);
                this.activity.channelStore.insertChannels(favourites, this.favouriteCat);
            } else {
                this.activity.channelStore.addChannel(channel, this.favouriteCat);
            }
            final Resources resources = this.activity.getResources();
            this.activity.favouriteButton.setText(resources.getString(remove ? R.string.add_to_favourite : R.string.remove_from_favourites));
            Toast.makeText(this.activity.getBaseContext(), resources.getString(remove ? R.string.removed_from_favourites : R.string.added_to_favourites), Toast.LENGTH_LONG).show();
            if (this.activity.isFavouriteCat) {
                this.activity.loadFavouriteChannels();
            } else {
                this.activity.refreshFavourites("yes");
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
