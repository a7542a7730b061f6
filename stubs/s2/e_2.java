// Stand-in for ExoPlayer 2's DefaultLoadControl (s2.e_2).
package s2;

public final class e_2 {
}
