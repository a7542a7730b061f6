// Stand-in for Glide's Transformation (g1.k_2).
package g1;

public interface k_2 {
}
