// Stand-in for Glide's Key (g1.f_2).
package g1;

public interface f_2 {
}
