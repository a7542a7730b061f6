// Stand-in for ExoPlayer 2's DashMediaSource: a DASH manifest URI.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

public final class DashMediaSource extends q3.a_2 {
    DashMediaSource(Uri uri, j4.o_2 factory) {
        super(uri, factory);
    }

    public static final class Factory {
        private final j4.o_2 dataSourceFactory;

        public Factory(j4.o_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public DashMediaSource createMediaSource(Uri uri) {
            return new DashMediaSource(uri, dataSourceFactory);
        }
    }
}
