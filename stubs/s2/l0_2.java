// Stand-in for ExoPlayer 2's Timeline (s2.l0_2): a parameter type only.
package s2;

public abstract class l0_2 {
}
