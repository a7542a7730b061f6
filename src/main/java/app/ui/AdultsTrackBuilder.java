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
    public final void A(int i, int i2) {
    }

    @Override
    public final void b(int i, int i2, int i3, float f) {
    }

    @Override
    public final void c() {
        Log.e("AdultsMobileActivity", "play");
        g4.e_2.a_2 trackInfo = this.activity.trackSelector.c;
        // The lists are replaced rather than cleared, so references held elsewhere keep the old
        // contents.
        this.activity.recentItems = new ArrayList();
        this.activity.pendingItems = new ArrayList();
        this.activity.videoItems = new ArrayList();
        // With no track info, all three lists stay empty.
        if (trackInfo != null) {
            // Sort every track format into a list by the renderer type
            for (int i = 0; i < trackInfo.a; i++) {
                q3.x_2 trackGroups = trackInfo.c[i];
                for (int i2 = 0; i2 < trackGroups.d; i2++) {
                    q3.w group = trackGroups.e[i2];
                    for (int i3 = 0; i3 < group.d_4; i3++) {
                        s2.w format = group.e[i3];
                        // The value of player.y(i) picks the list: 1 goes to pendingItems, 2 to
                        // videoItems and 3 to recentItems. Other values add nothing.
                        int y = this.activity.player.y(i);
                        String valueOf;
                        if (y != 1) {
                            if (y != 2) {
                                // Formats whose l is application/cea-608 are left out of
                                // recentItems.
                                if (y == 3 && !format.l.equals("application/cea-608")) {
                                    this.activity.recentItems.add(new TrackOption(i2, trackGroups, i, format.D));
                                }
                            } else {
                                ArrayList<TrackOption> videoList = this.activity.videoItems;
                                valueOf = String.valueOf(format.h);
                                videoList.add(new TrackOption(i2, trackGroups, i, valueOf));
                            }
                        } else {
                            ArrayList<TrackOption> pendingList = this.activity.pendingItems;
                            valueOf = format.D;
                            pendingList.add(new TrackOption(i2, trackGroups, i, valueOf));
                        }
                    }
                }
            }
            if (this.activity.recentItems.size() > 0) {
                // A placeholder with index -1 and null groups goes first, but only when
                // recentItems has at least one entry.
                this.activity.recentItems.add(0, new TrackOption(-1, null, -1, "dddddd"));
            }
        }
    }
}
