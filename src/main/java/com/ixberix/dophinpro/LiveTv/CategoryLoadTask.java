/*
 * Runnable that, once more than 500 ms have passed since owner.sampleImgShownAt, hides the sample
 * image and loads the category whose id is owner.selectedCatId into owner.channels. Until then it
 * reposts owner.categoryLoadTask every 100 ms, as long as sampleImgHidden is false. The category
 * name picks the loader: Favourite, History, a PIN-gated adult category, or the stored table for
 * the category id. It then shows the first loaded channel's name and requests that channel's short
 * EPG. It keeps no state of its own and works only through the activity's public fields.
 */
package com.ixberix.dophinpro.LiveTv;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.ixberix.dophinpro.OldLiveTv.ONExoTvPlayerActivity;

import app.ui.ApiConfig;
import app.ui.MovieCatalog;

import java.util.Vector;

import n2.Category;
import model.Channel;

public final class CategoryLoadTask implements Runnable {

    public final TvBoxExoNormalTvPlayerActivity owner;

    public CategoryLoadTask(final TvBoxExoNormalTvPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {


        try {
            if (SystemClock.uptimeMillis() - owner.sampleImgShownAt > 500) {
                owner.sampleImgHidden = true;
                owner.sampleImg.setVisibility(View.GONE);

                try {
                    // The list is emptied first, so a category whose name is null, or one waiting
                    // behind the PIN dialog, leaves it empty and the first-channel step below does
                    // nothing.
                    owner.channels.clear();
                    Category finalCat;
                    // If the lookup yields null, the field reads below throw, and the catch ends
                    // the run before the first-channel step.
                    finalCat = MovieCatalog.findCategory(owner.selectedCatId);

                    owner.currentCatId = finalCat.categoryId;
                    owner.currentCatName = finalCat.categoryName;
                    if (finalCat.categoryName != null) {
                        if (finalCat.categoryName.equals("Favourite")) {
                            owner.isFavouriteCat = true;
                            owner.loadFavouriteChannels();
                        } else if (finalCat.categoryName.equals("History")) {
                            owner.isFavouriteCat = false;
                            owner.loadHistoryChannels();
                        } else {
                            owner.isFavouriteCat = false;
                            Log.d("NormalExoTvAPlayerct", "run: else called...");
                            // A name with an adult marker (ONExoTvPlayerActivity.isAdultCategory,
                            // any case) asks for the PIN first and loads only on success.
                            if (ONExoTvPlayerActivity.isAdultCategory(finalCat.categoryName)) {
                                owner.showLockDialog(finalCat);

                            } else {
                                // Stored tables are keyed by account and id with every space
                                // removed: accountKey "acc" and id "12 3" give "acc_123".
                                String currentCat = ApiConfig.accountKey + "_" + finalCat.categoryId.replace(" ", "").trim();

                                owner.loadCategoryChannels(currentCat, true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    if (!owner.channels.isEmpty()) {
                        Channel channel2 = owner.channels.get(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    int mSize = owner.channels.size();
                    Vector<Channel> channels = owner.channels;
                    if (channels != null && !channels.isEmpty()) {
                        owner.viewingChannelText.setText(owner.channels.get(0).name);
                        owner.loadFirstChannelShortEpg(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Each recheck is another post of the same instance, so setting sampleImgHidden
                // ends the chain.
                if (!owner.sampleImgHidden)
                    new Handler().postDelayed(owner.categoryLoadTask, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
