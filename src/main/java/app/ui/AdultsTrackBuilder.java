package app.ui;

import android.util.Log;

import com.ixberix.dophinpro.AdultsMobileActivity;

import java.util.ArrayList;

/**
 * Rebuilds the activity's three track lists on every call to c().
 */
public final class AdultsTrackBuilder implements l4.h {
    public final AdultsMobileActivity activity;

    public AdultsTrackBuilder(AdultsMobileActivity adultsMobileActivity) {
        this.activity = adultsMobileActivity;
    }

    @Override
    public final void A(int width, int height) {
    }

    @Override
    public final void b(int width, int height, int rotation, float ratio) {
    }

    @Override
    public final void c() {
        Log.e("AdultsMobileActivity", "play");
        g4.e_2.a_2 trackInfo = this.activity.trackSelector.c;
        // The lists are replaced rather than cleared, so references held elsewhere keep the old
        // contents.
        this.activity.subtitleTracks = new ArrayList();
        this.activity.audioTracks = new ArrayList();
        this.activity.videoTracks = new ArrayList();
        // With no track info, all three lists stay empty.
        if (trackInfo != null) {
            // Sort every track format into a list by the renderer type
            for (int rendererIndex = 0; rendererIndex < trackInfo.a; rendererIndex++) {
                q3.x_2 trackGroups = trackInfo.c[rendererIndex];
                for (int groupIndex = 0; groupIndex < trackGroups.d; groupIndex++) {
                    q3.w group = trackGroups.e[groupIndex];
                    for (int trackIndex = 0; trackIndex < group.d_4; trackIndex++) {
                        s2.w format = group.e[trackIndex];
                        // The renderer type picks the list: 1 goes to audioTracks, 2 to
                        // videoTracks and 3 to subtitleTracks. Other values add nothing.
                        int trackType = this.activity.player.y(rendererIndex);
                        if (trackType != 1) {
                            if (trackType != 2) {
                                // Formats whose l is application/cea-608 are left out of
                                // subtitleTracks.
                                if (trackType == 3 && !format.l.equals("application/cea-608")) {
                                    this.activity.subtitleTracks.add(new TrackOption(groupIndex, trackGroups, rendererIndex, format.D));
                                }
                            } else {
                                this.activity.videoTracks.add(new TrackOption(groupIndex, trackGroups, rendererIndex, String.valueOf(format.h)));
                            }
                        } else {
                            this.activity.audioTracks.add(new TrackOption(groupIndex, trackGroups, rendererIndex, format.D));
                        }
                    }
                }
            }
            if (this.activity.subtitleTracks.size() > 0) {
                // A placeholder with index -1 and null groups goes first, but only when
                // subtitleTracks has at least one entry.
                this.activity.subtitleTracks.add(0, new TrackOption(-1, null, -1, "dddddd"));
            }
        }
    }
}
