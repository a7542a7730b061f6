// Stand-in for ExoPlayer 2's DefaultBandwidthMeter (j4.m).
package j4;

public final class m {
}
