// Stand-in for Glide's DataSource (g1.a_2).
package g1;

public enum a_2 {
    RESOURCE_DISK_CACHE
}
