// Stand-in for ExoPlayer 2's DefaultHlsPlaylistParserFactory (v3.c_2).
package v3;

public final class c_2 {
}
