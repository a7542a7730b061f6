// Stand-in for ExoPlayer 2's Format (s2.w): one track's width, height, bitrate, sample MIME type and language.
package s2;

public final class w {
    public final int q;
    public final int r;
    public final int h;
    public final String l;
    public final String D;

    public w(String sampleMimeType, int width, int height, int bitrate, String language) {
        l = sampleMimeType;
        q = width;
        r = height;
        h = bitrate;
        D = language;
    }
}
