// Stand-in for ExoPlayer 2's DefaultLoadErrorHandlingPolicy (j4.p).
package j4;

public final class p {
}
