// Stand-in for ExoPlayer 2's TrackSelectionArray (g4.j_2): a parameter type only.
package g4;

public final class j_2 {
}
