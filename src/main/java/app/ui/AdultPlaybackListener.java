/*
 * Rebuilds the activity's subtitle, audio and video track lists each time c() is called. It reads
 * the track selector's current data on the activity and files every track of every group of every
 * renderer by the type the player gives for that renderer. It also hides the loading view. The
 * callbacks A and b do nothing.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.ixberix.dophinpro.AdultActivity;

import java.util.ArrayList;

public final class AdultPlaybackListener implements l4.h {
    public final AdultActivity activity;

    @Override
    public final void A(int width, int height) {
    }

    @Override
    public final void b(int width, int height, int rotation, float ratio) {
    }

    public AdultPlaybackListener(AdultActivity adultActivity) {
        this.activity = adultActivity;
    }

    @Override
    public final void c() {
        Log.e("AdultActivity", "play");
        // The loading view may be null; in that case only the track scan runs.
        View loadingView = this.activity.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        g4.e_2.a_2 trackInfo = this.activity.trackSelector.c;
        // Fresh lists are assigned before the null check, so with no track data all three end up
        // empty rather than holding earlier entries. Code still holding the old list objects keeps
        // their old contents.
        this.activity.subtitleTracks = new ArrayList<>();
        this.activity.audioTracks = new ArrayList<>();
        this.activity.videoTracks = new ArrayList<>();
        if (trackInfo != null) {
            for (int rendererIndex = 0; rendererIndex < trackInfo.a; rendererIndex++) {
                q3.x_2 trackGroups = trackInfo.c[rendererIndex];
                for (int groupIndex = 0; groupIndex < trackGroups.d; groupIndex++) {
                    q3.w trackGroup = trackGroups.e[groupIndex];
                    int trackIndex = 0;
                    // Each track becomes one TrackOption built from the group index, the whole
                    // group array, the renderer index and a label. The track's own index is not
                    // stored, so tracks of one group yield options that differ only in label.
                    while (trackIndex < trackGroup.d_4) {
                        TrackOption track;
                        s2.w format = trackGroup.e[trackIndex];
                        // the renderer type selects the list: 1 audio, 2 video, 3 subtitles
                        int trackType = this.activity.player.y(rendererIndex);
                        if (trackType != 1) {
                            if (trackType != 2) {
                                // Subtitle tracks whose format.l equals "application/cea-608" are
                                // left out. Renderer types other than 1, 2 and 3 add nothing.
                                if (trackType == 3 && !format.l.equals("application/cea-608")) {
                                    track = new TrackOption(groupIndex, trackGroups, rendererIndex, format.D);
                                    this.activity.subtitleTracks.add(track);
                                }
                            } else {
                                // Video options are labelled with format.h turned into text, for
                                // example 720 gives "720". Audio and subtitle options use format.D
                                // instead.
                                track = new TrackOption(groupIndex, trackGroups, rendererIndex, String.valueOf(format.h));
                                this.activity.videoTracks.add(track);
                            }
                        } else {
                            track = new TrackOption(groupIndex, trackGroups, rendererIndex, format.D);
                            this.activity.audioTracks.add(track);
                        }
                        trackIndex++;
                    }
                }
            }
            // An extra entry is added only when at least one subtitle track was found. It has
            // group -1, no groups and renderer -1, and goes to index 0, so real tracks shift up by
            // one. An empty subtitle list gets no such entry.
            if (this.activity.subtitleTracks.size() > 0) {
                this.activity.subtitleTracks.add(0, new TrackOption(-1, null, -1, "dddddd"));
            }
        }
    }
}
