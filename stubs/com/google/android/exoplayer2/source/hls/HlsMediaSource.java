// Stand-in for ExoPlayer 2's HlsMediaSource: an HLS playlist URI (the player reads its variants and renditions).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

public final class HlsMediaSource extends q3.a_2 {
    HlsMediaSource(Uri uri, j4.o_2 factory) {
        super(uri, factory);
    }

    public static final class Factory {
        private final j4.o_2 dataSourceFactory;

        public Factory(j4.o_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory a(v3.c_2 playlistParserFactory) {
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri, dataSourceFactory);
        }
    }
}
