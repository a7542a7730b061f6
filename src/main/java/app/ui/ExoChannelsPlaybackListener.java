/*
 * Rebuilds ExoMobileChannelsActivity's subtitle, audio and video track lists whenever c() is
 * called. It walks every track of every group of every renderer in the track selector's current
 * data and files each one by the type the player gives for that renderer. Unlike the AdultActivity
 * listener it touches no views. A and b are empty.
 */
package app.ui;

import android.util.Log;

import com.ixberix.dophinpro.ExoMobileChannelsActivity;

import java.util.ArrayList;

public final class ExoChannelsPlaybackListener implements l4.h {
    public final ExoMobileChannelsActivity activity;

    @Override
    public final void A(int width, int height) {
    }

    @Override
    public final void b(int width, int height, int rotation, float ratio) {
    }

    public ExoChannelsPlaybackListener(ExoMobileChannelsActivity exoMobileChannelsActivity) {
        this.activity = exoMobileChannelsActivity;
    }

    @Override
    public final void c() {
        Log.e("ExoMobileChannelsAct", "play");
        g4.e_2.a_2 trackInfo = this.activity.trackSelector.c;
        // New lists replace the old ones before the null check, so with no track data all three
        // end up empty. Any reference to a previous list keeps its old entries.
        this.activity.subtitleTracks = new ArrayList<>();
        this.activity.audioTracks = new ArrayList<>();
        this.activity.videoTracks = new ArrayList<>();
        if (trackInfo != null) {
            for (int rendererIndex = 0; rendererIndex < trackInfo.a; rendererIndex++) {
                q3.x_2 trackGroups = trackInfo.c[rendererIndex];
                for (int groupIndex = 0; groupIndex < trackGroups.d; groupIndex++) {
                    q3.w trackGroup = trackGroups.e[groupIndex];
                    int trackIndex = 0;
                    // One TrackOption is made per track from the group index, the group array, the
                    // renderer index and a label. The track's own index is not stored, so tracks
                    // in the same group give options that differ only in label.
                    while (trackIndex < trackGroup.d_4) {
                        ArrayList<TrackOption> arrayList;
                        TrackOption track;
                        s2.w format = trackGroup.e[trackIndex];
                        // the renderer type selects the list: 1 audio, 2 video, 3 subtitles
                        int trackType = this.activity.player.y(rendererIndex);
                        if (trackType != 1) {
                            if (trackType != 2) {
                                if (trackType == 3) {
                                    // Subtitle tracks whose format.l is "application/cea-608" are
                                    // skipped. Renderer types other than 1, 2 and 3 add nothing.
                                    if (!format.l.equals("application/cea-608")) {
                                        arrayList = this.activity.subtitleTracks;
                                        track = new TrackOption(groupIndex, trackGroups, rendererIndex, format.D);
                                        arrayList.add(track);
                                    }
                                }
                            } else {
                                arrayList = this.activity.videoTracks;
                                // Video options use format.h as text for their label, while audio
                                // and subtitle options use format.D.
                                track = new TrackOption(groupIndex, trackGroups, rendererIndex, String.valueOf(format.h));
                                arrayList.add(track);
                            }
                        } else {
                            arrayList = this.activity.audioTracks;
                            track = new TrackOption(groupIndex, trackGroups, rendererIndex, format.D);
                            arrayList.add(track);
                        }
                        trackIndex++;
                    }
                }
            }
            // With at least one subtitle, an entry with group -1, null groups and renderer -1 is
            // put at index 0, moving the real tracks up by one. An empty subtitle list stays
            // empty.
            if (this.activity.subtitleTracks.size() > 0) {
                this.activity.subtitleTracks.add(0, new TrackOption(-1, null, -1, "dddddd"));
            }
        }
    }
}
