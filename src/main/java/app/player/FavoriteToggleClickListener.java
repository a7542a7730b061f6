/*
 * Toggles the current channel in the shared favourites store, where its key is
 * ApiConfig.favouritePrefix plus the channel name, and updates the label and a toast. Inside the
 * favourites category the click only removes. It then rebuilds the activity's favouriteList and
 * MovieCatalog.entries from the store and redraws the channel list in place. Elsewhere the click
 * adds or removes depending on membership and leaves the rebuild to the activity's
 * refreshFavourites. Nothing happens without a current channel, and any exception is printed.
 */
package app.player;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ixberix.dophinpro.LiveTv.M3uTvBoxExoNormalTvPlayerActivity;
import com.ixberix.dophinpro.R;

import app.model.M3uChannel;
import app.ui.ApiConfig;
import app.ui.MovieCatalog;

import java.util.Vector;

public final class FavoriteToggleClickListener implements View.OnClickListener
{
    public final M3uTvBoxExoNormalTvPlayerActivity activity;

    public FavoriteToggleClickListener(final M3uTvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        try {
            if (this.activity.currentChannel != null) {
                // isFavouriteCat means the favourites category is on screen: the channel can only
                // be removed here, and the shown rows must change at once.
                if (this.activity.isFavouriteCat) {
                    this.activity.favouriteLabel.setText(this.activity.getResources().getString(R.string.remove_from_favourites));
                    M3uTvBoxExoNormalTvPlayerActivity.favourites.remove(ApiConfig.favouritePrefix + this.activity.currentChannel.name);
                    this.activity.favouriteList.clear();
                    MovieCatalog.entries.clear();
                    // Only prefixed store entries count, and the text after the prefix is looked
                    // up in M3uChannel.channelMap. With entries for "A" and "B" where only "A" is
                    // in channelMap, favouriteList ends with one channel, and "B" stays in the
                    // store unlisted.
                    for (final String s : M3uTvBoxExoNormalTvPlayerActivity.favourites.getAll()) {
                        if (s.startsWith(ApiConfig.favouritePrefix)) {
                            if (M3uChannel.channelMap.get(s.substring(ApiConfig.favouritePrefix.length())) != null) {
                                this.activity.favouriteList.add(M3uChannel.channelMap.get(s.substring(ApiConfig.favouritePrefix.length())));
                                // One empty string is added per listed channel, so
                                // MovieCatalog.entries keeps the same length as favouriteList.
                                MovieCatalog.entries.add("");
                            }
                        }
                    }
                    this.activity.channelAdapter.notifyDataSetChanged();
                    this.activity.channelListView.invalidate();
                    this.activity.searchView.clearFocus();
                    final Context baseContext = this.activity.getBaseContext();
                    Toast.makeText(baseContext, "" + this.activity.getResources().getString(R.string.removed_from_favourites), Toast.LENGTH_LONG).show();
                }
                else {
                    final Vector vector = M3uTvBoxExoNormalTvPlayerActivity.favourites.getAll();
                    final String prefix = ApiConfig.favouritePrefix;
                    Context baseContext;
                    String message;
                    // Membership in the store decides the direction. The label then names the
                    // opposite action, so a second click undoes the first.
                    if (vector.contains(prefix + this.activity.currentChannel.name)) {
                        M3uTvBoxExoNormalTvPlayerActivity.favourites.remove(ApiConfig.favouritePrefix + this.activity.currentChannel.name);
                        this.activity.favouriteLabel.setText(this.activity.getResources().getString(R.string.add_to_favourite));
                        baseContext = this.activity.getBaseContext();
                        message = "" + this.activity.getResources().getString(R.string.removed_from_favourites);
                    }
                    else {
                        M3uTvBoxExoNormalTvPlayerActivity.favourites.add(ApiConfig.favouritePrefix + this.activity.currentChannel.name);
                        this.activity.favouriteLabel.setText(this.activity.getResources().getString(R.string.remove_from_favourites));
                        baseContext = this.activity.getBaseContext();
                        message = "" + this.activity.getResources().getString(R.string.added_to_favourites);
                    }
                    // refreshFavourites runs after either branch.
                    Toast.makeText(baseContext, message, Toast.LENGTH_LONG).show();
                    this.activity.refreshFavourites("yes");
                }
            }
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
