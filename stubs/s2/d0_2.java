// Stand-in for ExoPlayer 2's PlaybackParameters (s2.d0_2): a parameter type only.
package s2;

public final class d0_2 {
}
