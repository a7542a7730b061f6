/*
 * Implements l4.h, and only c does work. c hides the activity's loading view and rebuilds its
 * audioTracks, videoTracks and textTracks from activity.trackInfo.c, one TrackOption per track, by
 * walking renderer, group and track indices. The renderer's type from activity.player.y chooses
 * the list. The other two callbacks are empty.
 */
package app.player;

import android.util.Log;
import android.view.View;

import com.ixberix.dophinpro.LiveTv.M3uTvBoxExoNormalTvPlayerActivity;

import app.ui.TrackOption;

import java.util.ArrayList;

import q3.w;
import q3.x_2;

public final class TrackListBuilder implements l4.h
{
    public final M3uTvBoxExoNormalTvPlayerActivity activity;

    public TrackListBuilder(final M3uTvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void b(final int width, final int height, final int rotation, final float ratio) {
    }
    
    @Override
    public final void A(final int width, final int height) {
    }
    
    @Override
    public final void c() {
        Log.e("NormalExoTvAPlayerct", "play");
        if (this.activity.loadingView != null) {
            this.activity.loadingView.setVisibility(View.GONE);
        }
        final M3uTvBoxExoNormalTvPlayerActivity activity = this.activity;
        final g4.e_2.a_2 trackGroups = activity.trackInfo.c;
        // The three lists are replaced before the null check, so without track data the activity
        // is left with empty lists rather than the previous ones.
        activity.textTracks = new ArrayList<>();
        activity.audioTracks = new ArrayList<>();
        activity.videoTracks = new ArrayList<>();
        if (trackGroups != null) {
            for (int renderer = 0; renderer < trackGroups.a; renderer++) {
                final x_2 groupArray = trackGroups.c[renderer];
                for (int group = 0; group < groupArray.d; group++) {
                    final w trackGroup = groupArray.e[group];
                    for (int track = 0; track < trackGroup.d_4; track++) {
                        final s2.w format = trackGroup.e[track];
                        // Type 1 goes to audioTracks and type 2 to videoTracks. Type 3 goes to
                        // textTracks unless format.l is "application/cea-608". Any other type is
                        // skipped. For example, a track under a renderer of type 2 becomes a video
                        // option labelled String.valueOf(format.h).
                        final int type = activity.player.y(renderer);
                        ArrayList<TrackOption> target;
                        TrackOption option;
                        if (type != 1) {
                            if (type != 2) {
                                if (type != 3 || format.l.equals("application/cea-608")) {
                                    continue;
                                }
                                target = activity.textTracks;
                                // Each option keeps the group index, the group array and the
                                // renderer index next to its label.
                                option = new TrackOption(group, groupArray, renderer, format.D);
                            } else {
                                target = activity.videoTracks;
                                option = new TrackOption(group, groupArray, renderer, String.valueOf(format.h));
                            }
                        } else {
                            target = activity.audioTracks;
                            option = new TrackOption(group, groupArray, renderer, format.D);
                        }
                        target.add(option);
                    }
                }
            }
            // When text tracks exist, an entry with group and renderer -1 and no group array is
            // placed first, so the real text tracks start at index 1.
            if (activity.textTracks.size() > 0) {
                activity.textTracks.add(0, new TrackOption(-1, null, -1, "dddddd"));
            }
        }
    }
}
